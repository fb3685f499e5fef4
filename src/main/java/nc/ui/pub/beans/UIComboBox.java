/*
 * Combo box held at a fixed 20-pixel height, with a custom renderer, button UI, UIComboBoxUI
 * delegate and an Enter key binding set up on construction. Every constructor runs initialize,
 * which relies on the arrow button found by getButton. Items may be IConstEnum objects; the
 * accessors and setSelectedItem let callers address them by the element itself, its name or its
 * value. The translate property always reads false and its setter ignores input.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import nc.ui.plaf.basic.UIComboBoxUI;
import nc.ui.pub.beans.constenum.IConstEnum;

public class UIComboBox extends JComboBox {

	/**
	 * Height enforced by initialize and by both setBounds overloads.
	 */
	private final static int HEIGHT = 20;

	private boolean fieldTranslate = false;

	/**
	 * UIComboBox 构造子注解。
	 */
	public UIComboBox() {
		super();
		initialize();
	}

	/**
	 * UIComboBox 构造子注解。
	 */
	public UIComboBox(Object[] items) {
		super(items);
		initialize();
	}

	/**
	 * UIComboBox 构造子注解。
	 */
	public UIComboBox(Vector items) {
		super(items);
		initialize();
	}

	/**
	 * UIComboBox 构造子注解。
	 */
	public UIComboBox(ComboBoxModel aModel) {
		super(aModel);
		initialize();
	}

	/**
	 * 高度固定为 HEIGHT。
	 */
	public void setBounds(int x, int y, int width, int height) {
		// The height argument is dropped: setBounds(0, 0, 120, 35) gives a 120 x 20 box.
		super.setBounds(x, y, width, HEIGHT);
	}

	/**
	 * 高度固定为 HEIGHT。
	 */
	public void setBounds(Rectangle r) {
		// Writes HEIGHT into the passed Rectangle itself, so the caller's object is changed too.
		r.height = HEIGHT;
		super.setBounds(r);
	}

	/**
	 * 获得下拉按钮。
	 */
	public JButton getButton() {
		// Scans only direct children and returns the first JButton, or null; initialize and
		// setEditable call methods on the result, so they depend on the installed UI adding a
		// button child.
		Component[] coms = getComponents();
		for (int i = 0; i < coms.length; i++) {
			Component com = coms[i];
			if (com instanceof JButton)
				return (JButton) com;
		}
		return null;
	}

	/**
	 * UIComboBox 初始化器。
	 */
	private void initialize() {
		// Preferred, minimum and maximum are all 100 x HEIGHT, so layout managers get the same
		// size from each query.
		setSize(100, HEIGHT);
		setPreferredSize(new Dimension(100, HEIGHT));
		setMaximumSize(new Dimension(100, HEIGHT));
		setMinimumSize(new Dimension(100, HEIGHT));
		setRenderer(new UIComboboxRender());
		// The button exists here because the JComboBox constructor has already called updateUI,
		// which installs UIComboBoxUI.
		getButton().setUI(ComboboxButtonUI.getInstance());
		registerKey();
	}
	/**
	 * @return the fieldTranslate
	 */
	public boolean isTranslate() {
		return fieldTranslate;
	}

	/**
	 * 忽略传入的值，翻译设置不可修改。
	 */
	public void setTranslate(boolean translate) {
	}
	/**
	* 注册按键绑定
	 */
	private void registerKey() {
		
		// Binds Enter on key press (released false) in the focused map to the "transFocus" action
		// name.
		InputMap map = this.getInputMap(WHEN_FOCUSED);
		ActionMap am = this.getActionMap();
		
		String key = ShortCutKeyAction.KEY_FOCUS_TRANSFER;
		map.put(KeyStroke.getKeyStroke(ShortCutKeyAction.VK_ENTER, 0, false),
				key);
		am.put(key, new ShortCutKeyAction(ShortCutKeyAction.VK_ENTER));
	}
	/**
	 * 快键键动作
	 */
	class ShortCutKeyAction extends AbstractAction {
		/**
		 * Chooses the branch in actionPerformed; only VK_ENTER, which equals the AWT Enter code
		 * 10, does anything.
		 */
		int keycode = -1;

		final static int VK_ENTER = 10;

		final static String KEY_FOCUS_TRANSFER = "transFocus";

		public ShortCutKeyAction(int keycode) {
			this.keycode = keycode;
		}

		public void actionPerformed(ActionEvent e) {

			// This is the action's own enabled flag, which AbstractAction sets true by default,
			// not the combo box's.
			if (isEnabled()) {
				switch (keycode) {
				case VK_ENTER:
					// 如果在表格内部，回车不用失去焦点，暂时特殊处理。
					if (UIComboBox.this.getParent() instanceof JTable) {
						// Commits the row highlighted in the popup list; the cast holds because
						// updateUI installs UIComboBoxUI, and an index of -1 clears the selection.
						UIComboBox.this.setSelectedIndex(((UIComboBoxUI)UIComboBox.this.getUI()).getPopup().getList().getSelectedIndex());
					} else {
						FocusUtils.focusNextComponent(UIComboBox.this);
					}
					break;
				}
			}
		}
	}
	/**
	 * A null array is ignored; otherwise each element is added in order, and an empty array adds
	 * nothing.
	 */
	public void addItems(Object[] os) {
		if (os != null) {
			for (int i = 0, len = os.length - 1; i <= len; i++) {
				addItem(os[i]);
			}
		}

	}
	/**
	 * Unwraps an IConstEnum selection to its value; any other selection, or null when nothing is
	 * selected, is returned unchanged.
	 */
	public Object getSelectdItemValue(){
		Object value = getSelectedItem();
		if(value instanceof nc.ui.pub.beans.constenum.IConstEnum){
			value = ((nc.ui.pub.beans.constenum.IConstEnum)value).getValue();
		}
		return value;
	}
	public Object getSelectedItemName(){
		Object value = getSelectedItem();
		if(value instanceof nc.ui.pub.beans.constenum.IConstEnum){
			value = ((nc.ui.pub.beans.constenum.IConstEnum)value).getName();
		}
		return value;
	}
	/**
	 * Scanning from index 0, an element equal to anObject stops the search as is; otherwise the
	 * first IConstEnum whose name or value equals anObject replaces it. Example: with an element
	 * named "A" with value 1, setSelectedItem(1) selects that element, but "1" does not, since
	 * equals is type-sensitive. A null or IConstEnum argument, or an empty model, skips the
	 * search.
	 */
	public void setSelectedItem(Object anObject){
		if(anObject!=null){
			// 有模型并且不是要选择的对象为IConstEnum
			if(!(anObject instanceof nc.ui.pub.beans.constenum.IConstEnum) && (dataModel!=null&&dataModel.getSize()>0)){
				int i = 0;
				int size = dataModel.getSize();
				for(;i<size;i++){
					Object o = dataModel.getElementAt(i);
					
					if(anObject.equals(o)){//直接比较相同，则退出循环
						break;
					}
					
					if(o instanceof nc.ui.pub.beans.constenum.IConstEnum){
						String name = ((nc.ui.pub.beans.constenum.IConstEnum)o).getName();
						Object value = ((nc.ui.pub.beans.constenum.IConstEnum)o).getValue();
						// 按名称或值匹配
						if(anObject.equals(name) || anObject.equals(value)){
							anObject = o;
							break;
						}
					}
					
				}
			}	
		}
		
		super.setSelectedItem(anObject);
	}
	/**
	 * getItemAt yields null for an out-of-range index, so this returns null then.
	 */
	public Object getItemValueAt(int index){
		Object value = super.getItemAt(index);
		if(value instanceof nc.ui.pub.beans.constenum.IConstEnum){
			value = ((nc.ui.pub.beans.constenum.IConstEnum)value).getValue();
		}
		return value;
	}
	public Object getItemNameAt(int index){
		Object value = super.getItemAt(index);
		if(value instanceof nc.ui.pub.beans.constenum.IConstEnum){
			value = ((nc.ui.pub.beans.constenum.IConstEnum)value).getName();
		}
		return value;
	}
	/**
	 * 
	 * @param name
	 * @return obj 可能界面状态没有加载该值，只是从后台带过来，就返回-1，这样就不用阻断了。
	 */
	public int getItemIndexByName(Object name){
		// Compares each element directly and IConstEnum names only; values are ignored.
		return getItemIndexByNameOrValue(name, false, true);
	}
	/**
	 * 
	 * @param value
	 * @return obj 可能界面状态没有加载该值，只是从后台带过来，就返回-1，这样就不用阻断了。
	 */
	public int getItemIndexByValue(Object value){
		return getItemIndexByNameOrValue(value, true, false);
	}
	/**
	 * 
	 * @param obj
	 * @param bvalue
	 * @param bname
	 * @return obj 可能界面状态没有加载该值，只是从后台带过来，就返回-1，这样就不用阻断了。
	 */
	private int getItemIndexByNameOrValue(Object obj,boolean bvalue,boolean bname){
		// Per element, direct equality is tried first, then the value if bvalue, then the name if
		// bname; the first hit wins. Null obj or an empty model gives -1.
		int index = -1;
		if(obj!=null && dataModel != null && dataModel.getSize()>0){
			int i = 0;
			int size = dataModel.getSize();
			for(;i < size;i++){
				Object o = dataModel.getElementAt(i);
				if(obj.equals(o)){
					index = i;
					break;
				}
				if(o instanceof nc.ui.pub.beans.constenum.IConstEnum){
					
					if(bvalue){
						Object value = ((nc.ui.pub.beans.constenum.IConstEnum)o).getValue();
						if(obj.equals(value) ){
							index = i;
							break;
						}
					}
					
					if(bname){
						String name = ((nc.ui.pub.beans.constenum.IConstEnum)o).getName();
						if(obj.equals(name)){
							index = i;
							break;
						}
					}
					
				}
			}
		}
		return index;
	}
	/**
	 * 
	 * @param value
	 * @return obj 可能界面状态没有加载该值，只是从后台带过来，就返回-1，这样就不用阻断了。
	 */
	public int getItemIndexByObject(Object value){
		// Both checks on: with elements [E(name "Y", value "N"), E(name "N", value "Y")], looking
		// up "Y" gives 0, because element 0's name matches before element 1 is reached.
		return getItemIndexByNameOrValue(value, true, true);
	}

	@Override
	public void updateUI(){
		// Installs UIComboBoxUI the first time, even when the look and feel maps something else;
		// afterwards keeps the existing delegate, as UISpinner does.
		if(!(getUI() instanceof UIComboBoxUI)){
			setUI(new UIComboBoxUI());
		}
	}
	/**
	 * 是否可编辑
	 *
	 * @param aFlag
	 */
	public void setEditable(boolean aFlag){
		super.setEditable(aFlag);
		// Mirrors the editable flag onto the arrow button as the ISEDITABLE client property, where
		// whatever paints the button can read it.
		getButton().putClientProperty("ISEDITABLE", new Boolean(aFlag));
	}
}
