/*
 * Shows flowchart icon records in a split view: a single-selection list on the left and, on the
 * right, a read-only name field above a scrollable image preview. The no-argument constructor
 * builds the component tree through lazy getters and then fills the shared list model from a
 * service query. When the selection changes, valueChanged calls getSelectedIcon, which loads the
 * image bytes by primary key if the record has none and keeps them on that record.
 * setRightPanelByVo then shows the record's name and image. Both insertNewIcon methods save new
 * records through the icon service, set the returned keys, append the records to the same model
 * and select a new entry, which runs the same preview path.
 */
package nc.ui.sm.flowcharticon;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UISplitPane;
import nc.ui.pub.beans.UITextField;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * NC UI公共构件类，此类中的main方法可以测试该构件
 */
public class FlowcharIconPanel extends UIPanel implements ListSelectionListener {

	private UILabel ivjLabIconName = null;

	private UIList ivjListIcons = null;

	private UIPanel ivjPnlIcon = null;

	private UIPanel ivjPnlPreview = null;

	private UITextField ivjTFIconName = null;

	private UIPanel ivjUIPanel1 = null;

	private FlowLayout ivjUIPanel1FlowLayout = null;

	private UIScrollPane ivjUIScrollPane1 = null;

	private UISplitPane ivjUISplitPane1 = null;
	/**
	 * Backing model of the icon list, holding FlowchartIconVO records; initData fills it and both
	 * insertNewIcon methods append to it.
	 */
	private DefaultListModel m_iconListModel = null;

	/**
	 * Preview component, wrapped in a scroll pane inside the preview panel; its image is replaced
	 * on each selection.
	 */
	private IconPanel m_IconPanel = null;

	/**
	 * FlowcharIconPanel 构造子注解。
	 */
	public FlowcharIconPanel() {
		super();
		// Builds the components before loading records, so the list model already sits in the list
		// when initData adds entries.
		initialize();
	}

	/**
	 * FlowcharIconPanel 构造子注解。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public FlowcharIconPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * FlowcharIconPanel 构造子注解。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public FlowcharIconPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * FlowcharIconPanel 构造子注解。
	 * 
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public FlowcharIconPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * doIconListValueChanged 方法注解。
	 */
	private void doIconListValueChanged(ListSelectionEvent e) {
		// getSelectedIcon may call the service to load image bytes, so the preview gets a record
		// whose image can be drawn; when nothing is selected it returns null and the right side
		// keeps its last contents.
		FlowchartIconVO selVo = getSelectedIcon();
		if (selVo != null) {
			setRightPanelByVo(selVo);
		}
	}

	/**
	 * getAllIconsFromDB 方法注解。
	 * 
	 * @return nc.vo.sm.flowcharticon.FlowchartIconVO[]
	 */
	private FlowchartIconVO[] getAllIconsFromDB() {
		// If the query throws, the stack trace is printed and null is returned.
		FlowchartIconVO[] allIcons = null;
		try {
			allIcons = SFServiceFacility.getFlowChartIconQueryService()
					.queryAllNoContainIconBytes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allIcons;
	}

	/**
	 * getIconListModel 方法注解。
	 * 
	 * @return javax.swing.DefaultListModel
	 */
	private DefaultListModel getIconListModel() {
		// Created once and reused, so the list, initData and both insert paths all work on the
		// same model.
		if (m_iconListModel == null) {
			m_iconListModel = new DefaultListModel();
		}
		return m_iconListModel;
	}

	/**
	 * getIconPanel 方法注解。
	 * 
	 * @return nc.ui.sm.flowcharticon.IconPanel
	 */
	private IconPanel getIconPanel() {
		if (m_IconPanel == null) {
			m_IconPanel = new IconPanel();
		}
		return m_IconPanel;
	}

	/**
	 * 返回 LabIconName 特性值。
	 * 
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getLabIconName() {
		if (ivjLabIconName == null) {
			try {
				ivjLabIconName = new nc.ui.pub.beans.UILabel();
				ivjLabIconName.setName("LabIconName");
				ivjLabIconName.setPreferredSize(new java.awt.Dimension(70, 22));
				ivjLabIconName.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000085"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabIconName;
	}

	/**
	 * 返回 ListIcons 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIList
	 */
	private UIList getListIcons() {
		if (ivjListIcons == null) {
			try {
				ivjListIcons = new nc.ui.pub.beans.UIList();
				ivjListIcons.setName("ListIcons");
				// The shared model is attached here, so entries added to it later show up without
				// rebuilding the list.
				ivjListIcons.setModel(getIconListModel());
				// Single selection means getSelectedValue always refers to the one record being
				// previewed.
				ivjListIcons
						.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				// Registers this panel, so valueChanged receives the list's selection changes.
				ivjListIcons.addListSelectionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjListIcons;
	}

	/**
	 * 返回 PnlIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlIcon() {
		if (ivjPnlIcon == null) {
			try {
				ivjPnlIcon = new nc.ui.pub.beans.UIPanel();
				ivjPnlIcon.setName("PnlIcon");
				ivjPnlIcon.setLayout(new java.awt.BorderLayout());
				// The name row sits at the top and the preview fills the remaining space.
				getPnlIcon().add(getUIPanel1(), "North");
				getPnlIcon().add(getPnlPreview(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnlIcon;
	}

	/**
	 * 返回 PnlPreview 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlPreview() {
		if (ivjPnlPreview == null) {
			try {
				ivjPnlPreview = new nc.ui.pub.beans.UIPanel();
				ivjPnlPreview.setName("PnlPreview");
				ivjPnlPreview.setLayout(new java.awt.BorderLayout());
				javax.swing.border.Border border = BorderFactory
						.createEtchedBorder();
				ivjPnlPreview.setBorder(BorderFactory.createTitledBorder(
						border, NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000006")));
				// IconPanel sets its preferred size to the image size, so this scroll pane lets an
				// image larger than the preview area be scrolled.
				ivjPnlPreview.add(new javax.swing.JScrollPane(getIconPanel()),
						"Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnlPreview;
	}

	/**
	 * getSelectedIcon 方法注解。
	 * 
	 * @return nc.vo.sm.flowcharticon.FlowchartIconVO
	 */
	public FlowchartIconVO getSelectedIcon() {
		// Returns the list entry itself, so bytes loaded below stay on that record and later
		// selections of it skip the service call.
		FlowchartIconVO iconVO = (FlowchartIconVO) getListIcons()
				.getSelectedValue();
		if (iconVO != null) {
			// Bytes are fetched by primary key only when the record has none yet.
			if (iconVO.getIconBytes() == null) {
				try {
					FlowchartIconVO vo = SFServiceFacility
							.getFlowChartIconQueryService()
							.findFlowChartIconByPK(
									iconVO.getPk_flowchart_icon());

					// If the lookup throws, the stack trace is printed and the record is returned
					// with its bytes still null.
					iconVO.setIconBytes(vo.getIconBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return iconVO;
	}

	/**
	 * 返回 TFIconName 特性值。
	 * 
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTFIconName() {
		if (ivjTFIconName == null) {
			try {
				ivjTFIconName = new nc.ui.pub.beans.UITextField();
				ivjTFIconName.setName("TFIconName");
				ivjTFIconName.setPreferredSize(new java.awt.Dimension(150, 20));
				// Read-only, because the field only mirrors the selected record's name.
				ivjTFIconName.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFIconName;
	}

	/**
	 * 返回 UIPanel1 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setPreferredSize(new java.awt.Dimension(10, 50));
				ivjUIPanel1.setLayout(getUIPanel1FlowLayout());
				getUIPanel1().add(getLabIconName(), getLabIconName().getName());
				getUIPanel1().add(getTFIconName(), getTFIconName().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	/**
	 * 返回 UIPanel1FlowLayout 特性值。
	 * 
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getUIPanel1FlowLayout() {
		java.awt.FlowLayout ivjUIPanel1FlowLayout = null;
		try {
			/* 创建部件 */
			ivjUIPanel1FlowLayout = new java.awt.FlowLayout();
			// A vertical gap of 15 places the 22-pixel label and the 20-pixel field 15 pixels
			// below the top of the 50-pixel row.
			ivjUIPanel1FlowLayout.setVgap(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjUIPanel1FlowLayout;
	}

	/**
	 * 返回 UIScrollPane1 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIScrollPane
	 */
	private UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new nc.ui.pub.beans.UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				// The list sits in a scroll pane, so a long icon list scrolls instead of pushing
				// the divider.
				getUIScrollPane1().setViewportView(getListIcons());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}

	/**
	 * getUISplitPane1 方法注解。
	 * 
	 * @return nc.ui.pub.beans.UISplitPane
	 */
	private UISplitPane getUISplitPane1() {
		if (ivjUISplitPane1 == null) {
			try {
				ivjUISplitPane1 = new nc.ui.pub.beans.UISplitPane(
						javax.swing.JSplitPane.HORIZONTAL_SPLIT);
				ivjUISplitPane1.setName("UISplitPane1");
				ivjUISplitPane1.setDividerSize(3);
				// The list side starts 150 pixels wide beside a 3-pixel divider; the name and
				// preview side takes the rest of the width.
				ivjUISplitPane1.setDividerLocation(150);
				getUISplitPane1().add(getUIScrollPane1(), "left");
				getUISplitPane1().add(getPnlIcon(), "right");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUISplitPane1;
	}

	/**
	 * handleException 方法注解。
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * initData 方法注解。
	 */
	private void initData() {
		// All records are loaded once; a failed query yields null.
		FlowchartIconVO[] allIcons = getAllIconsFromDB();

		// Null is treated as zero records, so the list stays empty instead of failing.
		int n = (allIcons == null) ? 0 : allIcons.length;
		for (int i = 0; i < n; i++)
			getIconListModel().addElement(allIcons[i]);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("FlowcharIconPanel");
			setLayout(new java.awt.BorderLayout());
			setSize(300, 200);
			// Asking for the split pane creates the whole component tree through the lazy getters,
			// including the list and its listener.
			add(getUISplitPane1(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// 初始化数据
		initData();
	}

	/**
	 * insertNewIcon 方法注解。
	 * 
	 * @param icon
	 *            nc.vo.sm.flowcharticon.FlowchartIconVO
	 */
	public void insertNewIcon(FlowchartIconVO icon) {
		// A null record does nothing.
		if (icon == null) {
			return;
		}

		// The record is added to the list only after the service returns a key, so a failed insert
		// leaves the list unchanged.
		try {
			// 插入图标记录
			String key = SFServiceFacility.getFlowChartIconService()
					.insertFlowChartIcon(icon);

			// 设置主键
			icon.setPk_flowchart_icon(key);

			// 加入列表
			getIconListModel().addElement(icon);

			// 选中插入的新图标
			getListIcons().setSelectedValue(icon, true);

		} catch (Exception e) {
		}
	}

	/**
	 * insertNewIcon 方法注解。
	 * 
	 * @param icon
	 *            nc.vo.sm.flowcharticon.FlowchartIconVO[]
	 */
	public void insertNewIcon(FlowchartIconVO[] icon) {
		// A null or empty array returns before any service call.
		if (icon == null || icon.length == 0) {
			return;
		}

		// One service call saves the whole array, and the returned keys are matched to the records
		// by index, so key[i] belongs to icon[i].
		try {
			// 插入图标记录
			String[] key = SFServiceFacility.getFlowChartIconService()
					.insertFlowChartIconArray(icon);

			// Each record gets its key before it enters the list, so getSelectedIcon can look up
			// its bytes by that key; afterwards the first record is selected and scrolled into
			// view, which fires the preview update.
			for (int i = 0; i < key.length; i++) {
				// 设置主键
				icon[i].setPk_flowchart_icon(key[i]);

				// 加入列表
				getIconListModel().addElement(icon[i]);
			}

			// 选中第一个插入的新图标
			getListIcons().setSelectedValue(icon[0], true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * main 方法注解。
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Shows the panel in a frame for manual testing; clicking the window's close control exits
		// the JVM.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			FlowcharIconPanel aFlowcharIconPanel;
			aFlowcharIconPanel = new FlowcharIconPanel();
			frame.setContentPane(aFlowcharIconPanel);
			// The frame first takes the panel's 300 by 200 size; after show() the insets are known
			// and are added to it.
			frame.setSize(aFlowcharIconPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame
					.getHeight()
					+ insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * setRightPanelByVo 方法注解。
	 * 
	 * @param iconVO
	 *            nc.vo.sm.flowcharticon.FlowchartIconVO
	 */
	private void setRightPanelByVo(FlowchartIconVO iconVO) {
		// A null record does nothing, and the name and preview stay as they were.
		if (iconVO == null) {
			return;
		}
		

		getTFIconName().setText(iconVO.getName());
		// setImageIcon also sets the panel's preferred size to the image's width and height and
		// then repaints.
		getIconPanel().setImageIcon(iconVO.getImageIcon());
		
		// Revalidating lets the enclosing scroll pane pick up the new preferred size and adjust
		// its scroll bars.
		getIconPanel().revalidate();
	}

	public void valueChanged(ListSelectionEvent e) {
		Object o = e.getSource();
		// Only events from the icon list reach the preview path; in this panel, the icon list is
		// the only place where this listener is registered.
		if (o.equals(getListIcons())) {
			doIconListValueChanged(e);
		}
	}
}
