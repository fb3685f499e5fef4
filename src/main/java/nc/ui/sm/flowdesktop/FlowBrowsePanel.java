/*
 * Shows a read-only business flow chart, lets the user drill into sub-flows, and opens function
 * nodes. browseFlow builds the top flow from a navigation VO and resets the history stack.
 * Double-clicking a permitted sub-flow node pushes the current flow and shows the sub-flow; the
 * previous and top buttons pop back again. When bCustom is true, function nodes outside the user's
 * function IDs and sub-flow nodes outside the setFlowList list are grayed, and permitted functions
 * open from a double-click or a right-click popup. Until setFlowList is called, no sub-flow can be
 * entered.
 */
package nc.ui.sm.flowdesktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.IFlowMouseClick;
import nc.ui.pub.style.Style;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.ILoginUFO;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class FlowBrowsePanel extends UIPanel implements ActionListener, IFlowMouseClick {
	// 标识用户可否进入功能
	private boolean bCustom;
	// 是否初始化布局
	private boolean bLayout;
	private BizFlowGraph bizFlowGraph;
	private JButton btnPrev;
	private JButton btnTop;
	// 可以跳转的子流程ID
	private ArrayList arrlistFlow;
	// 用户权限功能
	private Vector vecPowerFuncID;
	// 导航VO
	private BusiNavigationVO voBizNavi;
	// 流程栈
	private Stack stackFlow;
	// 当前流程
	private BusiFlowVO voCurrFLow;
	private UILabel lbFlowname;

	/**
	 * Static, so the lazily loaded icons are shared by every panel instance.
	 */
	private static Icon iconPrevious;
	private static Icon iconTop;

	public FlowBrowsePanel(boolean bVal) {
		bCustom = bVal;
		setOpaque(false);
	}

	public Icon getTopIcon() {
		if (iconTop == null) {
			iconTop = new ImageIcon(getClass().getClassLoader().getResource("images/desktop30/top.gif"));
		}
		return iconTop;
	}

	public Icon getPreviousIcon() {
		if (iconPrevious == null) {
			iconPrevious = new ImageIcon(getClass().getClassLoader().getResource("images/desktop30/previous.gif"));
		}
		return iconPrevious;
	}

	/**
	 * 初始化界面
	 */
	private void layoutPanel() {
		// The names "previous" and "top" given to the buttons below are what actionPerformed
		// dispatches on, so renaming them breaks navigation.
		setLayout(new BorderLayout());

		UIPanel panNorth = new UIPanel(new BorderLayout());
		panNorth.setPreferredSize(new Dimension(600, 23));
		panNorth.setBackground(new Color(0xf7f7f7));
		panNorth.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xbebdbd)));
		lbFlowname = new UILabel();
		lbFlowname.setPreferredSize(new Dimension(600, 20));
		UIPanel panNorthLeft = new UIPanel();
		panNorthLeft.setOpaque(false);
		panNorthLeft.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 0));
		panNorthLeft.add(lbFlowname);
		panNorth.add(panNorthLeft, BorderLayout.CENTER);

		UIPanel panNorthRight = new UIPanel(new FlowLayout(FlowLayout.RIGHT, 10, 1));
		panNorthRight.setOpaque(false);
		btnPrev = new JButton();
		btnPrev.setOpaque(false);
		btnPrev.addActionListener(this);
		btnPrev.setToolTipText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000088"));
		btnPrev.setMargin(new Insets(0, 0, 0, 0));
		btnPrev.setFocusPainted(false);
		btnPrev.setBorder(new CompoundBorder());
		ImageIcon iconPrev = Style.getImage("业务流程.上级流程");
		btnPrev.setPreferredSize(new Dimension(iconPrev.getIconWidth(), iconPrev.getIconHeight()));
		btnPrev.setIcon(iconPrev);
		btnPrev.setRolloverEnabled(true);
		btnPrev.setRolloverIcon(Style.getImage("业务流程.上级流程.彩"));
		btnPrev.setCursor(new Cursor(Cursor.HAND_CURSOR));
		btnPrev.setName("previous");
		panNorthRight.add(btnPrev);
		btnTop = new JButton();
		btnTop.setOpaque(false);
		btnTop.setMargin(new Insets(0, 0, 0, 0));
		btnTop.setFocusPainted(false);
		btnTop.setBorder(new CompoundBorder());
		ImageIcon iconTop = Style.getImage("业务流程.顶级流程");
		btnTop.setPreferredSize(new Dimension(iconTop.getIconWidth(), iconTop.getIconHeight()));
		btnTop.setIcon(iconTop);
		btnTop.setRolloverEnabled(true);
		btnTop.setRolloverIcon(Style.getImage("业务流程.顶级流程.彩"));
		btnTop.setCursor(new Cursor(Cursor.HAND_CURSOR));
		btnTop.addActionListener(this);
		btnTop.setToolTipText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000089"));
		btnTop.setBorder(null);
		btnTop.setName("top");
		panNorthRight.add(btnTop);
		panNorth.add(panNorthRight, BorderLayout.EAST);
		add(panNorth, BorderLayout.NORTH);

		// Made non-editable and non-movable so the chart is browse only; clicks still reach
		// doMouseAction through the click listener.
		bizFlowGraph = new BizFlowGraph();
		bizFlowGraph.setBackground(Color.white);
		bizFlowGraph.addClickListener(this);
		bizFlowGraph.setIsDesigning(false);
		bizFlowGraph.setEditable(false);
		bizFlowGraph.setHandleColor(java.awt.Color.blue);
		bizFlowGraph.setMoveable(false);
		UIScrollPane scrollpanCenter = new UIScrollPane(bizFlowGraph);
		add(scrollpanCenter, BorderLayout.CENTER);

		// 验证模板是否需要滚动
		validate();
	}

	/**
	 * 设置有权限可以进入的流程列表
	 * 
	 * @param arrlistFlowVO
	 *            流程列表
	 */
	public void setFlowList(ArrayList arrlistFlowVO) {
		// A null argument leaves an empty list, so every sub-flow is grayed (in custom mode) and
		// none can be entered.
		arrlistFlow = new ArrayList();
		if (arrlistFlowVO != null) {
			Iterator it = arrlistFlowVO.iterator();
			BusiNavigationVO voNavi;
			while (it.hasNext()) {
				voNavi = (BusiNavigationVO) it.next();
				arrlistFlow.add(voNavi.getPk_busiworkflow());
			}
		}
	}

	/**
	 * 获取用户有权限的功能代码
	 * 
	 * @return Vector
	 */
	public Vector getPowerFuncID() {
		// Fetched once from the desktop and cached; later changes to the user's functions are not
		// seen. A null result is fetched again on the next call.
		if (vecPowerFuncID == null) {
			vecPowerFuncID = Desktop.getApplet().getDesktopPanel().getFuncCtrlPanel().getFuncIDs();
		}
		return vecPowerFuncID;
	}

	/**
	 * 浏览流程，从BusiNavigationVO生成第一个BusiFlowVO并显示
	 * 
	 * @param voBizNavi
	 *            BusiNavigationVO
	 */
	public void browseFlow(BusiNavigationVO voBizNavi) {
		// 初始化面板
		if (!bLayout) {
			// browseFlow is the only caller, so btnPrev, btnTop, lbFlowname and bizFlowGraph exist
			// only after the first browseFlow.
			layoutPanel();
			bLayout = true;
		}
		// 从BusiNavigationVO创建第一个BusiFlowVO
		stackFlow = new Stack();
		this.voBizNavi = voBizNavi;
		voCurrFLow = new BusiFlowVO();
		voCurrFLow.setName(voBizNavi.getName());
		String sXML = voBizNavi.getWfchart();
		// The chart string is stored as bytes using the platform default charset and read back
		// through getWfchartString in browseFlowByNavi.
		voCurrFLow.setWfchart(sXML == null ? null : sXML.getBytes());
		browseFlowByNavi(voCurrFLow);
		lbFlowname.setText(voBizNavi.getName());
		btnPrev.setEnabled(false);
		btnTop.setEnabled(false);
	}

	/**
	 * 从BizFlowVO（子流程和顶级流程）中显示流程
	 * 
	 * @param voExpand
	 *            BusiFlowVO
	 */
	private void browseFlowByNavi(BusiFlowVO voExpand) {
		long lTime = System.currentTimeMillis();
		nc.ui.sm.flowdesktop.Util.setBusy(this, true);
		nc.ui.sm.flowdesktop.Util.setBusy(bizFlowGraph, true);

		// Stored before drawing so a later drill-down pushes this flow onto the stack.
		voCurrFLow = voExpand;
		String sXML = voCurrFLow.getWfchartString();
		bizFlowGraph.populateByXmlString(sXML);
		// Graying runs after every populate because populateByXmlString rebuilds the nodes.
		setGrayNode();
		nc.ui.sm.flowdesktop.Util.setBusy(this, false);
		nc.ui.sm.flowdesktop.Util.setBusy(bizFlowGraph, false);
		Logger.debug("业务流程浏览界面显示花ms:" + (System.currentTimeMillis() - lTime));
	}

	/**
	 * 将权限以外的节点置灰
	 * 
	 */
	private void setGrayNode() {
		if (!bCustom) {
			return;
		}
		// 功能节点
		ArrayList alFlowFunId = bizFlowGraph.getBizFlow().getFunIds();
		// 子流程节点
		ArrayList alSubflow = bizFlowGraph.getBizFlow().getSubflowRefIds();

		// Disabled IDs are collected in a list and copied to a String array because
		// deGrayUnavailable takes an array; the list is cleared and reused for the sub-flow pass.
		ArrayList alDisableID = new ArrayList();
		// 功能节点置灰
		addDisableID(alDisableID, alFlowFunId, getPowerFuncID());
		String[] sDisableID = new String[alDisableID.size()];
		alDisableID.toArray(sDisableID);
		bizFlowGraph.deGrayUnavailable(0, sDisableID, Color.lightGray, Color.gray);
		// 子流程节点置灰
		alDisableID.clear();
		addDisableID(alDisableID, alSubflow, arrlistFlow);
		sDisableID = new String[alDisableID.size()];
		alDisableID.toArray(sDisableID);
		bizFlowGraph.deGrayUnavailable(1, sDisableID, Color.lightGray, Color.gray);
	}

	/**
	 * 添加需要置灰的节点
	 * 
	 * @param alDisableID
	 *            ArrayList
	 * @param alSource
	 *            ArrayList
	 * @param alCompare
	 *            List
	 */
	private void addDisableID(ArrayList alDisableID, ArrayList alSource, List alCompare) {
		// Adds each source ID not found in alCompare; a null alCompare disables every ID. Example:
		// source [F1, F2, F3] and compare [F2] adds F1 and F3.
		if (alSource == null)
			return;
		String sID;
		Iterator it = alSource.iterator();
		while (it.hasNext()) {
			sID = (String) it.next();
			if (alCompare != null && alCompare.contains(sID)) {
				continue;// 权限内功能不加入数组
			}
			alDisableID.add(sID);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object oSource = e.getSource();
		if (oSource instanceof JButton) {
			String sName = ((JButton) oSource).getName();
			if ("top".equals(sName)) {
				topFlow();
			} else if ("previous".equals(sName)) {
				prevFlow();
			}
		} else if (oSource instanceof UIMenuItem) {
			UIMenuItem item = (UIMenuItem) oSource;
			String sName = item.getName();
			System.out.println("menuid" + sName);
			if (bCustom) {
				openFuncByID(sName);
			}
		}
	}

	/**
	 * 上级流程
	 * <p>
	 */
	private void prevFlow() {
		// The label is built before popping so it names the flow being returned to. Example: with
		// stack [T, A] the label becomes "Navi->A", A is popped and shown, and T remains, so the
		// buttons stay enabled.
		if (!stackFlow.empty()) {
			// 父节点弹出
			String sName = voBizNavi.getName();
			for (int i = 1; i < stackFlow.size(); i++) {
				sName = sName + "->" + ((BusiFlowVO) stackFlow.get(i)).getName();
			}
			lbFlowname.setText(sName);
			BusiFlowVO voPop = ((BusiFlowVO) stackFlow.pop());
			browseFlowByNavi(voPop);
			if (stackFlow.empty()) {
				btnPrev.setEnabled(false);
				btnTop.setEnabled(false);
			}
		}
	}

	/**
	 * 顶级流程
	 * <p>
	 */
	private void topFlow() {
		// 第一个子节点弹出
		lbFlowname.setText(voBizNavi.getName());
		// Index 0 holds the top flow, and the stack is cleared only after it is read.
		browseFlowByNavi((BusiFlowVO) stackFlow.get(0));
		stackFlow.clear();
		btnPrev.setEnabled(false);
		btnTop.setEnabled(false);
	}

	public void doMouseAction(MouseEvent e, int iType, Object oValue) {
		FuncStep stepVO = null;
		if (oValue instanceof FuncStep) {
			stepVO = (FuncStep) oValue;
			// iType 0 is a function step and iType 1 a sub-flow step. The modifier test is an
			// exact match, so a double-click with Shift or Ctrl held does nothing.
			if (iType == 0) {
				if ((e.getClickCount() == 2) && (e.getModifiers() == MouseEvent.BUTTON1_MASK)) { // 左键双击
					if (bCustom) {
						if (getPowerFuncID() != null && getPowerFuncID().contains(stepVO.getFunId())) {
							openFuncByID(stepVO.getFunId());
						}
					} else {
						System.out.println("预制公共流程数据不能进入功能");
					}

				}
			} else if (iType == 1) {
				String sSubflowID = stepVO.getSubflow().getRefFlowId();
				if (arrlistFlow != null && arrlistFlow.contains(sSubflowID)) {
					BusiFlowVO voFlowSub = null;
					// Right-click takes precedence below, so a right-button double-click shows the
					// popup instead of drilling down.
					if ((e.getClickCount() == 2) || (e.getModifiers() == MouseEvent.BUTTON3_MASK)) {
						// 数据库动作
						try {
							voFlowSub = SFServiceFacility.getBusiFlowDesktopQueryService().findFlowVOByPK(sSubflowID);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// A failed or empty lookup is printed and the click is ignored.
						if (voFlowSub == null) {
							return;
						}
						if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
							System.out.println("鼠标右键点击流程节点");
							// 鼠标右键点击流程节点
							// 显示该流程所有功能节点Functions
							BizFlow bizflow = bizFlowGraph.parseXmlString(voFlowSub.getWfchartString());
							ArrayList alFuncStep = bizflow.getGenericFuncSteps();
							Iterator it = alFuncStep.iterator();
							FuncStep funcstep;
							String sFuncId;
							UIPopupMenu pop = new UIPopupMenu();
							while (it.hasNext()) {
								funcstep = (FuncStep) it.next();
								UIMenuItem item = new UIMenuItem(funcstep.getName());
								item.setFont(new Font("Dialog", Font.PLAIN, 12));
								pop.add(item);
								sFuncId = funcstep.getFunId();
								item.setName(sFuncId);
								// Each function in the sub-flow gets an item, but only permitted
								// ones in custom mode get a listener; the rest appear disabled.
								if (bCustom && getPowerFuncID() != null && getPowerFuncID().contains(sFuncId)) {
									item.addActionListener(this);
								} else {
									item.setEnabled(false);// 无权限置灰
								}
							}
							pop.show(bizFlowGraph, e.getPoint().x, e.getPoint().y);
						} else if (e.getClickCount() == 2) {
							// The stack path plus the new sub-flow name rebuilds the breadcrumb.
							// Example: first drill from T into A pushes T, and the loop adds
							// nothing, giving "Navi->A".
							stackFlow.push(voCurrFLow);
							// 进入下级流程，更新"子节点-父节点
							browseFlowByNavi(voFlowSub);
							String sName = voBizNavi.getName();
							for (int i = 1; i < stackFlow.size(); i++) {
								sName = sName + "->" + ((BusiFlowVO) stackFlow.get(i)).getName();
							}
							sName = sName + "->" + voFlowSub.getName();
							lbFlowname.setText(sName);
							btnPrev.setEnabled(true);
							btnTop.setEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * 如果用户有权限，直接进入
	 * 
	 * @param sFuncID
	 */
	private void openFuncByID(String sFuncID) {
		// Does nothing while the desktop is busy, so repeated clicks do not open the same function
		// twice.
		if (Desktop.getApplet().isBusy()) {
			// 繁忙返回
			return;
		}
		try {
			nc.ui.sm.flowdesktop.Util.setBusy(this, true);
			DefaultMutableTreeNode root = Desktop.getApplet().getDesktopPanel().getFuncCtrlPanel()
					.getFuncPowerTreeRoot();
			FuncRegisterVO frVO;
			// Searches the user's function power tree breadth-first for a node whose primary key
			// equals sFuncID; an unmatched ID opens nothing.
			Enumeration enu = root.breadthFirstEnumeration();
			while (enu.hasMoreElements()) {
				frVO = (FuncRegisterVO) ((CMenuItem) enu.nextElement()).getUserObject();
				if (sFuncID.equals(frVO.getPrimaryKey())) {
					// 登录IUFO特殊情况单独处理
					String className = frVO.getClassName();
					if (className == null || className.trim().length() == 0) {
						return;
					}
					// The special login entry is loaded by class name through ILoginUFO instead of
					// the usual open path; a failure is only printed.
					if (className.equals("登录IUFO")) {
						try {
							Class c = null;
							c = Class.forName("nc.ui.iufo.nclogin.NCIUFOLoginUtil");
							ILoginUFO login = (ILoginUFO) c.newInstance();
							login.loginIUFO();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}

					// 刚开始访问功能，禁止点击。
					Desktop.getApplet().setBusy(true);
					nc.ui.sm.flowdesktop.Util.setBusy(bizFlowGraph, true);

					SFClientUtil.open(bizFlowGraph, frVO, SFClientUtil.getFuncnodeOpenMode());
					return;
				}
			}
		} finally {
			// Only this panel's busy flag is cleared here; the desktop and graph busy flags set
			// before opening stay as set.
			nc.ui.sm.flowdesktop.Util.setBusy(this, false);
		}
	}

}
