/*
 * Holds one hotkey registration record and turns its stored key text and modifier mask into a
 * Swing KeyStroke. The fields are the key, function code, button code, display text, hotkey text
 * and modifier mask. validate checks five of these fields for null together and reports every
 * missing one in a single exception. The instance getKeyStroke reads the stored hotkey text and
 * mask and hands them to the static converter. The converter maps single characters and named keys
 * to KeyEvent codes and otherwise falls back to NCKey.getKeyCode.
 */
package nc.vo.pub.hotkey;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class HotkeyRegisterVO extends ValueObject {
	// 联合主键值
	public String m_pk_hotkey;
	// 功能编码
	public String m_fun_code;
	// 按钮编码
	public String m_button_name;
	// 热键显示值
	public String m_display;
	// 热键值
	public String m_hotkey;
	// 辅助热键的掩码值
	public Integer m_alt_meta_ctrl_shift;

	public HotkeyRegisterVO() {
		super();
	}

	/**
	 * @param newPk_hotkey
	 *            String
	 */
	public HotkeyRegisterVO(String newPk_hotkey) {

		super();
		m_pk_hotkey = newPk_hotkey;
	}

	/**
	 * Any exception from super.clone is swallowed; in that case o stays null and null is returned.
	 */
	@Override
	public Object clone() {

		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		HotkeyRegisterVO hotkeyRegister = (HotkeyRegisterVO) o;
		return hotkeyRegister;
	}

	@Override
	public String getEntityName() {

		return "HotkeyRegister";
	}

	@Override
	public String getPrimaryKey() {

		return m_pk_hotkey;
	}

	/**
	 * @param newPk_hotkey
	 *            String
	 */
	@Override
	public void setPrimaryKey(String newPk_hotkey) {

		m_pk_hotkey = newPk_hotkey;
	}

	/**
	 * 访问属性 pk_hotkey 的 get 方法。
	 * 
	 * @return 联合主键值: String
	 */
	public String getPk_hotkey() {

		return m_pk_hotkey;
	}

	/**
	 * 访问属性 fun_code 的 get 方法。
	 * 
	 * @return 功能编码: String
	 */
	public String getFun_code() {

		return m_fun_code;
	}

	/**
	 * 访问属性 button_name 的 get 方法。
	 * 
	 * @return 按钮编码: String
	 */
	public String getButton_name() {

		return m_button_name;
	}

	/**
	 * 访问属性 hotkey 的 get 方法。
	 * 
	 * @return 热键值: String
	 */
	public String getHotkey() {

		return m_hotkey;
	}

	/**
	 * 访问属性 alt_meta_ctrl_shift 的 get 方法。
	 * 
	 * @return 辅助热键的掩码值: Integer
	 */
	public Integer getAlt_meta_ctrl_shift() {

		return m_alt_meta_ctrl_shift;
	}

	/**
	 * 设置属性 pk_hotkey 的 set 方法。
	 * 
	 * @param newPk_hotkey
	 *            String 联合主键值
	 */
	public void setPk_hotkey(String newPk_hotkey) {

		m_pk_hotkey = newPk_hotkey;
	}

	/**
	 * 设置属性 fun_code 的 set 方法。
	 * 
	 * @param newFun_code
	 *            String 功能编码
	 */
	public void setFun_code(String newFun_code) {

		m_fun_code = newFun_code;
	}

	/**
	 * 设置属性 button_name 的 set 方法。
	 * 
	 * @param newButton_name
	 *            String 按钮编码
	 */
	public void setButton_name(String newButton_name) {

		m_button_name = newButton_name;
	}

	/**
	 * 设置属性 hotkey 的 set 方法。
	 * 
	 * @param newHotkey
	 *            String 热键值
	 */
	public void setHotkey(String newHotkey) {

		m_hotkey = newHotkey;
	}

	/**
	 * 设置属性 alt_meta_ctrl_shift 的 set 方法。
	 * 
	 * @param newAlt_meta_ctrl_shift
	 *            Integer 辅助热键的掩码值
	 */
	public void setAlt_meta_ctrl_shift(Integer newAlt_meta_ctrl_shift) {

		m_alt_meta_ctrl_shift = newAlt_meta_ctrl_shift;
	}

	@Override
	public void validate() throws ValidationException {

		// Collects the names of required fields that are null, in the order they are checked.
		// m_alt_meta_ctrl_shift is not checked, so a null mask passes validation.
		ArrayList errFields = new ArrayList();
		// 联合主键值不能为空
		if (m_pk_hotkey == null) {
			errFields.add(new String("m_pk_hotkey"));
		}
		// 功能编码不能为空
		if (m_fun_code == null) {
			errFields.add(new String("m_fun_code"));
		}
		// 按钮编码不能为空
		if (m_button_name == null) {
			errFields.add(new String("m_button_name"));
		}
		// 热键显示值不能为空
		if (m_display == null) {
			errFields.add(new String("m_display"));
		}
		// 热键值不能为空
		if (m_hotkey == null) {
			errFields.add(new String("m_hotkey"));
		}

		// The message is started before anything is known to be missing; it is only used when at
		// least one field name was collected.
		StringBuffer message = new StringBuffer();
		message.append("下列字段不能为空：");

		if (errFields.size() > 0) {
			// The first name is appended without a separator and each later name is preceded by
			// "、". For example, null m_fun_code and m_hotkey give a message ending in
			// "m_fun_code、m_hotkey".
			String[] temp = (String[]) errFields.toArray(new String[0]);
			message.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				message.append("、");
				message.append(temp[i]);
			}
			throw new NullFieldException(message.toString());
		}
	}

	public String getDisplay() {
		return m_display;
	}

	// 返回KeyStroke的实例
	public KeyStroke getKeyStroke() {

		int keyCode = 0;
		// A null mask leaves modifiers at -1, which makes the static method return null instead of
		// building a keystroke.
		int modifiers = -1;
		if (this.getAlt_meta_ctrl_shift() != null) {
			modifiers = this.getAlt_meta_ctrl_shift().intValue();
		}

		return getKeyStroke(this.getHotkey(), modifiers);
	}

	// 按热键文本和辅助键掩码生成KeyStroke，热键为空或掩码为负时返回null
	public static KeyStroke getKeyStroke(String hotkey, int alt_meta_ctrl_shift) {
		// -1 marks "no key matched yet" and is tested after all the mappings have been tried.
		int keyCode = -1;
		int modifiers = alt_meta_ctrl_shift;

		// Null text, blank text or a negative mask all return null before any parsing takes place.
		if ((hotkey == null) || (hotkey.trim().length() == 0) || alt_meta_ctrl_shift < 0)
			return null;

		// Trimming and upper-casing let inputs such as " f5 " match "F5" and "a" match 'A'.
		String key = hotkey.trim().toUpperCase();
		if (key.length() == 1) {
			char c = key.charAt(0);
			// Digits and upper-case letters are used as their own key codes, because KeyEvent's VK
			// codes for 0-9 and A-Z equal those characters' values. For example, "a" becomes 'A',
			// which is 65, the value of VK_A.
			if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'))
				keyCode = c;
			else {
				// Listed punctuation maps to its dedicated VK constant. Any other single character
				// leaves keyCode at -1, so it falls through to NCKey.
				switch (c) {
				case '!':
					keyCode = KeyEvent.VK_EXCLAMATION_MARK;
					break;
				case '#':
					keyCode = KeyEvent.VK_NUMBER_SIGN;
					break;
				case '$':
					keyCode = KeyEvent.VK_DOLLAR;
					break;
				case '(':
					keyCode = KeyEvent.VK_LEFT_PARENTHESIS;
					break;
				case ')':
					keyCode = KeyEvent.VK_RIGHT_PARENTHESIS;
					break;
				case ',':
					keyCode = KeyEvent.VK_COMMA;
					break;
				case '-':
					keyCode = KeyEvent.VK_MINUS;
					break;
				case '.':
					keyCode = KeyEvent.VK_PERIOD;
					break;
				case '/':
					keyCode = KeyEvent.VK_SLASH;
					break;
				case ';':
					keyCode = KeyEvent.VK_SEMICOLON;
					break;
				case '=':
					keyCode = KeyEvent.VK_EQUALS;
					break;
				case '@':
					keyCode = KeyEvent.VK_AT;
					break;
				case '[':
					keyCode = KeyEvent.VK_OPEN_BRACKET;
					break;
				case '\\':
					keyCode = KeyEvent.VK_BACK_SLASH;
					break;
				case ']':
					keyCode = KeyEvent.VK_CLOSE_BRACKET;
					break;
				case '^':
					keyCode = KeyEvent.VK_CIRCUMFLEX;
					break;
				case '_':
					keyCode = KeyEvent.VK_UNDERSCORE;
					break;
				case '+':
					keyCode = KeyEvent.VK_PLUS;
					break;
				case ':':
					keyCode = KeyEvent.VK_COLON;
					break;

				default:
					break;
				}
			}
		} else if (key.equals("F1"))
			keyCode = KeyEvent.VK_F1;
		else if (key.equals("F2"))
			keyCode = KeyEvent.VK_F2;
		else if (key.equals("F3"))
			keyCode = KeyEvent.VK_F3;
		else if (key.equals("F4"))
			keyCode = KeyEvent.VK_F4;
		else if (key.equals("F5"))
			keyCode = KeyEvent.VK_F5;
		else if (key.equals("F6"))
			keyCode = KeyEvent.VK_F6;
		else if (key.equals("F7"))
			keyCode = KeyEvent.VK_F7;
		else if (key.equals("F8"))
			keyCode = KeyEvent.VK_F8;
		else if (key.equals("F9"))
			keyCode = KeyEvent.VK_F9;
		else if (key.equals("F10"))
			keyCode = KeyEvent.VK_F10;
		else if (key.equals("F11"))
			keyCode = KeyEvent.VK_F11;
		else if (key.equals("F12"))
			keyCode = KeyEvent.VK_F12;
		else if (key.equals("ENTER"))
			keyCode = KeyEvent.VK_ENTER;
		else if (key.equals("BACK_SPACE"))
			keyCode = KeyEvent.VK_BACK_SPACE;
		else if (key.equals("TAB"))
			keyCode = KeyEvent.VK_TAB;
		else if (key.equals("ESC"))
			keyCode = KeyEvent.VK_ESCAPE;
		else if (key.equals("SPACE"))
			keyCode = KeyEvent.VK_SPACE;
		else if (key.equals("PAGE_UP"))
			keyCode = KeyEvent.VK_PAGE_UP;
		else if (key.equals("PAGE_DOWN"))
			keyCode = KeyEvent.VK_PAGE_DOWN;
		else if (key.equals("END"))
			keyCode = KeyEvent.VK_END;
		else if (key.equals("HOME"))
			keyCode = KeyEvent.VK_HOME;
		else if (key.equals("LEFT"))
			keyCode = KeyEvent.VK_LEFT;
		else if (key.equals("UP"))
			keyCode = KeyEvent.VK_UP;
		else if (key.equals("RIGHT"))
			keyCode = KeyEvent.VK_RIGHT;
		else if (key.equals("DOWN"))
			keyCode = KeyEvent.VK_DOWN;
		else if (key.equals("INS"))
			keyCode = KeyEvent.VK_INSERT;
		else if (key.equals("DEL"))
			keyCode = KeyEvent.VK_DELETE;
		// Fallback for text matched by none of the branches. NCKey receives the original argument,
		// not the trimmed, upper-cased key.
		if (keyCode == -1) {
			keyCode = NCKey.getKeyCode(hotkey);
		}

		// Builds the keystroke from the resolved code and the mask, passed unchanged. For example,
		// "S" with InputEvent.CTRL_MASK (2) gives Ctrl+S.
		return KeyStroke.getKeyStroke(keyCode, modifiers);
	}

	public void setDisplay(String newDisplay) {
		m_display = newDisplay;
	}
}
