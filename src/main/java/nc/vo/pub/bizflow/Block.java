/*
 * Names a step set by id and caches the set that BizFlow.resolveReferences links to it.
 */
package nc.vo.pub.bizflow;

import java.io.Serializable;

public class Block implements Serializable{

	private String _blockId;
	private FuncStepSet _funcStepSet;
	
	public Block() {
		super();
	}
	/**
	 * Block 构造子注解。
	 * @param blockId java.lang.String
	 */
	public Block(String blockId) {
		super();
		setBlockId(blockId);
	}
	/**
	 * @return java.lang.String
	 */
	public String getBlockId() {
		return _blockId;
	}
	/**
	 * @return nc.vo.pub.bizflow.FuncStepSet
	 */
	public FuncStepSet getFuncStepSet() {
		return _funcStepSet;
	}
	/**
	 * @param set nc.vo.pub.bizflow.FuncStepSet
	 */
	public void setFuncStepSet(FuncStepSet set) {
		this._funcStepSet = set;
	}
	/**
	 * @param blockId java.lang.String
	 */
	public void setBlockId(String blockId) {
		// A new id drops the cached set so a link to the old id cannot survive, while the same id
		// keeps it; a null blockId throws NullPointerException, also through the constructor.
		if(!blockId.equals(_blockId)){
			_blockId = blockId;
			_funcStepSet = null;
		}
	}
}
