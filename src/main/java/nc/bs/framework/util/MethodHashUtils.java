/*
 * Turns each method into a 64-bit hash of its name, parameter types and return type, and maps such
 * hashes back to methods. For each class, the declared methods are hashed once and kept in two
 * weakly keyed caches: one from hash to method, one from the method's toString text to hash. Both
 * lookups fall back to the superclass when the class itself has no match. A cache entry goes away
 * once its class is no longer strongly reachable.
 */
package nc.bs.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MethodHashUtils {
  /**
   * Class to (Long hash to Method), filled lazily by getMethod and guarded by locking on this map.
   */
  private static Map methodMaps = new WeakHashMap();
  /**
   * Class to (method toString text to Long hash), filled lazily by getMethodHash.
   */
  private static Map hashMaps = new WeakHashMap();

  public static Method getMethod(Class clazz, long hash) {
    Long key = new Long(hash);
    Map methodMap;
    synchronized (methodMaps) {
      methodMap = (Map) methodMaps.get(clazz);
    }
    if (methodMap == null) {
      synchronized (methodMaps) {
        // Checked again under the lock, so two threads that miss at the same time build the map
        // for a class only once.
        if ((methodMap = (Map) methodMaps.get(clazz)) == null) {
          methodMap = getClassMethodMap(clazz);
          methodMaps.put(clazz, methodMap);
        }
      }
    }
    Method method = (Method) methodMap.get(key);
    if (method == null) {
      Class superClass = clazz.getSuperclass();
      // The hash is not among this class's declared methods, so it is searched for among the
      // superclass's declared methods.
      method = getMethod(superClass, hash);
    }
    return method;
  }

  public Long getMethodHash(Class clazz, Method method) {
    String key = method.toString();
    Map hashMap = (Map) hashMaps.get(clazz);
    if (hashMap == null) {
      synchronized (hashMaps) {
        if ((hashMap = (Map) hashMaps.get(clazz)) == null) {
          hashMap = getClassHashMap(clazz);
          hashMaps.put(clazz, hashMap);
        }
      }
    }
    Long hash = (Long) hashMap.get(key);
    // A miss goes on to the superclass, where an inherited method is declared; past Object it
    // stays null.
    if (hash == null) {
      if (clazz.getSuperclass() != null) {
        Class superClass = clazz.getSuperclass();
        hash = getMethodHash(superClass, method);
      }
    }
    return hash;
  }

  public static long methodHash(Method method)
      throws NoSuchAlgorithmException, IOException {
    Class[] parameterTypes = method.getParameterTypes();
    // Builds a JVM-style descriptor; for int foo(String, long[]) it is foo(Ljava/lang/String;[J)I.
    String methodDesc = method.getName() + '(';
    for (int j = 0; j < parameterTypes.length; j++) {
      methodDesc = methodDesc + getTypeString(parameterTypes[j]);
    }
    methodDesc = methodDesc + ')' + getTypeString(method.getReturnType());
    long hash = 0L;
    ByteArrayOutputStream bout = new ByteArrayOutputStream(512);
    MessageDigest digest = MessageDigest.getInstance("SHA");
    DataOutputStream dataOut = new DataOutputStream(new DigestOutputStream(
        bout, digest));
    // writeUTF emits a two-byte length and then the modified UTF-8 text, so the SHA-1 digest
    // covers the length too; bout merely collects the same bytes.
    dataOut.writeUTF(methodDesc);
    dataOut.flush();
    byte[] abyte0 = digest.digest();
    // first eight digest bytes, little-endian
    for (int j = 0; j < Math.min(8, abyte0.length); j++) {
      hash += (long) (abyte0[j] & 0xFF) << j * 8;
    }
    return hash;
  }

  public static String getTypeString(Class cl) {
    if (cl == Byte.TYPE) {
      return "B";
    }
    if (cl == Character.TYPE) {
      return "C";
    }
    if (cl == Double.TYPE) {
      return "D";
    }
    if (cl == Float.TYPE) {
      return "F";
    }
    if (cl == Integer.TYPE) {
      return "I";
    }
    if (cl == Long.TYPE) {
      return "J";
    }
    if (cl == Short.TYPE) {
      return "S";
    }
    if (cl == Boolean.TYPE) {
      return "Z";
    }
    if (cl == Void.TYPE) {
      return "V";
    }
    if (cl.isArray()) {
      return "[" + getTypeString(cl.getComponentType());
    }
    // Any other class becomes L, its binary name with dots turned to slashes, and a semicolon;
    // String[] therefore gives [Ljava/lang/String;.
    return "L" + cl.getName().replace('.', '/') + ';';
  }

  private static Map getClassHashMap(Class clazz) {
    Method[] methods = clazz.getDeclaredMethods();
    HashMap map = new HashMap();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      // A method whose hashing throws is left out of the map, so lookups for it go on to the
      // superclass.
      try {
        long hash = methodHash(method);
        map.put(method.toString(), new Long(hash));
      } catch (Exception localException) {
      }
    }
    return map;
  }

  private static Map getClassMethodMap(Class clazz) {
    Method[] methods = clazz.getDeclaredMethods();
    HashMap map = new HashMap();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      try {
        Long hash = new Long(methodHash(method));
        map.put(hash, method);
      } catch (Exception localException) {
      }
    }
    return map;
  }
}
