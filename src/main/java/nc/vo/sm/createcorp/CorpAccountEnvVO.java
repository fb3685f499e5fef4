package nc.vo.sm.createcorp;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The progress and note of setting up a corp's accounts, as the create-corp service reports them.
 */
public class CorpAccountEnvVO extends ValueObject {

	public CorpAccountEnvVO() {
		super();
	}

	public String getEntityName() {
		return "CorpAccountEnv";
	}

	public void validate() throws ValidationException {
	}
}
