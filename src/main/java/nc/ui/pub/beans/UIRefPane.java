/*
 * Reference picker made of a text field and a "..." button. The button opens RefDialog over the
 * AbstractRefModel's data. Typed text is matched against the model's code or name column when
 * focus leaves, or when getRefPK is called. isKeyPressed marks pending typed input and is shared
 * by the key listener, focus listener, getRefPK, setPK and the dialog path. setPKValue is the only
 * place that stores refPK and rewrites the displayed code. A model must be set, directly or via
 * setRefNodeName, because processInput and onButtonClicked do nothing without one.
 */
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.AbstractRefTreeModel;
import nc.ui.bd.ref.CorpRefModel;
import nc.ui.ml.NCLangRes;

/**
 * 参照框：文本框显示所选数据的编码，点击按钮(或在文本框输入 "//")弹出参照选择；
 * 输入编码(或名称，见 setRefInputType)后离开文本框即按参照模型找出对应的数据。
 * 所选数据的主键由 getRefPK() 取得，值改变时通知 ValueChangedListener。
 */
public class UIRefPane extends UIPanel implements IUIRefPane {

	/** 参照节点名称 → 参照模型 */
	private static final Map REF_MODELS = new HashMap();
	static {
		// The only registered node name; setRefNodeName instantiates the mapped class through its
		// no-argument constructor.
		REF_MODELS.put("公司目录(集团)", CorpRefModel.class);
	}

	/** 上次弹出参照的返回值：UIDialog.ID_OK 或 ID_CANCEL */
	protected int m_iReturnButtonCode = UIDialog.ID_CANCEL;

	/** 文本框中有尚未按参照模型处理的输入 */
	protected boolean isKeyPressed = false;

	/** 值由参照按钮选出 */
	protected boolean isButtonClicked = false;

	/**
	 * When false, leaving the field keeps typed text pending, and it is resolved on the next
	 * getRefPK call instead.
	 */
	private boolean processFocusLost = true;

	/**
	 * Off by default, so a dialog selection updates refPK and the text without notifying
	 * listeners.
	 */
	private boolean buttonFireEvent = false;

	/** 输入的文字按编码(0)或名称(1)匹配 */
	private int refInputType = 0;

	private String refNodeName = null;

	/**
	 * Kept so that a model set later through setRefModel receives the same where part.
	 */
	private String whereString = null;

	private AbstractRefModel refModel = null;

	private String refPK = null;

	/**
	 * Owner for RefDialog; when null, the pane itself is used.
	 */
	private Container parentContainer = null;

	/** 日期参照可选的最小、最大日期("yyyy-MM-dd")，null 为不限 */
	private String minDateStr = null;

	private String maxDateStr = null;

	private RefTextField textField = null;

	private UIButton button = null;

	/**
	 * 参照框的文本框：记下输入，离开时按参照模型处理。
	 */
	private static class RefTextField extends UITextField implements IUIRefPaneTextField {
		private UIRefPane refPane;

		private FocusListener fl;

		RefTextField(UIRefPane refPane) {
			super();
			this.refPane = refPane;
		}

		/**
		 * Replaces rather than adds: the previous listener is removed first, so repeated calls
		 * never leave two focus handlers.
		 */
		public void setFl(FocusListener fl) {
			if (this.fl != null)
				removeFocusListener(this.fl);
			this.fl = fl;
			if (fl != null)
				addFocusListener(fl);
		}

		public void setUIRefPaneNull() {
			refPane = null;
		}
	}

	public UIRefPane() {
		super();
		initialize(true);
	}

	public UIRefPane(Container parent) {
		super();
		parentContainer = parent;
		initialize(true);
	}

	public UIRefPane(LayoutManager layout) {
		super(layout);
		initialize(false);
	}

	public UIRefPane(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize(false);
	}

	public UIRefPane(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize(true);
	}

	public UIRefPane(String refNodeName) {
		this();
		setRefNodeName(refNodeName);
	}

	/**
	 * When ownLayout is true, installs BorderLayout with the field stretching in the center and
	 * the button at the east edge. When false, adds both in order to the caller's layout with no
	 * constraints.
	 */
	private void initialize(boolean ownLayout) {
		setName("UIRefPane");
		setSize(120, 22);
		if (ownLayout) {
			setLayout(new BorderLayout());
			add(getUITextField(), BorderLayout.CENTER);
			add(getUIButton(), BorderLayout.EAST);
		} else {
			add(getUITextField());
			add(getUIButton());
		}
		getUIButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connEtoC1();
			}
		});
		// Any typed character marks the text as pending; only processInput, setPK and an OK from
		// the dialog clear the flag.
		getUITextField().addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				isKeyPressed = true;
			}
		});
		// textField is already non-null here because getUITextField ran in the add calls above.
		// Processing only after typing means focus changes alone never reset refPK.
		textField.setFl(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (processFocusLost && isKeyPressed)
					processInput();
			}
		});
	}

	public UITextField getUITextField() {
		if (textField == null) {
			textField = new RefTextField(this);
			textField.setName("UIRefPaneTextField");
		}
		return textField;
	}

	public UIButton getUIButton() {
		if (button == null) {
			button = new UIButton();
			button.setName("UIRefPaneButton");
			button.setText("...");
			button.setMargin(new java.awt.Insets(0, 0, 0, 0));
			button.setPreferredSize(new Dimension(20, 20));
			// Keeps focus in the text field when the button is clicked.
			button.setFocusable(false);
		}
		return button;
	}

	public String getRefNodeName() {
		return refNodeName;
	}

	/**
	 * 设置参照节点，已登记的节点换用它的参照模型。
	 */
	public void setRefNodeName(String refNodeName) {
		this.refNodeName = refNodeName;
		// An unregistered name, including null, leaves the current model unchanged.
		Class modelClass = (Class) REF_MODELS.get(refNodeName);
		if (modelClass != null) {
			try {
				setRefModel((AbstractRefModel) modelClass.newInstance());
			} catch (Exception e) {
				// Wraps reflection failures, such as a missing public no-argument constructor.
				throw new IllegalStateException("参照模型不能建立: " + modelClass.getName(), e);
			}
		}
	}

	public AbstractRefModel getRefModel() {
		return refModel;
	}

	public void setRefModel(AbstractRefModel refModel) {
		this.refModel = refModel;
		// A where part stored earlier is pushed into the new model; a null whereString leaves the
		// model's own condition.
		if (refModel != null && whereString != null)
			refModel.setWherePart(whereString);
	}

	/**
	 * 参照数据的条件。
	 */
	public void setWhereString(String whereString) {
		this.whereString = whereString;
		if (refModel != null)
			refModel.setWherePart(whereString);
	}

	public void setRefInputType(int refInputType) {
		// A value of 1 matches typed text against the second field code when the model has more
		// than one field; any other value uses the first.
		this.refInputType = refInputType;
	}

	/**
	 * 参照按钮选出数据时是否通知 ValueChangedListener。
	 */
	public void setButtonFireEvent(boolean buttonFireEvent) {
		this.buttonFireEvent = buttonFireEvent;
	}

	/**
	 * 离开文本框时是否按参照模型处理输入的文字。
	 */
	public void setProcessFocusLost(boolean processFocusLost) {
		this.processFocusLost = processFocusLost;
	}

	public String getMinDateStr() {
		return minDateStr;
	}

	public void setMinDateStr(String minDateStr) {
		this.minDateStr = minDateStr;
	}

	public String getMaxDateStr() {
		return maxDateStr;
	}

	public void setMaxDateStr(String maxDateStr) {
		this.maxDateStr = maxDateStr;
	}

	public int getReturnButtonCode() {
		return m_iReturnButtonCode;
	}

	public String getText() {
		return getUITextField().getText();
	}

	public void setText(String text) {
		getUITextField().setText(text);
	}

	public void setEnabled(boolean enabled) {
		// Children are set explicitly because disabling a JPanel does not disable the components
		// inside it.
		super.setEnabled(enabled);
		getUITextField().setEnabled(enabled);
		getUIButton().setEnabled(enabled);
	}

	/**
	 * 文本框是否可输入，不可输入时仍可用按钮选择。
	 */
	public void setEditable(boolean editable) {
		getUITextField().setEditable(editable);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		getUITextField().setToolTipText(text);
	}

	public boolean isButtonVisible() {
		return getUIButton().isVisible();
	}

	public void setButtonVisible(boolean visible) {
		getUIButton().setVisible(visible);
	}

	public void setRefManageNull() {
		// Only drops the model; refPK and the displayed text stay as they are.
		refModel = null;
	}

	/**
	 * 所选数据的主键；文本框中有未处理的输入时先按参照模型找出对应的数据。
	 */
	public String getRefPK() {
		// Pending typed text is resolved first, so this getter can change refPK and fire
		// listeners.
		if (isKeyPressed)
			processInput();
		return refPK;
	}

	/**
	 * 按主键选定数据，文本框显示其编码；主键改变时通知 ValueChangedListener。
	 */
	public void setPK(String pk) {
		// Discards pending typed text, so a later getRefPK cannot overwrite this pk with the old
		// input.
		isKeyPressed = false;
		if (!setPKValue(pk))
			fireValueChanged();
	}

	/**
	 * 设置主键与显示的编码，返回主键是否未变。
	 */
	private boolean setPKValue(String pk) {
		// The comparison uses the old refPK before it is overwritten. With a model, the display
		// shows the first field code's value from the row whose pk field equals pk. For example,
		// row ["01","Head office","A1"] with pk "A1" shows "01". A pk with no matching row shows
		// empty text; without a model, the pk itself is shown.
		boolean same = pk == null ? refPK == null : pk.equals(refPK);
		refPK = pk;
		String code = pk;
		if (refModel != null) {
			Vector row = pk == null ? null : refModel.findRow(refModel.getPkFieldCode(), pk);
			code = row == null ? null : valueOf(row, refModel.getFieldCode()[0]);
		}
		// setText produces no keyTyped event, so this programmatic text is never treated as
		// pending input.
		setText(code == null ? "" : code);
		return same;
	}

	/**
	 * Maps a field code to its column via getFieldIndex; a negative index or a null cell yields
	 * null instead of an exception.
	 */
	private String valueOf(Vector row, String field) {
		int index = refModel.getFieldIndex(field);
		Object v = index < 0 ? null : row.get(index);
		return v == null ? null : v.toString();
	}

	/**
	 * 按输入的编码(或名称)找出数据；找不到时清空。没有参照模型时输入的文字原样保留。
	 */
	private void processInput() {
		// Cleared before the null-model return, so with no model the typed text stays and is never
		// retried.
		isKeyPressed = false;
		if (refModel == null)
			return;
		String text = getText().trim();
		Vector row = null;
		// Blank text skips the lookup, so row stays null and the pk is cleared.
		if (text.length() > 0) {
			String[] fields = refModel.getFieldCode();
			// For example, refInputType 1 with fields {code, name} searches the name column; with
			// a single field it falls back to the code.
			String field = refInputType == 1 && fields.length > 1 ? fields[1] : fields[0];
			row = refModel.findRow(field, text);
		}
		// Unmatched text yields a null pk, which setPKValue turns into empty text.
		String pk = row == null ? null : valueOf(row, refModel.getPkFieldCode());
		if (!setPKValue(pk))
			fireValueChanged();
	}

	/**
	 * 弹出参照(参照按钮的动作)，选定后按 setButtonFireEvent 通知 ValueChangedListener。
	 */
	public void connEtoC1() {
		isButtonClicked = false;
		// Captured before the dialog, so listeners fire only when the selection actually changed
		// the pk; Cancel never fires.
		String oldPK = refPK;
		onButtonClicked();
		if (m_iReturnButtonCode == UIDialog.ID_OK && buttonFireEvent) {
			boolean same = refPK == null ? oldPK == null : refPK.equals(oldPK);
			if (!same)
				fireValueChanged();
		}
	}

	/**
	 * 点击参照按钮：弹出参照模型的数据供选择，确定后选定所选的数据。子类可改为其他选择方式。
	 */
	public void onButtonClicked() {
		// Without a model, m_iReturnButtonCode keeps the value from the previous popup.
		if (refModel == null)
			return;
		RefDialog dlg = new RefDialog(parentContainer != null ? parentContainer : this, refModel);
		m_iReturnButtonCode = dlg.showModal();
		if (m_iReturnButtonCode == UIDialog.ID_OK) {
			isKeyPressed = false;
			isButtonClicked = true;
			// The same/changed result is ignored here; connEtoC1 decides whether to notify.
			setPKValue(dlg.getSelectedPK());
		}
		dlg.destroy();
	}

	public void addValueChangedListener(ValueChangedListener l) {
		listenerList.add(ValueChangedListener.class, l);
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		listenerList.remove(ValueChangedListener.class, l);
	}

	/**
	 * Every listener gets the same event carrying the current refPK, possibly null; no event is
	 * built when none are registered.
	 */
	protected void fireValueChanged() {
		ValueChangedListener[] ls = listenerList
				.getListeners(ValueChangedListener.class);
		if (ls.length == 0)
			return;
		ValueChangedEvent e = new ValueChangedEvent(this, refPK);
		for (int i = 0; i < ls.length; i++)
			ls[i].valueChanged(e);
	}

	/**
	 * 参照选择对话框：树形参照显示为树，其他显示为表；双击或回车确定。
	 */
	private static class RefDialog extends UIDialog {
		private AbstractRefModel model;

		private Vector data;

		private UITable table;

		private UITree tree;

		/**
		 * The model's data Vector is fetched once, so table rows, tree nodes and getSelectedPK all
		 * index the same Vector.
		 */
		RefDialog(Container parent, AbstractRefModel model) {
			super(parent, model.getRefTitle());
			this.model = model;
			this.data = model.getRefData();
			setSize(400, 320);
			JPanel content = new JPanel(new BorderLayout());
			// Tree models get a tree and every other model a table, so only one of the table and
			// tree fields is ever set.
			JComponent view = model instanceof AbstractRefTreeModel ? createTree() : createTable();
			content.add(new UIScrollPane(view), BorderLayout.CENTER);
			view.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2 && getSelectedPK() != null)
						closeOK();
				}
			});
			// Enter is bound in the view's own focused map and confirms only when a row with a pk
			// is selected.
			view.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "refOK");
			view.getActionMap().put("refOK", new javax.swing.AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (getSelectedPK() != null)
						closeOK();
				}
			});
			// The OK button closes without checking the selection. If nothing is selected,
			// getSelectedPK returns null and setPKValue then clears the value.
			JPanel buttons = createOKCancelPanel(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeOK();
				}
			});
			content.add(buttons, BorderLayout.SOUTH);
			setContentPane(content);
		}

		/**
		 * Shows only the first fieldNames.length columns of each data row, so table row i is data
		 * index i and getSelectedPK can still read hidden columns such as the pk. Every data row
		 * needs at least that many columns, or subList throws.
		 */
		private JComponent createTable() {
			Vector names = new Vector();
			String[] fieldNames = model.getFieldName();
			for (int i = 0; i < fieldNames.length; i++)
				names.add(fieldNames[i]);
			Vector rows = new Vector();
			for (int i = 0; i < data.size(); i++)
				rows.add(new Vector(((Vector) data.get(i)).subList(0, fieldNames.length)));
			table = new UITable(new DefaultTableModel(rows, names) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Preselecting the first row lets Enter or OK pick it immediately.
			if (data.size() > 0)
				table.setRowSelectionInterval(0, 0);
			return table;
		}

		/**
		 * Works in two passes. The first pass creates a node per row keyed by the child field's
		 * value. The second attaches each node under the node whose key equals its father value,
		 * or under the title root when no row has that key.
		 */
		private JComponent createTree() {
			AbstractRefTreeModel treeModel = (AbstractRefTreeModel) model;
			int child = model.getFieldIndex(treeModel.getChildField());
			int father = model.getFieldIndex(treeModel.getFatherField());
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(model.getRefTitle());
			Map nodes = new HashMap();
			for (int i = 0; i < data.size(); i++) {
				Vector row = (Vector) data.get(i);
				nodes.put(row.get(child), new DefaultMutableTreeNode(row) {
					public String toString() {
						Vector r = (Vector) getUserObject();
						// The label joins columns 0 and 1 with a space, for example "01 Head
						// office", so rows need at least two columns.
						return r.get(0) + " " + r.get(1);
					}
				});
			}
			for (int i = 0; i < data.size(); i++) {
				Vector row = (Vector) data.get(i);
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodes.get(row.get(father));
				(parent == null ? root : parent).add((DefaultMutableTreeNode) nodes.get(row.get(child)));
			}
			tree = new UITree(new DefaultTreeModel(root));
			tree.setShowsRootHandles(true);
			// getRowCount grows as rows expand, so this loop ends with every level open.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			return tree;
		}

		/**
		 * The table index maps straight into data because no sorter or filter is installed here. A
		 * tree selection reads the row stored in the node; the title root holds a String and
		 * yields null.
		 */
		String getSelectedPK() {
			Vector row = null;
			if (table != null && table.getSelectedRow() >= 0)
				row = (Vector) data.get(table.getSelectedRow());
			if (tree != null && tree.getSelectionPath() != null) {
				TreePath path = tree.getSelectionPath();
				Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
				row = obj instanceof Vector ? (Vector) obj : null;
			}
			if (row == null)
				return null;
			Object pk = row.get(model.getFieldIndex(model.getPkFieldCode()));
			return pk == null ? null : pk.toString();
		}
	}
}
