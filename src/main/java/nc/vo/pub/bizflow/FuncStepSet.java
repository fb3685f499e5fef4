package nc.vo.pub.bizflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of steps that a block step stands for.
 */
public class FuncStepSet implements Serializable {
	private String id;
	/**
	 * Returned live by getFuncSteps; callers add and remove steps directly.
	 */
	private List funcSteps = new ArrayList();

	public FuncStepSet(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** The live list of the steps. */
	public List getFuncSteps() {
		return funcSteps;
	}
}
