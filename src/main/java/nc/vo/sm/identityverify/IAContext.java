/*
 * Carries verification parameters as a key-to-value table, filled by IAConfVO.convertToContext.
 */
package nc.vo.sm.identityverify;

import java.util.Hashtable;

import nc.vo.pub.ValueObject;

public class IAContext extends ValueObject{
    private Hashtable m_htParameters = null;
public IAContext() {
}
public java.lang.String getEntityName() {
    return null;
}
/**
 * Creates the table on first use, so callers get a non-null table they can add to.
 */
public Hashtable getParameters() {
	if(m_htParameters == null)
		m_htParameters = new Hashtable();
	return m_htParameters;
}
/**
 * A null key returns null instead of reaching Hashtable.get, which would throw.
 */
public Object getValue(String key) {
	if(key != null){
		return getParameters().get(key);
	}else
		return null;
}
public void validate() throws nc.vo.pub.ValidationException {
}
}
