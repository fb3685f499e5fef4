package nc.ui.pub;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 功能节点按钮条上的一个按钮（或菜单项）：名称、提示、编码、热键、状态和子按钮。
 * 有子按钮的按钮在按钮条上显示为下拉菜单；复选组的子按钮显示为复选菜单项，互斥模式下只能选一个。
 */
public class ButtonObject implements java.io.Serializable {

	private static int tagCount = 0;

	private String m_name = null;

	private String m_hint = null;

	private String m_code = null;

	/** 权限：小于 0 表示临时节点，不受权限控制 */
	private int m_power = 0;

	private String m_internalTag = null;

	private String m_hotKey = null;

	private int m_modifiers = 0;

	private String m_displayHotkey = null;

	private boolean m_enabled = true;

	private boolean m_visible = true;

	private boolean m_selected = false;

	private boolean m_isPower = true;

	private boolean m_powerContrl = true;

	private boolean m_exclusiveMode = false;

	private boolean m_checkboxGroup = false;

	private boolean m_seperator = false;

	private ButtonObject m_parent = null;

	private Vector m_children = new Vector();

	private ArrayList m_unionFuncBtns = null;

	private Object m_data = null;

	public ButtonObject(String name) {
		this(name, name);
	}

	public ButtonObject(String name, String hint) {
		this(name, hint, 0, name);
	}

	public ButtonObject(String name, String hint, int power, String code) {
		super();
		m_name = name;
		m_hint = hint;
		m_power = power;
		m_code = code;
		synchronized (ButtonObject.class) {
			m_internalTag = "BO" + (++tagCount);
		}
	}

	public void addChildButton(ButtonObject child) {
		child.setParent(this);
		m_children.add(child);
	}

	public void removeChildButton(ButtonObject child) {
		m_children.remove(child);
	}

	public void removeAllChildren() {
		m_children.clear();
	}

	public ButtonObject[] getChildButtonGroup() {
		return (ButtonObject[]) m_children.toArray(new ButtonObject[m_children.size()]);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public Vector getChildren() {
		return m_children;
	}

	public String getCode() {
		return m_code;
	}

	public void setCode(String code) {
		m_code = code;
	}

	public String getDisplayHotkey() {
		return m_displayHotkey;
	}

	public void setDisplayHotkey(String displayHotkey) {
		m_displayHotkey = displayHotkey;
	}

	public String getHint() {
		return m_hint;
	}

	public void setHint(String hint) {
		m_hint = hint;
	}

	public String getHotKey() {
		return m_hotKey;
	}

	public void setHotKey(String hotKey) {
		m_hotKey = hotKey;
	}

	/** 唯一标识，按钮条以它对应按钮与界面组件 */
	public String getInternalTag() {
		return m_internalTag;
	}

	public int getModifiers() {
		return m_modifiers;
	}

	public void setModifiers(int modifiers) {
		m_modifiers = modifiers;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public ButtonObject getParent() {
		return m_parent;
	}

	public void setParent(ButtonObject parent) {
		m_parent = parent;
	}

	public int getPower() {
		return m_power;
	}

	public boolean isPower() {
		return m_isPower;
	}

	public void setPower(boolean isPower) {
		m_isPower = isPower;
	}

	public boolean isPowerContrl() {
		return m_powerContrl;
	}

	public void setPowerContrl(boolean powerContrl) {
		m_powerContrl = powerContrl;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public void setEnabled(boolean enabled) {
		m_enabled = enabled;
	}

	public boolean isVisible() {
		return m_visible;
	}

	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	public boolean isSelected() {
		return m_selected;
	}

	public void setSelected(boolean selected) {
		m_selected = selected;
	}

	public boolean isExclusiveMode() {
		return m_exclusiveMode;
	}

	public void setExclusiveMode(boolean exclusiveMode) {
		m_exclusiveMode = exclusiveMode;
	}

	public boolean isCheckboxGroup() {
		return m_checkboxGroup;
	}

	public void setCheckboxGroup(boolean checkboxGroup) {
		m_checkboxGroup = checkboxGroup;
	}

	public boolean isSeperator() {
		return m_seperator;
	}

	public void setSeperator(boolean seperator) {
		m_seperator = seperator;
	}

	/** 统合按钮：一次点击依次执行多个按钮 */
	public boolean isUnionFunc() {
		return m_unionFuncBtns != null && m_unionFuncBtns.size() > 0;
	}

	public ArrayList getUnionFuncBtns() {
		return m_unionFuncBtns;
	}

	public void setUnionFuncBtns(ArrayList unionFuncBtns) {
		m_unionFuncBtns = unionFuncBtns;
	}

	public Object getData() {
		return m_data;
	}

	public void setData(Object data) {
		m_data = data;
	}

	public String toString() {
		return m_name;
	}
}
