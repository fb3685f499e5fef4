/*
 * A static client-side facade that forwards each lock call unchanged to one shared LockBO
 * instance. The calls cover locking and freeing primary keys, singly or as arrays, listing the
 * users that hold locks, and removing users. Each method returns or throws exactly what the
 * matching LockBO call returns or throws, with the same arguments in the same order.
 */
package nc.ui.pub.lock;

import nc.bs.pub.lock.LockBO;
import nc.bs.uap.sf.excp.LockServiceException;
import nc.bs.uap.sf.excp.SystemFrameworkException;
import nc.vo.sm.user.LockPKUserVO;

public class LockBO_Client {

  /**
   * Created once when the class loads, so every static method in this class works through this
   * same object.
   */
  private static LockBO lockBO = new LockBO();

  public static void freePK(String pk, String userid, String dsName) throws LockServiceException {
    lockBO.freePK(pk, userid, dsName);
  }

  public static void freePKArray(String[] pkarray, String userid, String dsName)
      throws LockServiceException {
    lockBO.freePKArray(pkarray, userid, dsName);
  }

  /**
   * The ByUser variants forward to the LockBO methods of the same name. Their meaning, as distinct
   * from freePK and freePKArray, is defined there.
   */
  public static void freePKArrayByUser(String[] pkarray, String userid, String dsName)
      throws LockServiceException {
    lockBO.freePKArrayByUser(pkarray, userid, dsName);
  }

  public static void freePKByUser(String pk, String userid, String dsName)
      throws LockServiceException {
    lockBO.freePKByUser(pk, userid, dsName);
  }

  public static LockPKUserVO[] getAllLockedPKUsers() throws SystemFrameworkException {
    return lockBO.getAllLockedPKUsers();
  }

  public static LockPKUserVO[] getLockedPKUsers(String userID) throws SystemFrameworkException {
    return lockBO.getLockedPKUsers(userID);
  }

  public static boolean lockPK(String pk, String userid, String dsName)
      throws LockServiceException {
    return lockBO.lockPK(pk, userid, dsName);
  }

  public static boolean lockPKArray(String[] pkarray, String userid, String dsName)
      throws LockServiceException {
    return lockBO.lockPKArray(pkarray, userid, dsName);
  }

  /**
   * Returns one Boolean per element of pkarray. lockPKArray, by contrast, returns a single boolean
   * for the whole array.
   */
  public static Boolean[] lockPKArraySeparately(String[] pkarray, String userid, String dsName)
      throws LockServiceException {
    return lockBO.lockPKArraySeparately(pkarray, userid, dsName);
  }

  /**
   * Note the argument order: dsName comes first here, while the lock methods take it last.
   */
  public static void removeUser(String dsName, String[] userid) throws LockServiceException {
    lockBO.removeUser(dsName, userid);
  }

  /**
   * An overload without a data source name that forwards to LockBO's one-argument removeUser.
   */
  public static void removeUser(String[] userid) throws LockServiceException {
    lockBO.removeUser(userid);
  }

}
