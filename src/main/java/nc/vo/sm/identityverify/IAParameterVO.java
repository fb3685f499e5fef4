/*
 * Holds one string key/value parameter of an identity-verification mode; IAConfVO clones these one
 * by one and copies them into an IAContext table.
 */
package nc.vo.sm.identityverify;

public class IAParameterVO extends nc.vo.pub.ValueObject{
	public String Key = null;
	public String Value = null;
public IAParameterVO() {
	super();
}
/**
 * Sets key and value on the clone after super.clone; strings are immutable, so sharing them does
 * not link the two copies.
 */
public Object clone() {
	Object o = null;
    try {
        o = super.clone();
    }
    catch (Exception e) {
    }
	
	IAParameterVO vo = (IAParameterVO)o;
	vo.setKey(this.getKey());
	vo.setValue(this.getValue());
	return vo;
}
public java.lang.String getEntityName() {
    return null;
}
public java.lang.String getKey() {
	return Key;
}
public java.lang.String getValue() {
	return Value;
}
public void setKey(java.lang.String newKey) {
	Key = newKey;
}
public void setValue(java.lang.String newValue) {
	Value = newValue;
}
public void validate() throws nc.vo.pub.ValidationException {
}
}
