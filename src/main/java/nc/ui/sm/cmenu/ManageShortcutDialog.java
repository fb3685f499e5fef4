/*
 * Shows the shortcut buttons held in AllCCustomMenuItem.getAllButtons() in a list, displays the
 * selected button's properties in a ShortcutPropertyPanel, lets the user edit and save them, and
 * deletes selected buttons through the custom menu service. Each widget is built lazily by its
 * getter; initialize() builds the panel tree from the content pane down and then attaches one
 * shared IvjEventHandler to all five buttons. The list model is filled from getAllButtons() in
 * order, so list position i and getAllButtons() index i name the same button, and delete and save
 * update both together. Selecting one item shows read-only properties, Update unlocks the fields
 * and records the starting name, and Save or Cancel returns to read-only. Only the no-argument and
 * Container constructors call initialize(), so the title and Frame constructors leave the content
 * pane and listeners unset.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.style.Style;
import nc.vo.sm.cmenu.CustomMenuButtonVO;

/**
 * 管理快捷按钮的窗口，显示快捷按钮列表，查看、修改按钮属性，执行删除按钮操作。
 */

public class ManageShortcutDialog extends UIDialog{
	
	/**
	 * Property panel, created on first access by getShortcutPropertyPanel() and starting with all
	 * its inputs disabled.
	 */
	ShortcutPropertyPanel m_spPanel = null;
	
	/**
	 * 快捷方式属性面板。
	 * @return nc.ui.sm.cmenu.ShortcutPropertyPanel
	 */
	public ShortcutPropertyPanel getShortcutPropertyPanel(){
		// m_spPanel is assigned before enableShortcutPropertyPanel(false) runs, so that method's
		// own calls back into this getter return the new instance instead of recursing.
		if( m_spPanel == null ){
			m_spPanel = new ShortcutPropertyPanel();
			enableShortcutPropertyPanel( false );
		}
		return m_spPanel;
	}
	
	private javax.swing.JPanel ivjUIDialogContentPane = null;
	private UILabel ivjUILabel2 = null;
	private UIPanel ivjUIPanel1 = null;
	private UIPanel ivjUIPanel2 = null;
	private UIPanel ivjUIPanel3 = null;
	private UIPanel ivjUIPanel4 = null;
	private UIPanel ivjUIPanel5 = null;
	private UIPanel ivjUIPanel6 = null;
	private UIPanel ivjUIPanel7 = null;
	private UIScrollPane ivjUIScrollPane1 = null;
	private UIPanel ivjUIPanel8 = null;
	private UIButton ivjCloseButton = null;
	private UIButton ivjDeleteButton = null;
	private UIButton ivjSaveButton = null;
	private UIList ivjShortcutList = null;
	private UIButton ivjUpdateButton = null;
	private UILabel ivjTrashLabel = null;
	/**
	 * A single listener shared by the Delete, Update, Save, Close and Cancel buttons.
	 * initConnections() registers it on each of them.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private UIButton ivjCancelButton = null;
		
/**
 * Routes a click by comparing the event source with the cached buttons. This works because each
 * getter returns the same instance after its first call.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ManageShortcutDialog.this.getDeleteButton()) 
				connEtoC1(e);
			if (e.getSource() == ManageShortcutDialog.this.getUpdateButton()) 
				connEtoC2(e);
			if (e.getSource() == ManageShortcutDialog.this.getSaveButton()) 
				connEtoC4(e);
			if (e.getSource() == ManageShortcutDialog.this.getCloseButton()) 
				connEtoC5(e);
			if (e.getSource() == ManageShortcutDialog.this.getCancelButton()) 
				connEtoC3(e);
		}
	};

	/**
	 * Only this constructor and the Container one run initialize(), which builds the content pane
	 * and wires the button listeners.
	 */
	public ManageShortcutDialog() {
		super();
		initialize();
	}

	public ManageShortcutDialog(java.awt.Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * Passes the title to the superclass without calling initialize(), so no content pane or
	 * button listeners are set up here.
	 */
	public ManageShortcutDialog(java.awt.Container parent, String title) {
		super(parent, title);
	}

	public ManageShortcutDialog(java.awt.Frame owner) {
		super(owner);
	}

	public ManageShortcutDialog(java.awt.Frame owner, String title) {
		super(owner, title);
	}
	
	/**
	 * Resets the property fields and the type selection to "1". The selection listener uses this
	 * when zero or several items are selected.
	 */
	private void clearShortcutPropertyPanel() {
		getShortcutPropertyPanel().getNameTextField().setText("");
		getShortcutPropertyPanel().getHintTextField().setText("");
		getShortcutPropertyPanel().setType("1");
		getShortcutPropertyPanel().getLinkTextField().setText("");
	}
	
	/**
	 * The five connEtoC methods each wrap one click handler. Any Throwable goes to
	 * handleException, which has an empty body, so a failing handler ends silently.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			onDeleteButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			onUpdateButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			onCancelButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			onSaveButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			onCloseButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Turns the property inputs on or off together. When enabling, the file chooser button is
	 * switched on only if the local radio button is selected. When disabling, it is always
	 * switched off.
	 */
	private void enableShortcutPropertyPanel( boolean isEnabled ){
		if(  isEnabled ){
			getShortcutPropertyPanel().getNameTextField().setEnabled( true );
			getShortcutPropertyPanel().getHintTextField().setEnabled( true );
			getShortcutPropertyPanel().getLocalRadioButton().setEnabled( true );
			getShortcutPropertyPanel().getWebRadioButton().setEnabled( true );
			getShortcutPropertyPanel().getLinkTextField().setEnabled( true );
			if( getShortcutPropertyPanel().getLocalRadioButton().isSelected() )
				getShortcutPropertyPanel().getFileChooserButton().setEnabled( true );
		}else{
			getShortcutPropertyPanel().getNameTextField().setEnabled( false );
			getShortcutPropertyPanel().getHintTextField().setEnabled( false );
			getShortcutPropertyPanel().getLocalRadioButton().setEnabled( false );
			getShortcutPropertyPanel().getWebRadioButton().setEnabled( false );
			getShortcutPropertyPanel().getLinkTextField().setEnabled( false );
			getShortcutPropertyPanel().getFileChooserButton().setEnabled( false );
		}
	}
	
	private UIButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new UIButton();
				ivjCancelButton.setName("CancelButton");
				// Starts disabled; onUpdateButtonClicked() enables it, and Cancel, Save and any
				// selection change disable it again.
				ivjCancelButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000008"));
				ivjCancelButton.setEnabled( false );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}
	
	private UIButton getCloseButton() {
		if (ivjCloseButton == null) {
			try {
				ivjCloseButton = new UIButton();
				ivjCloseButton.setName("CloseButton");
				ivjCloseButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000124"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCloseButton;
	}
	
	private UIButton getDeleteButton() {
		if (ivjDeleteButton == null) {
			try {
				ivjDeleteButton = new UIButton();
				ivjDeleteButton.setName("DeleteButton");
				ivjDeleteButton.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000186"));
				// Non-opaque with no border or focus painting, so only the drawn icon is visible.
				ivjDeleteButton.setOpaque( false );
				ivjDeleteButton.setText("");
				ivjDeleteButton.setFocusPainted(false);
				ivjDeleteButton.setBorderPainted(false);
				ivjDeleteButton.setEnabled(true);
				// Builds the icon at runtime on a 16x16 ABGR image whose pixels start fully
				// transparent. Only the black line segments drawn below become visible.
				BufferedImage bi= new BufferedImage(16,16,BufferedImage.TYPE_4BYTE_ABGR);
				Graphics g = bi.createGraphics();
				g.setColor(Color.black);
				g.drawLine(7,2,7,5);g.drawLine(8,2,8,5);g.drawLine(9,2,9,5);	
				g.drawLine(4,6,12,6);g.drawLine(5,7,11,7);g.drawLine(5,8,11,8);
				g.drawLine(6,9,10,9);g.drawLine(6,10,10,10);
				g.drawLine(7,11,9,11);g.drawLine(7,12,9,12);
				g.drawLine(8,13,8,13);
				g.drawLine(8,14,8,14);
				
				ivjDeleteButton.setIcon(new ImageIcon(bi));
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDeleteButton;
	}
	
	private UIButton getSaveButton() {
		if (ivjSaveButton == null) {
			try {
				ivjSaveButton = new UIButton();
				ivjSaveButton.setName("SaveButton");
				ivjSaveButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000001"));
				ivjSaveButton.setEnabled( false );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveButton;
	}
	
	private UIList getShortcutList(){
		if (ivjShortcutList == null) {
			try {
				ivjShortcutList = new UIList();
				ivjShortcutList.setName("ShortcutList");
				ivjShortcutList.setBounds(0, 0, 160, 120);
				DefaultListModel model = new DefaultListModel();
				ivjShortcutList.setModel(model);
				// Fills the model with each button's item name, in getAllButtons() order. This
				// sets up the index correspondence that delete, save and setShortcutPropertyPanel
				// depend on.
				ExeAppButton[] buttons = (ExeAppButton[])AllCCustomMenuItem.getAllButtons().toArray( new ExeAppButton[ 0 ] );
				for( int i = 0; i < buttons.length; i++ )
					model.addElement(buttons[ i ].getButtonVO().getItemname());
				// On every selection change, the panel returns to read-only with Save and Cancel
				// off and the trash label reset to empty. Exactly one selected item loads its
				// properties and enables Update. Zero or several selected items clear the fields
				// and disable Update, so editing applies to a single button only.
				ivjShortcutList.addListSelectionListener( new ListSelectionListener(){
					public void valueChanged( ListSelectionEvent e ){
						enableShortcutPropertyPanel( false );
						getCancelButton().setEnabled( false );
						getSaveButton().setEnabled( false );
						setEmptyIcon();
						int itemIndices[] = getShortcutList().getSelectedIndices();
						if( itemIndices.length == 1 ){
							setShortcutPropertyPanel( itemIndices[ 0 ] );
							getUpdateButton().setEnabled( true );
						}
						else{
							clearShortcutPropertyPanel();
							getUpdateButton().setEnabled( false );
						}
					
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShortcutList;
	}
	
	private UILabel getTrashLabel() {
		if (ivjTrashLabel == null) {
			try {
				ivjTrashLabel = new UILabel();
				ivjTrashLabel.setName("TrashLabel");
				ivjTrashLabel.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000187"));
				ivjTrashLabel.setText("");
				ivjTrashLabel.setMaximumSize(new java.awt.Dimension(52, 52));
				ivjTrashLabel.setILabelType(0);
				ivjTrashLabel.setPreferredSize(new java.awt.Dimension(32, 32));
				ivjTrashLabel.setAlignmentX(0.5f);
				ivjTrashLabel.setMinimumSize(new java.awt.Dimension(32, 32));
				// ivjTrashLabel is already assigned at this point, so setEmptyIcon()'s call to
				// getTrashLabel() returns it instead of building a new label.
				setEmptyIcon();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTrashLabel;
	}
	
	/**
	 * The list side (label, list, delete button, trash label) goes in the West region, and the
	 * property editor with its buttons fills the Center.
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				getUIDialogContentPane().add(getUIPanel1(), "West");
				getUIDialogContentPane().add(getUIPanel3(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}
	
	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			try {
				ivjUILabel2 = new UILabel();
				ivjUILabel2.setName("UILabel2");
				ivjUILabel2.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000188"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel2;
	}
	
	/**
	 * Stacks the labelled list with its delete button in the center, and the trash label below it.
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setLayout(new java.awt.BorderLayout());
				getUIPanel1().add(getUIPanel2(), "Center");
				getUIPanel1().add(getUIPanel8(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}
	
	/**
	 * The caption label sits above the scrollable shortcut list, with the delete button
	 * underneath.
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			try {
				ivjUIPanel2 = new UIPanel();
				ivjUIPanel2.setName("UIPanel2");
				ivjUIPanel2.setLayout(new java.awt.BorderLayout());
				getUIPanel2().add(getUILabel2(), "North");
				getUIPanel2().add(getUIPanel4(), "South");
				getUIPanel2().add(getUIScrollPane1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel2;
	}
	
	/**
	 * The property editor and its Update/Cancel/Save row fill the center, and the Close button
	 * sits at the bottom.
	 */
	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {
			try {
				ivjUIPanel3 = new UIPanel();
				ivjUIPanel3.setName("UIPanel3");
				ivjUIPanel3.setLayout(new java.awt.BorderLayout());
				getUIPanel3().add(getUIPanel5(), "South");
				getUIPanel3().add(getUIPanel6(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel3;
	}
	
	private UIPanel getUIPanel4() {
		if (ivjUIPanel4 == null) {
			try {
				ivjUIPanel4 = new UIPanel();
				ivjUIPanel4.setName("UIPanel4");
				getUIPanel4().add(getDeleteButton(), getDeleteButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel4;
	}
	
	private UIPanel getUIPanel5() {
		if (ivjUIPanel5 == null) {
			try {
				ivjUIPanel5 = new UIPanel();
				ivjUIPanel5.setName("UIPanel5");
				getUIPanel5().add(getCloseButton(), getCloseButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel5;
	}

	private UIPanel getUIPanel6() {
		if (ivjUIPanel6 == null) {
			try {
				ivjUIPanel6 = new UIPanel();
				ivjUIPanel6.setName("UIPanel6");
				ivjUIPanel6.setLayout( new BorderLayout() );
				getUIPanel6().add( getUIPanel7(), BorderLayout.SOUTH );
				getUIPanel6().add( getShortcutPropertyPanel(), BorderLayout.CENTER );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel6;
	}

	private UIPanel getUIPanel7() {
		if (ivjUIPanel7 == null) {
			try {
				ivjUIPanel7 = new UIPanel();
				ivjUIPanel7.setName("UIPanel7");
				getUIPanel7().add(getUpdateButton(), getUpdateButton().getName());
				getUIPanel7().add(getCancelButton(), getCancelButton().getName());
				getUIPanel7().add(getSaveButton(), getSaveButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel7;
	}
	
	private UIPanel getUIPanel8() {
		if (ivjUIPanel8 == null) {
			try {
				ivjUIPanel8 = new UIPanel();
				ivjUIPanel8.setName("UIPanel8");
				getUIPanel8().add(getTrashLabel(), getTrashLabel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel8;
	}
	
	private UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				// Preferred size 159x131 sets the width of the list column in the West region.
				ivjUIScrollPane1.setPreferredSize(new java.awt.Dimension(159, 131));
				getUIScrollPane1().setViewportView(getShortcutList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}
	
	private UIButton getUpdateButton() {
		if (ivjUpdateButton == null) {
			try {
				ivjUpdateButton = new UIButton();
				ivjUpdateButton.setName("UpdateButton");
				ivjUpdateButton.setText(NCLangRes.getInstance().getStrByID("smcomm","UC001-0000045"));
				// Starts disabled and becomes enabled only when exactly one item is selected.
				ivjUpdateButton.setEnabled( false );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUpdateButton;
	}
	
	/**
	 * Empty body: every exception routed here from builders, initialization and click handlers is
	 * discarded.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	
	/**
	 * Each getter creates its button if needed, so all five buttons exist and share
	 * ivjEventHandler after this runs.
	 */
	private void initConnections() throws java.lang.Exception {
		getDeleteButton().addActionListener(ivjEventHandler);
		getUpdateButton().addActionListener(ivjEventHandler);
		getSaveButton().addActionListener(ivjEventHandler);
		getCloseButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
	}
	
	/**
	 * The content pane is built before initConnections(), so the buttons are already in the layout
	 * when listeners are attached. The focus request sits outside the try and runs even if setup
	 * threw.
	 */
	private void initialize() {
		try {
			setName("ManageShortcutDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(418, 277);
			setTitle( NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000141"));
			setContentPane(getUIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		getShortcutList().requestFocus();
	}

	/**
	 * Standalone launcher. Closing the window through the frame ends the JVM, and the size is then
	 * increased by the window insets on each side.
	 */
	public static void main(String[] args) {
		try {
			ManageShortcutDialog aManageShortcutDialog;
			aManageShortcutDialog = new ManageShortcutDialog();
			aManageShortcutDialog.setModal(true);
			aManageShortcutDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aManageShortcutDialog.show();
			java.awt.Insets insets = aManageShortcutDialog.getInsets();
			aManageShortcutDialog.setSize(aManageShortcutDialog.getWidth() + insets.left + insets.right, aManageShortcutDialog.getHeight() + insets.top + insets.bottom);
			aManageShortcutDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog \u7684 main() \u4e2d\u53d1\u751f\u5f02\u5e38"); 
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Discards any edits by reloading the fields from the selected button's value object, then
	 * restores the read-only state. It does nothing unless exactly one item is selected.
	 */
	private void onCancelButtonClicked() {
		int itemIndices[] = getShortcutList().getSelectedIndices();
		if(itemIndices.length != 1)
			return;
		setShortcutPropertyPanel( itemIndices[ 0 ] );
		enableShortcutPropertyPanel( false );
		getUpdateButton().setEnabled( true );
		getCancelButton().setEnabled( false );
		getSaveButton().setEnabled( false );
	}
	
	private void onCloseButtonClicked() {
		close();
	}
	
	/**
	 * Warns and returns when nothing is selected. Otherwise it asks for confirmation, and a No
	 * answer stops before anything is deleted.
	 */
	private void onDeleteButtonClicked(){
		int itemIndices[] = getShortcutList().getSelectedIndices();
		if( itemIndices.length == 0 ){
			MessageDialog.showWarningDlg( Desktop.getApplet(), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000079"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000189"));
			return;
		}
		//弹出确认对话框
		int result = MessageDialog.showYesNoDlg(Desktop.getApplet(),
				NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000190"),
				NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000191"));
		if (result == MessageDialog.ID_NO){
			return;
		}
		
		// Buttons are collected by index before any removal, because removing entries from
		// getAllButtons() shifts the positions of later ones.
		java.util.List buttons = new ArrayList();
		for( int i = 0; i < itemIndices.length; i++ )
			buttons.add( (ExeAppButton)AllCCustomMenuItem.getAllButtons().get( itemIndices[ i ] ) );
			
		// Walks the selected indices from last to first. getSelectedIndices() is ascending, so
		// removing the highest position first keeps the lower model positions valid. For example,
		// with [1, 3] selected, item 3 is removed and then item 1; going forward would turn old
		// item 3 into item 2. If the service call fails, an error is shown and the method returns.
		// Buttons already deleted stay deleted, and the remaining ones are kept.
		for( int i = buttons.size() - 1; i >= 0; i-- ){
			CustomMenuButtonVO buttonVO = ((ExeAppButton)buttons.get( i )).getButtonVO();
			try{
				//调用服务层方法删除按钮
				SFServiceFacility.getCustomMenuService().deleteButton( buttonVO );	
			}
			catch( Exception e ){
				MessageDialog.showErrorDlg( Desktop.getApplet(), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000192"));
				e.printStackTrace();
				return;
			}
			// The button is removed from the shared list by object and from the list model by its
			// original index, keeping the two in step.
			AllCCustomMenuItem.getAllButtons().remove( buttons.get( i ) );
			((DefaultListModel)getShortcutList().getModel()).remove( itemIndices[ i ] );
		}
		// Reached only when every deletion succeeded. It runs after the model removals have fired
		// the selection listener, so the full trash image stays until the next selection change.
		setFullIcon();
		getShortcutPropertyPanel().clear();		
	}

	/**
	 * checkName is false when the trimmed name still equals the name captured when Update was
	 * pressed, and it is passed to isInputValid. On invalid input the method returns with editing
	 * still enabled.
	 */
	private void onSaveButtonClicked() {
		boolean  checkName = true;
		if( getShortcutPropertyPanel().getNameTextField().getText().trim().equals( m_currentButtonName ) )
			checkName = false;
		if( !getShortcutPropertyPanel().isInputValid( checkName ) )
			return;
		String name = getShortcutPropertyPanel().getNameTextField().getText();
		String hint = getShortcutPropertyPanel().getHintTextField().getText();
		String type = getShortcutPropertyPanel().getType();
		String link = getShortcutPropertyPanel().getLinkTextField().getText();
		
		name = name.trim();
		link = link.trim();
				
		if( type.equals( "2" ) ){
			if( link.indexOf("//") < 0 )
				link = "http://" + link;
		}
		// The single selected position indexes both getAllButtons() and the list model.
		int index = getShortcutList().getSelectedIndex();
		ExeAppButton button = ( ExeAppButton )AllCCustomMenuItem.getAllButtons().get( index );
		CustomMenuButtonVO buttonVO = button.getButtonVO();
		// The value object, the button and the list entry are all changed before the service call.
		// If updateButton fails, these local changes remain and the dialog stays in edit mode.
		buttonVO.setItemname( name );
		buttonVO.setItemhint( hint );
		buttonVO.setItemproperty( type );
		buttonVO.setLinkurl( link );
		button.update();
		((DefaultListModel)getShortcutList().getModel()).set( index, name );
		try{
			SFServiceFacility.getCustomMenuService().updateButton( buttonVO );	
		}
		catch( Exception e ){
			MessageDialog.showErrorDlg( Desktop.getApplet(), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000193"));
			e.printStackTrace();
			return;
		}
		// Returns to read-only only after the service accepted the update.
		enableShortcutPropertyPanel( false );
		getUpdateButton().setEnabled( true );
		getCancelButton().setEnabled( false );
		getSaveButton().setEnabled( false );
	}
	
	/**
	 * Unlocks the fields for editing and stores the trimmed current name, which
	 * onSaveButtonClicked compares against to decide checkName.
	 */
	private void onUpdateButtonClicked(){
		enableShortcutPropertyPanel( true );
		getUpdateButton().setEnabled( false );
		getCancelButton().setEnabled( true );
		getSaveButton().setEnabled( true );
		getShortcutPropertyPanel().getNameTextField().requestFocus();
		m_currentButtonName = getShortcutPropertyPanel().getNameTextField().getText().trim();
	}
	
	/**
	 * Sets the trash label to the empty-state image, looked up by key from Style. It runs when the
	 * label is created and on every selection change.
	 */
	private void setEmptyIcon(){
		getTrashLabel().setIcon( Style.getImage("\u5de5\u4f5c\u53f0.\u7a7a\u5783\u573e\u7bb1") );
	}
	
	/**
	 * Sets the trash label image shown after a successful delete, looked up by key from Style.
	 */
	private void setFullIcon(){
		getTrashLabel().setIcon( Style.getImage("\u5de5\u4f5c\u53f0.\u6ee1\u5783\u573e\u7bb1") );
	}
	
	/**
	 * Copies name, hint, type and link from the button at position i into the panel. A null entry
	 * leaves the fields unchanged.
	 */
	private void setShortcutPropertyPanel( int i ){
		ExeAppButton button = ( ExeAppButton )AllCCustomMenuItem.getAllButtons().get( i );
		if( button == null )
			return;
		CustomMenuButtonVO buttonVO = button.getButtonVO();
		getShortcutPropertyPanel().getNameTextField().setText( buttonVO.getItemname() );
		getShortcutPropertyPanel().getHintTextField().setText( buttonVO.getItemhint() );
		getShortcutPropertyPanel().setType( buttonVO.getItemproperty() );
		getShortcutPropertyPanel().getLinkTextField().setText( buttonVO.getLinkurl() );
	}
	
	/**
	 * Trimmed name recorded by onUpdateButtonClicked and read by onSaveButtonClicked. Save is
	 * enabled only after Update, so this is set before it is read.
	 */
	private String m_currentButtonName = null;
}
