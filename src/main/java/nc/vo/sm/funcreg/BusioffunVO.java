/*
 * Holds one record that links a function id to a busi id under its own key, relaId. The three
 * values can be read and written through typed getters and setters, or by name through
 * getAttributeValue and setAttributeValue. validate requires only relaId and reports missing
 * fields in a localized NullFieldException message. Each static get...Field method builds a
 * StringField descriptor on its first call and keeps it in a static field shared by all instances.
 */
package nc.vo.sm.funcreg;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;

public class BusioffunVO extends CircularlyAccessibleValueObject {
    private String relaId;
    private String funId;
    private String busiId;
    /**
     * The descriptors are static, so once its getter has built it, one StringField per attribute
     * serves the whole class.
     */
    private static StringField relaIdField;
    private static StringField funIdField;
    private static StringField busiIdField;

    /**
     * The default constructor leaves all three values null, so validate fails until relaId is set.
     */
    public BusioffunVO() {
        super();
    }
    /**
     * BusioffunVO 构造子注解。
     */
    public BusioffunVO(String newRelaId) {
        super();
        relaId = newRelaId;
    }
    /**
     * clone 方法。
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (Exception e) {
        }
        return ((BusioffunVO) o);
    }
    /**
     * @return java.lang.String
     */
    public java.lang.String getEntityName() {
        return "Busioffun";
    }

    /**
     * @return java.lang.String
     */
    public String getPrimaryKey() {
        // The primary key is the relaId field, so setPrimaryKey and the one-argument constructor
        // write the same value that getAttributeValue("relaId") reads.
        return relaId;
    }

    public void setPrimaryKey(String newRelaId) {
        relaId = newRelaId;
    }
    /**
     * @return String
     */
    public String getFunId() {
        return funId;
    }
    /**
     * @return String
     */
    public String getBusiId() {
        return busiId;
    }

    public void setFunId(String newFunId) {
        funId = newFunId;
    }

    /**
     * @param newBusiId String
     */
    public void setBusiId(String newBusiId) {
        busiId = newBusiId;
    }

    /**
     * 校验对象各属性之间的数据逻辑正确性。
     * 
     * @exception nc.vo.pub.ValidationException
     *                如果校验失败，抛出ValidationException，对错误进行解释。
     */
    public void validate() throws ValidationException {
        // 检查数据的完整性
        ArrayList errFields = new ArrayList();
        // 字段不能为空
        if (relaId == null) {
            errFields.add(new String("relaId"));
        }
        // The collected names are joined with commas and passed as the single parameter of the
        // resource string, so the message names each missing field; here the list can only be
        // "relaId".
        if (errFields.size() > 0) {
            Object[] temp = errFields.toArray();
            StringBuffer sFlds = new StringBuffer();
            sFlds.append(temp[0]);
            for (int i = 1; i < temp.length; i++) {
                sFlds.append(",");
                sFlds.append(temp[i]);
            }
            String message = NCLangRes4VoTransl.getNCLangRes().getStrByID(
                    "101601", "UPP101601-000152", null,
                    new String[] { sFlds.toString() });
            throw new NullFieldException(message);
        }
    }

    /**
     * 返回对象的属性名数组。
     * 
     * @return java.lang.String[]
     *  
     */
    public String[] getAttributeNames() {
        // These names match those accepted by getAttributeValue and setAttributeValue; the
        // primary key relaId is not listed.
        return new String[] { "funId", "busiId" };
    }

    public Object getAttributeValue(String attributeName) {

        // An unknown name falls through to null, so a misspelled name reads the same as an unset
        // value; a null name throws NullPointerException from equals.
        if (attributeName.equals("relaId")) {
            return relaId;
        }
        else if (attributeName.equals("funId")) {
            return funId;
        }
        else if (attributeName.equals("busiId")) {
            return busiId;
        }
        return null;
    }

    public void setAttributeValue(String name, Object value) {
        // A name that matches nothing is ignored without error, and a value that is not a String
        // fails the cast with ClassCastException.
        if (name.equals("relaId")) {
            relaId = (String) value;
        }
        else if (name.equals("funId")) {
            funId = (String) value;
        }
        else if (name.equals("busiId")) {
            busiId = (String) value;
        }
    }

    public static StringField getRelaIdField() {
        // The descriptor is built on the first call and reused while the static field stays set; a
        // failure while building goes to the inherited handleException.
        if (relaIdField == null) {
            try {
                relaIdField = new StringField();
                relaIdField.setName("relaId");
                relaIdField.setLabel("null");
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return relaIdField;
    }

    public static StringField getFunIdField() {
        if (funIdField == null) {
            try {
                funIdField = new StringField();
                funIdField.setName("funId");
                funIdField.setLabel("null");
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return funIdField;
    }

    public static StringField getBusiIdField() {
        if (busiIdField == null) {
            try {
                busiIdField = new StringField();
                busiIdField.setName("busiId");
                busiIdField.setLabel("null");
            }
            catch (Throwable exception) {
                handleException(exception);
            }
        }
        return busiIdField;
    }
}
