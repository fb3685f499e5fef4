/*
 * Maintenance screen for the flow tree. Six toolbar buttons are matched by their code strings to
 * add, update, delete and refresh actions on the navigation panel's tree component. The screen
 * registers itself as that tree's node-change listener, and on each change it enables or disables
 * five buttons from the tree's permission queries; refresh is never switched. init creates the
 * buttons before the navigation panel, so they exist before treenodeChange can touch them.
 */
package nc.ui.sm.flowdesktop;

import java.awt.BorderLayout;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ButtonObject;
import nc.ui.pub.ToftPanel;

public class FlowPreservePanel extends ToftPanel implements ITreeNodeChangeLisener{

	/**
	 * Created by getFLowNaviPanel; onButtonClicked and treenodeChange use the field directly and
	 * rely on init having called that getter first.
	 */
	private FlowNaviPanel panNavi = null;

	private ButtonObject m_boAddDir;//添加目录
	private ButtonObject m_boAddFlow;
	private ButtonObject m_boUpdateDir;
	private ButtonObject m_boUpdateFlow;
	private ButtonObject m_boDelete;
	private ButtonObject m_boFresh;

public FlowPreservePanel() {
	super();
	init();
}

private void init(){
	setLayout(new BorderLayout());
	// The last argument repeats the strings that onButtonClicked compares with getCode(), so
	// renaming one means renaming the other.
	m_boAddDir = new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000095"),NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000095"),0,"添加目录");
	m_boAddFlow = new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000096"),NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000096"),0,"添加流程");
	m_boUpdateDir = new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000097"),NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000097"),0,"修改目录名");
	m_boUpdateFlow = new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000098"),NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000098"),0,"修改流程");
	m_boDelete = new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000039"),NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000039"),0,"删除");
	m_boFresh= new ButtonObject(NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000009"),NCLangRes.getInstance().getStrByID("flowdesk","UC001-0000009"),0,"刷新");


	// Array order sets the toolbar order.
	setButtons(new ButtonObject[]{m_boAddDir,m_boAddFlow,m_boUpdateDir,m_boUpdateFlow,m_boDelete,m_boFresh});
	add(getFLowNaviPanel(),BorderLayout.CENTER);

	// Brings the button states in line with a node that is already selected at startup, since the
	// listener only reacts to later changes.
	if(getFLowNaviPanel().getFlowTreeSP().getTreeNodeSelect()!=null){
		treenodeChange();
	}
}

private FlowNaviPanel getFLowNaviPanel(){
	if(panNavi==null){
		panNavi=new FlowNaviPanel(false);
		panNavi.getFlowTreeSP().setTreenodeChangeListener(this);
	}

	return panNavi;
}

@Override
public void onButtonClicked(ButtonObject bo) {
	// Codes are compared with the fixed Chinese strings rather than the localized labels, so
	// matching works in any UI language.
	String sName=bo.getCode();
	if("添加目录".equals(sName)){
		panNavi.getFlowTreeSP().addDir();
	}else if("添加流程".equals(sName)){
		panNavi.getFlowTreeSP().addFlow();
	}else if("修改目录名".equals(sName)){
		panNavi.getFlowTreeSP().updateDir();
	}else if("修改流程".equals(sName)){
		panNavi.getFlowTreeSP().updateFlow();
	}else if("删除".equals(sName)){
		panNavi.getFlowTreeSP().deleteNode();
	}else if("刷新".equals(sName)){
		panNavi.getFlowTreeSP().freshTree();
	}
}

@Override
public String getTitle() {
	return NCLangRes.getInstance().getStrByID("flowdesk","UPPflowdesk-000099");
}

public void treenodeChange() {
	m_boAddDir.setEnabled(panNavi.getFlowTreeSP().isAddDir());
	m_boAddFlow.setEnabled(panNavi.getFlowTreeSP().isAddFlow());
	m_boUpdateDir.setEnabled(panNavi.getFlowTreeSP().isUpdateDir());
	m_boUpdateFlow.setEnabled(panNavi.getFlowTreeSP().isUpdateFlow());
	m_boDelete.setEnabled(panNavi.getFlowTreeSP().isDelete());
	// Runs after all five setEnabled calls so the toolbar is refreshed once with the final states.
	updateButtons();
}

}
