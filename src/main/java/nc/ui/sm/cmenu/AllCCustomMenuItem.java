/*
 * Holds static caches for the custom menu: a list of menu items, the current user's shortcut
 * buttons, and a parameter table. The buttons are loaded lazily from the custom menu query
 * service, and the table's "userid" entry selects whose buttons are loaded. getClone copies a
 * function registration VO field by field.
 */
package nc.ui.sm.cmenu;

import java.util.ArrayList;
import java.util.Hashtable;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class AllCCustomMenuItem {
	private static ArrayList m_allMenuItems = null;

	private static ArrayList m_allButtons = null;

	private static Hashtable m_paraHash = null;

	/**
	 * Going through getAllButtons means the first add loads the stored buttons before appending
	 * this one.
	 */
	public static void addButton(ExeAppButton button) {
		getAllButtons().add(button);
	}

	public static void deleteButton(ExeAppButton button) {
		m_allButtons.remove(button);
	}

	/** 换用户时丢掉上一个用户的按钮，下次 getAllButtons 按新的 "userid" 重取 */
	public static void clearButtons() {
		m_allButtons = null;
	}

	/**
	 * The field is assigned before the query runs, so the nested getAllButtons().add calls in the
	 * loop return this same list instead of loading again. A missing "userid" puts a null user ID
	 * into the condition. If the query throws, the empty list stays cached until clearButtons.
	 */
	public static ArrayList getAllButtons() {
		if (m_allButtons == null) {
			m_allButtons = new ArrayList();
			try {
				CustomMenuButtonVO conditionVO = new CustomMenuButtonVO();
				conditionVO.setUserId((String) AllCCustomMenuItem
						.getParaHash().get("userid"));
				CustomMenuButtonVO[] buttons = SFServiceFacility
						.getCustomMenuQueryService().queryButtonsByVO(
								conditionVO, new Boolean(true));
				if (buttons != null) {
					for (int i = 0; i < buttons.length; i++) {
						ExeAppButton button = new ExeAppButton(buttons[i]);
						AllCCustomMenuItem.getAllButtons().add(button);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m_allButtons;
	}

	public static ArrayList getAllMenuItems() {
		if (m_allMenuItems == null) {
			m_allMenuItems = new ArrayList();
		}
		return m_allMenuItems;
	}

	/**
	 * Builds a fresh VO and sets thirteen properties from the source one by one; any property not
	 * listed keeps the new VO's default.
	 */
	public static FuncRegisterVO getClone(FuncRegisterVO oldFRVO) {
		FuncRegisterVO frVO = new FuncRegisterVO();
		frVO.setPrimaryKey(oldFRVO.getPrimaryKey());
		frVO.setClassName(oldFRVO.getClassName());
		frVO.setForbidFlag(oldFRVO.getForbidFlag());
		frVO.setFunCode(oldFRVO.getFunCode());
		frVO.setFunDesc(oldFRVO.getFunDesc());
		frVO.setFunLevel(oldFRVO.getFunLevel());
		frVO.setFunName(oldFRVO.getFunName());
		frVO.setFunProperty(oldFRVO.getFunProperty());
		frVO.setGroupFlag(oldFRVO.getGroupFlag());
		frVO.setParentId(oldFRVO.getParentId());
		frVO.setPkCorp(oldFRVO.getPkCorp());
		frVO.setSubsystemId(oldFRVO.getSubsystemId());
		frVO.setSystemFlag(oldFRVO.getSystemFlag());
		return frVO;
	}

	/**
	 * 获得参数列表
	 */
	public static Hashtable getParaHash() {
		if (m_paraHash == null) {
			try {
				m_paraHash = new Hashtable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m_paraHash;
	}

	/**
	 * Takes effect only while no table exists yet, including one created by getParaHash; later
	 * calls leave the current table in place.
	 */
	public static void setParaHash(Hashtable paraHash) {
		if (m_paraHash == null) {
			try {
				m_paraHash = new Hashtable();
				m_paraHash = paraHash;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
