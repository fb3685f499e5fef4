/*
 * Declares two calls: register a task key, then read its TaskProgress by that same key.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.uap.sf.monitor.TaskProgress;

/**
 * 服务端长任务的进度。
 */
public interface ITaskProgressMonitor {
	public void initTask(String taskKey) throws BusinessException;

	public TaskProgress getTaskProgress(String taskKey);
}
