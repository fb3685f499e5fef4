/*
 * Holds one step of a flow: its function fields and up to four optional members that set its kind.
 * A step is generic only when route, subflow, noopText and block are all null, which is the same
 * test BizFlow uses to pick plain steps. The setters never clear the other members, so one step
 * can hold several at once.
 */
package nc.vo.pub.bizflow;

import java.io.Serializable;

public class FuncStep extends AbstractBizFlowElement implements Serializable{
	/**
	 * Set only by the three-argument constructor; there is no setter, so the no-argument
	 * constructor leaves it null.
	 */
	private BizFlow bizFlow;
	private Route route;
	private Subflow subflow;
	private NoopText noopText;
	/**
	 * Its step-set link is filled by BizFlow.resolveReferences, not here.
	 */
	private Block block;
	private String fun_name;
	private String fun_code;
	private String fun_class;
	private String fun_id;
	
	public FuncStep() {
		super();
	}
	
	/**
	 * FuncStep 构造子注解。
	 * @param id java.lang.String
	 * @param name java.lang.String
	 * @param flow nc.vo.pub.bizflow.BizFlow
	 */
	public FuncStep(String id, String name, BizFlow flow) {
		super(id, name);
		this.bizFlow = flow;
	}
	
	public String getFunCode() {
		return fun_code;
	}
    public void setFunCode(String funCode) {
        this.fun_code = funCode;
	}

    public String getFunId() {
		return fun_id;
	}
    public void setFunId(String funId) {
        this.fun_id = funId;
	}
    
    public String getFunClass() {
		return fun_class;
	}
    public void setFunClass(String funClass) {
        this.fun_class = funClass;
	}
    
    public String getFunName() {
		return fun_name;
	}
    public void setFunName(String funName) {
        this.fun_name = funName;
	}
	/**
	 * @return nc.vo.pub.bizflow.BizFlow
	 */
	public BizFlow getBizFlow() {
		return bizFlow;
	}
	/**
	 * @return nc.vo.pub.bizflow.Route
	 */
	public Route getRoute() {
		return route;
	}
	/**
	 * @param route nc.vo.pub.bizflow.Route
	 */
	public void setRoute(Route route) {
		this.route = route;
	}
	/**
	 * @return nc.vo.pub.bizflow.Subflow
	 */
	public Subflow getSubflow() {
		return subflow;
	}
	/**
	 * @param subflow nc.vo.pub.bizflow.Subflow
	 */
	public void setSubflow(Subflow subflow) {
		this.subflow = subflow;
	}
	/**
	 * @return nc.vo.pub.bizflow.Block
	 */
	public Block getBlock() {
		return block;
	}
	/**
	 * @param block nc.vo.pub.bizflow.Block
	 */
	public void setBlock(Block block) {
		// Replaces the whole Block, so resolveReferences must run again for the new one to be
		// linked.
		this.block = block;
	}
	
	/**
	 * @return nc.vo.pub.bizflow.NoopText
	 */
	public NoopText getNoopText() {
		return noopText;
	}
	/**
	 * @param text nc.vo.pub.bizflow.NoopText
	 */
	public void setNoopText(NoopText text) {
		this.noopText = text;
	}
	
	/**
	 * All four must be null: a step holding only a Route returns false, and one holding nothing
	 * returns true.
	 */
	public boolean isGeneric(){
		if(this.getSubflow() == null &&
		   this.getBlock() == null &&
		   this.getRoute() == null &&
		   this.getNoopText() == null)
			return true;
		return false;
	}
	
	/**
	 * isSubflow and isBlock each test one member, so a step with both a subflow and a block
	 * returns true from both.
	 */
	public boolean isSubflow(){
		return this.getSubflow() != null;
	}
	
	public boolean isBlock(){
		return this.getBlock() != null;
	}
}
