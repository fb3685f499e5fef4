package nc.vo.uap.sf.monitor;

import java.io.Serializable;

/**
 * How far a server task has got: a text, a percent and a status (-1 stopped, 2 done).
 */
public class TaskProgress implements Serializable {
	private static final long serialVersionUID = 1L;

	private String progressDesc;
	/**
	 * Set as given; no range is checked here.
	 */
	private int percent;
	/**
	 * Only -1 (stopped) and 2 (done) have a meaning given here; 0, the default, is neither.
	 */
	private int taskStatus;

	public TaskProgress() {
	}

	public String getProgressDesc() {
		return progressDesc;
	}

	public void setProgressDesc(String progressDesc) {
		this.progressDesc = progressDesc;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}
}
