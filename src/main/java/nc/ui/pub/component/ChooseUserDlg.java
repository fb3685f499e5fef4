/*
 * Dialog in which the user picks roles and users. It has a company reference field at the top, a
 * role/user tree-to-list panel in the centre and the shared OK/Cancel panel at the bottom. Both
 * constructors store the parameter VO before building the UI, because the lazily built company
 * field and tree panel read it. Picking a company reloads that company's roles and users through
 * RoleUserBizDelegator, writes them into the same VO and has the tree panel rebuild from it. After
 * closing, getResultVOs returns the whole content of the panel's list model.
 */
package nc.ui.pub.component;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvUtil;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.pub.beans.ValueChangedEvent;
import nc.ui.pub.beans.ValueChangedListener;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.RoleUserParaVO;

/**
 * 该对话框是提供一个让用户选择角色或用户的对话框
 * 
 */

public class ChooseUserDlg extends UIDialog implements ActionListener,ValueChangedListener {
	
	private RoleUserParaVO paravo = null; //参数VO
	private ButtonPanel btnPnl = null; //确定和取消按纽面板
	private RoleUserTreeToList tree2Listpnl= null;  //树到列表的面板
	private UIPanel corpPanel = null;    		//集团下的各个公司编码面板
	private UIRefPane corpRefPane = null;   	//集团下的各个公司编码
	private String pkcorp = null;
	
	/**
	 * 一个初始化参数的构造函数
	 * @param parent
	 * @param paravo 
	 */
	public ChooseUserDlg(Container parent,RoleUserParaVO paravo) {
		super(parent);
		// paravo must be set before initUI runs. getRefCorp calls paravo.isEnableCrossCorp() and
		// getPkcorp reads paravo.getCorppk(), so a null VO throws NullPointerException during
		// construction.
		this.paravo = paravo;
		initUI();
		initListener();
	}
	/**
	 * 一个初始化参数的构造函数
	 * @param owner 
	 * @param paravo 
	 */
	public ChooseUserDlg(Frame owner,RoleUserParaVO paravo) {
		super(owner);
		this.paravo = paravo;
		initUI();
		initListener();
	}
	/**
	 * 初始化对话框组件
	 */
	private void initUI() {
		setName("Choose User Dlg");
		setTitle(NCLangRes.getInstance().getStrByID("pfworkflow", "UPPpfworkflow-000413"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(true);
		setSize(490, 350);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getTree2ListPnl(),BorderLayout.CENTER);
		getContentPane().add(getCorpPanel(),BorderLayout.NORTH);
		getContentPane().add(getBtnPanel(),BorderLayout.SOUTH);
		
		// initStates runs after the reference field has been built and added, and preselects the
		// company returned by getPkcorp. Listeners are attached only after initUI returns, so this
		// initial setPK cannot reach this dialog's valueChanged.
		initStates();
	}
	/**
	 * 初始化对话框组件状态
	 */
	private void initStates() {
		getRefCorp().setPK(getPkcorp());
	}
	/**
	 * 获得确定和取消按纽面板
	 * @return
	 */
	public ButtonPanel getBtnPanel(){
		if(btnPnl == null){
			btnPnl = new ButtonPanel();
		}
		return btnPnl;
	}
	
	 protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// The OK button is asked for focus once the window-opened event arrives, after the default
		// window handling has run.
		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			getBtnPanel().getBtnOK().requestFocus();
		}
	 }
	 /**
	  * 获得树到列表面板。
	  * @return
	  */
	 public RoleUserTreeToList getTree2ListPnl(){
	 	if(tree2Listpnl== null){
	 		tree2Listpnl= new RoleUserTreeToList(paravo);
	 	}
	 	return tree2Listpnl;
	 }
	 /**
	  * 获得公司下拉框面板
	  * @return
	  */
	 public UIPanel getCorpPanel(){
	 	if(corpPanel == null){
	 		FlowLayout fl = new FlowLayout(FlowLayout.LEADING);
	 		corpPanel =  new UIPanel(fl);
	 		corpPanel.add(new UILabel(NCLangRes.getInstance().getStrByID("common", "UC000-0000404")));
	 		corpPanel.add(getRefCorp());
	 	}
	 	return corpPanel;
	 }
	 /**
	  * 获得公司下拉框
	  * @return
	  */
	 public UIRefPane getRefCorp(){
	 	if(corpRefPane == null){
	 		corpRefPane = new UIRefPane();
	 		// With cross-company choice enabled, the reference is pointed at a fixed node name.
	 		// Otherwise its setup is left entirely to ClientEnvUtil.setCorpRefBySubCorp.
	 		if(paravo.isEnableCrossCorp()){	
	 			corpRefPane.setRefNodeName("公司目录(集团)");
	 		}else{
	 			ClientEnvUtil.setCorpRefBySubCorp(corpRefPane);
	 		}
	 		corpRefPane.setButtonFireEvent(true);
	 	}
	 	return corpRefPane;
	 }
	 
	 
	 /**
	  * 初始监听器
	  *
	  */
	 private void initListener(){
	 	getRefCorp().addValueChangedListener(this);
	 	getBtnPanel().getBtnOK().addActionListener(this);
	 	getBtnPanel().getBtnCancel().addActionListener(this);
	 }
	 
	 /**
	  * 当有些事件激发时，相应处理
	  */
	 public void actionPerformed(ActionEvent e) {
		 // The source is compared by identity against the cached buttons, which are the same
		 // objects initListener registered on.
		 if(e.getSource() == getBtnPanel().getBtnOK() ){
			 onBtnOK();
		 }else if (e.getSource() == getBtnPanel().getBtnCancel()){
		 	onBtnCancel();
		 }
	}
	 /**
	  * 当公司选择有变化时
	  * 
	  */
	public void valueChanged(ValueChangedEvent event) {
		if (event.getSource() instanceof UIRefPane) {
			UIRefPane refCorp = (UIRefPane) event.getSource();
			// The steps run in this order: fetch the units for the new company key (sorted roles
			// first, then sorted users), store the key and the units on the shared paravo, then
			// let resetTreeModel rebuild the tree from that VO. The dialog's own pkcorp field is
			// not updated here; the new key is kept only in paravo.
			String pkcorp = refCorp.getRefPK();
			OrganizeUnit[] roleuservos = getLocalUserVOsByPkcorp(pkcorp);
			paravo.setCorppk(pkcorp);
			paravo.setRoleuservos(roleuservos);
			getTree2ListPnl().resetTreeModel(paravo);
			getBtnPanel().getBtnOK().requestFocus();
		}
	}
	/**
	 * 获得该对话框列表中的所有用户和角色
	 * 
	 * @return
	 */
	public OrganizeUnit[] getResultVOs() {
		// The array is sized to the list model and filled by copyInto, so it holds every entry of
		// the list in order, not only the selected ones. An empty list gives an empty array.
		OrganizeUnit[] localuservos = new OrganizeUnit[getTree2ListPnl().getListModel().getSize()];
		getTree2ListPnl().getListModel().copyInto(localuservos);
		return localuservos;
	}
	/**
	 * 根据所传公司主键获得权利下的所有元素
	 */
	public OrganizeUnit[] getLocalUserVOsByPkcorp(String pkcorp) {
		return RoleUserBizDelegator.getInstance().getLocalUserVOByPKCorp(pkcorp);
	}
	
					 
	/**
	 * 确定按纽被单击时
	 *
	 */
	private void onBtnOK(){
		dispose();
		closeOK();
	}
	/**
	 * 取消按纽被单击时
	 *
	 */
	 private void onBtnCancel(){
		setResult(ID_CANCEL);
		closeCancel();
		dispose();
	 }
	/**
	 * @return the pkcorp
	 */
	public String getPkcorp() {
		// The fallback is read lazily. The first call with no explicit key copies paravo's company
		// key and caches it, so later changes to paravo's key do not alter what this getter
		// returns.
		if (pkcorp == null)
			pkcorp = paravo.getCorppk();
		return pkcorp;
	}
	/**
	 * @param pkcorp the pkcorp to set
	 */
	public void setPkcorp(String pkcorp) {
		this.pkcorp = pkcorp;
	}
				
}
