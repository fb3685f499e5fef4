/*
 * Keeps the progress registry in one static map shared by every instance in the server JVM, and
 * serializes all access on that map.
 */
package nc.bs.uap.sf.monitor;

import java.util.HashMap;
import java.util.Map;

import nc.itf.uap.sf.ITaskProgressMonitor;
import nc.vo.pub.BusinessException;
import nc.vo.uap.sf.monitor.TaskProgress;

/**
 * ITaskProgressMonitor 的实现：服务器内存中按任务键保存进度。客户端（ServiceTaskMonitor）先登记任务键再启动任务；
 * 服务端任务以同一键取得进度对象，边做边设置描述、百分比，结束时状态置 2（完成）或 -1（停止）；客户端定时取回副本显示。
 */
public class TaskProgressMonitorImpl implements ITaskProgressMonitor {

	private static final Map<String, TaskProgress> tasks = new HashMap<String, TaskProgress>();

	public void initTask(String taskKey) throws BusinessException {
		synchronized (tasks) {
			// Registering a key that already exists replaces its progress object with a fresh one.
			// Entries are never removed here, so the map holds every distinct key ever registered.
			tasks.put(taskKey, new TaskProgress());
		}
	}

	/** 未登记的任务为 null */
	public TaskProgress getTaskProgress(String taskKey) {
		synchronized (tasks) {
			return tasks.get(taskKey);
		}
	}
}
