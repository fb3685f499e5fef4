/*
 * Holds one flow: a header plus lists of steps, step sets and transitions that callers fill
 * through the getters. Once the lists are filled, resolveReferences links each step's Block to the
 * step set whose id matches the block id. The query methods then read the steps to pick out plain
 * steps, subflow references or generic steps.
 */
package nc.vo.pub.bizflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BizFlow extends AbstractBizFlowElement implements Serializable{
	private FlowHeader _header;
	/**
	 * The getters hand out these live lists, and callers add to them directly. Elements are only
	 * cast to FuncStep or FuncStepSet when the methods below read them, so a wrong type fails
	 * there with ClassCastException.
	 */
	private List funcSteps = new ArrayList();
	private List funcStepSets = new ArrayList();
	private List transitions = new ArrayList();
	/**
	 * BizFlow 构造子注解。
	 */
	public BizFlow(FlowHeader header) {
		super();
		this._header = header;
	}
	/**
	 * BizFlow 构造子注解。
	 */
	public BizFlow(String id,String name,FlowHeader header) {
		super(id,name);
		this._header = header;
	}
	
	/**
	 * @return java.util.List
	 */
	public List getFuncStepSets() {
		return funcStepSets;
	}
	/**
	 * @return java.util.List
	 */
	public List getTransitions() {
		return transitions;
	}
	
	public List getFuncSteps() {
		return funcSteps;
	}
	
	/**
	 * @return nc.vo.pub.bizflow.FlowHeader
	 */
	public FlowHeader getFlowHeader() {
		return _header;
	}
	
	/**
	 * @param header nc.vo.pub.bizflow.FlowHeader
	 */
	public void setFlowHeader(FlowHeader header) {
		_header = header;
	}
	
	/*
	 *  解析指向blockId属性的引用
	 * */
	public void resolveReferences(){
		// Call after both lists are filled; a step added later keeps an unlinked Block.
		resolveFuncStepSets(this.getFuncStepSets(),this.getFuncSteps());
	}
	
	
	/**
	 * For each step with a Block, scans the sets in order for one whose getId equals the block id.
	 * The first match wins, so with duplicate ids the earliest set is linked. If nothing matches
	 * and the block has no earlier link, an IllegalStateException names the missing id. The cost
	 * is steps times sets.
	 */
	private void resolveFuncStepSets(List funcStepSets,List steps){
		Iterator i = steps.iterator();
		while(i.hasNext()){
			FuncStep step = (FuncStep)i.next();
			Block b = step.getBlock();
			if(b !=null){
				Iterator j = funcStepSets.iterator();
				while(j.hasNext()){
					FuncStepSet stepSet = (FuncStepSet)j.next();
					if(stepSet.getId().equals(b.getBlockId())){
						b.setFuncStepSet(stepSet);
						break;
					}
				}
				//every block should refer to a FuncStepSet
				if(b.getFuncStepSet() == null)
					throw new IllegalStateException("FuncStepSet not found: " + b.getBlockId());
			}
		}
	}
	/**
	 * 
	 * <p>取得所有普通步骤的FunID.
	 */
	public ArrayList getFunIds() {
		ArrayList rets = new ArrayList();
		Iterator iter=getFuncSteps().iterator();
		FuncStep step=null;
		while(iter.hasNext()){
			step=(FuncStep)iter.next();
			// Uses the same four-null test as FuncStep.isGeneric; steps keep their list order, and
			// a null fun id is added as null.
			if(step.getBlock()==null&&step.getRoute()==null&&step.getSubflow()==null&&step.getNoopText()==null){
				rets.add(step.getFunId());
			}			
		}
		return rets;
	}
	/**
	 * 
	 * <p>取得所有的refFlowIds.
	 */
	public ArrayList getSubflowRefIds() {
		ArrayList rets = new ArrayList();
		Iterator iter=getFuncSteps().iterator();
		FuncStep step=null;
		while(iter.hasNext()){
			step=(FuncStep)iter.next();
			// A subflow whose refFlowId is null adds a null entry.
			if(step.getSubflow()!=null){				
				rets.add(step.getSubflow().getRefFlowId());
			}			
		}
		return rets;
	}
	
	/**
	 * Same filter as getFunIds, but returns the FuncStep objects rather than their ids.
	 */
	public ArrayList getGenericFuncSteps(){
		ArrayList retList = new ArrayList();
		List list = this.getFuncSteps();
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			FuncStep element = (FuncStep)iter.next();
			if(element.isGeneric())
				retList.add(element);
		}
		return retList;
	}
}
