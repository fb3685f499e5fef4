package nc.vo.sm.createcorp;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The progress and note of setting up a corp's accounts, as the create-corp service reports them.
 */
public class CorpAccountEnvVO extends ValueObject {

	/**
	 * Starts at 0; nothing here bounds it, so its range is whatever the service reports.
	 */
	private int progress;

	private String note;

	public CorpAccountEnvVO() {
		super();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEntityName() {
		return "CorpAccountEnv";
	}

	/**
	 * Nothing is checked.
	 */
	public void validate() throws ValidationException {
	}
}
