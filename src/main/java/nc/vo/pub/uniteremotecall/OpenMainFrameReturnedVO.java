/*
 * A mutable result holder extending ValueObject that carries a license check code, hotkey
 * registrations, a file list, a mutex user-power record, the default menu's function list and the
 * current node's button powers. Each value is stored and read only through its own accessor pair,
 * with no checks. Arrays and lists are kept and handed back as the same references, so a change
 * made through a returned array or list is seen by every later reader.
 */
package nc.vo.pub.uniteremotecall;

import java.util.ArrayList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.hotkey.HotkeyRegisterVO;
import nc.vo.sm.user.UserPowerVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class OpenMainFrameReturnedVO extends ValueObject {
  /**
   * Being a primitive int, this reads 0 until setCheckLienceResult is called, while the other
   * fields read null.
   */
  private int m_intCheckLienceResult;

  private HotkeyRegisterVO[] m_HotKeyRegisterVos = null;
  private String[] m_strFiles = null;
  private nc.vo.sm.user.UserPowerVO m_voMutex = null;
  /**
   * Raw ArrayList with no element type, so callers must cast each element they take out.
   */
  private ArrayList allUnionfunc=null;//默认主菜单的功能权限
  private PowerResultVO voPowerButton=null;//当前节点的按钮权限
  public OpenMainFrameReturnedVO() {
    super();
  }
  public int getCheckLienceResult() {
    return m_intCheckLienceResult;
  }
  public String getEntityName() {
    return null;
  }
  public String[] getFiles() {
    return m_strFiles;
  }
  public HotkeyRegisterVO[] getHotKeyRegisterVos() {
    return m_HotKeyRegisterVos;
  }
  public void setCheckLienceResult(int newCheckLienceResult) {
    m_intCheckLienceResult = newCheckLienceResult;
  }
  public void setFiles(String[] newFiles) {
    m_strFiles = newFiles;
  }
  public void setHotKeyRegisterVos(HotkeyRegisterVO[] newHotKeyRegisterVos) {
    m_HotKeyRegisterVos = newHotKeyRegisterVos;
  }
  /**
   * validate 方法。
   */
  public void validate() throws ValidationException {
  }
  /**
   * 功能：返回 成员属性互斥信息
   */
  public UserPowerVO getVOMutex() {
  	return m_voMutex;
  }
  public void setVOMutex(UserPowerVO mutex) {
  	m_voMutex = mutex;
  }
  public ArrayList getAllUnionfunc() {
    return allUnionfunc;
  }
  public void setAllUnionfunc(ArrayList allUnionfunc) {
    this.allUnionfunc = allUnionfunc;
  }
  public PowerResultVO getVoPowerButton() {
    return voPowerButton;
  }
  public void setVoPowerButton(PowerResultVO voPowerButton) {
    this.voPowerButton = voPowerButton;
  }
}
