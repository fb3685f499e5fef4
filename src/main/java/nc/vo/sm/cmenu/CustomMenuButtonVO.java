package nc.vo.sm.cmenu;

import java.util.ArrayList;

import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object for one custom menu button. Only m_buttonID, m_userId and m_linkurl are required by
 * validate(); the item name, property and hint may stay null.
 */
public class CustomMenuButtonVO extends ValueObject {
    // property m_buttonID
    public String m_buttonID;
    // property m_userId
    public String m_userId;
    // property m_itemname
    public String m_itemname;
    // property m_itemproperty
    public String m_itemproperty;
    // property m_linkurl
    public String m_linkurl;
    /**
     * Field descriptors are static and built lazily, so every instance shares one descriptor per
     * property.
     */
    private static StringField m_buttonIDField;
    private static StringField m_userIdField;
    private static StringField m_itemnameField;
    private static StringField m_itempropertyField;
    private static StringField m_linkurlField;

    /**
     * m_itemhint sits apart from the other properties but is still persistent: getFields() lists
     * its descriptor between itemname and itemproperty.
     */
    public String m_itemhint;
    private static StringField m_itemhintField;

    public CustomMenuButtonVO() {
    }

    public CustomMenuButtonVO(String newButtonID) {

        this.m_buttonID = newButtonID;
    }

    /**
     * Returns a shallow copy of this value object, or null if copying fails.
     */
    @Override
    public Object clone() {
        Object o = null;
        // A failing super.clone() is swallowed, so callers must handle a null result.
        try {
            o = super.clone();
        } catch (Exception e) {
        }

        // Return the newly created value object
        CustomMenuButtonVO customMenuButton = (CustomMenuButtonVO) o;
        // The copy shares the String references with the source, which is harmless because Strings
        // are immutable.
        return customMenuButton;
    }

    @Override
    public String getEntityName() {
        return "CustomMenuButton";
    }

    @Override
    public String getPrimaryKey() {
        // The primary key is the button ID itself, so setPrimaryKey and setButtonID write the same
        // field.
        return m_buttonID;
    }

    @Override
    public void setPrimaryKey(String newButtonID) {
        m_buttonID = newButtonID;
    }

    /**
     * Access method for property m_buttonID.
     * 
     * @return the current value of the property m_buttonID
     */
    public String getButtonID() {
        return m_buttonID;
    }

    /**
     * Access method for property m_userId.
     * 
     * @return the current value of the property m_userId
     */
    public String getUserId() {
        return m_userId;
    }

    /**
     * Access method for property m_itemname.
     * 
     * @return the current value of the property m_itemname
     */
    public String getItemname() {
        return m_itemname;
    }

    /**
     * Access method for property m_itemproperty.
     * 
     * @return the current value of the property m_itemproperty
     */
    public String getItemproperty() {
        return m_itemproperty;
    }

    /**
     * Access method for property m_linkurl.
     * 
     * @return the current value of the property m_linkurl
     */
    public String getLinkurl() {
        return m_linkurl;
    }

    /**
     * Sets the value of the property m_buttonID with the given value.
     * 
     * @param newButtonID
     *            The value to which the property m_buttonID should be set
     */
    public void setButtonID(String newButtonID) {
        m_buttonID = newButtonID;
    }

    /**
     * Sets the value of the property m_userId with the given value.
     * 
     * @param newUserId
     *            The value to which the property m_userId should be set
     */
    public void setUserId(String newUserId) {
        m_userId = newUserId;
    }

    /**
     * Sets the value of the property m_itemname with the given value.
     * 
     * @param newItemname
     *            The value to which the property m_itemname should be set
     */
    public void setItemname(String newItemname) {
        m_itemname = newItemname;
    }

    /**
     * Sets the value of the property m_itemproperty with the given value.
     * 
     * @param newItemproperty
     *            The value to which the property m_itemproperty should be set
     */
    public void setItemproperty(String newItemproperty) {
        m_itemproperty = newItemproperty;
    }

    /**
     * Sets the value of the property m_linkurl with the given value.
     * 
     * @param newLinkurl
     *            The value to which the property m_linkurl should be set
     */
    public void setLinkurl(String newLinkurl) {
        m_linkurl = newLinkurl;
    }

    /**
     * Validates the object.
     * 
     * @exception ValidationException
     *                in case the validation fails.
     */
    @Override
    public void validate() throws ValidationException {
        // Null fields are collected first so one exception can name every missing field at once.
        ArrayList errFields = new ArrayList(); // Error Fields. Check if error
                                               // occurs.

        String message = "";
        StringBuffer message2 = new StringBuffer();
        // The message prefix is user-facing text; the field names are appended after it.
        message = "下列字段不能为空：";

        message2.append(message);
        // Only null counts as missing; an empty string passes validation.
        if (this.m_buttonID == null) {
            errFields.add(new String("m_buttonID"));
        }

        if (this.m_userId == null) {
            errFields.add(new String("m_userId"));
        }

        if (this.m_linkurl == null) {
            errFields.add(new String("m_linkurl"));
        }

        if (errFields.size() > 0) {

            String names[];
            names = (String[]) errFields.toArray(new String[0]);

            // The first name is appended without a separator and each later one is preceded by
            // "、", e.g. m_buttonID、m_linkurl.
            message2.append(names[0]);

            for (int i = 1; i < names.length; i++) {
                message2.append("、");
                message2.append(names[i]);
            }
            // Thrown only when at least one required field is null; otherwise validate returns
            // normally.
            throw new NullFieldException(message2.toString());

        }

    }

    /**
     * Access method for the property m_buttonIDField.
     * 
     * @return the current value of the property m_buttonIDField
     */
    public static StringField getButtonIDField() {

        // The null check is not synchronized, so two threads may each build a descriptor; the last
        // assignment wins, and both descriptors carry the same settings.
        if (m_buttonIDField == null) {
            try {
                m_buttonIDField = new StringField();
                m_buttonIDField.setName("buttonID");
                // The label is the literal four-character string "null", not a null reference.
                m_buttonIDField.setLabel("null");

            } catch (Throwable exception) {
                // If construction fails, handleException runs and the method may still return a
                // partly set up or null descriptor.
                handleException(exception);
            }
        }
        return m_buttonIDField;
    }

    /**
     * Access method for the property m_userIdField.
     * 
     * @return the current value of the property m_userIdField
     */
    public static StringField getUserIdField() {

        if (m_userIdField == null) {
            try {
                m_userIdField = new StringField();
                m_userIdField.setName("userId");
                m_userIdField.setLabel("null");

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return m_userIdField;
    }

    /**
     * Access method for the property m_itemnameField.
     * 
     * @return the current value of the property m_itemnameField
     */
    public static StringField getItemnameField() {

        if (m_itemnameField == null) {
            try {
                m_itemnameField = new StringField();
                m_itemnameField.setName("itemname");
                m_itemnameField.setLabel("null");

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return m_itemnameField;
    }

    /**
     * Access method for the property m_itempropertyField.
     * 
     * @return the current value of the property m_itempropertyField
     */
    public static StringField getItempropertyField() {

        if (m_itempropertyField == null) {
            try {
                m_itempropertyField = new StringField();
                m_itempropertyField.setName("itemproperty");
                m_itempropertyField.setLabel("null");

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return m_itempropertyField;
    }

    /**
     * Access method for the property m_linkurlField.
     * 
     * @return the current value of the property m_linkurlField
     */
    public static StringField getLinkurlField() {

        if (m_linkurlField == null) {
            try {
                m_linkurlField = new StringField();
                m_linkurlField.setName("linkurl");
                m_linkurlField.setLabel("null");

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return m_linkurlField;
    }

    /**
     * Constructs an array with all persistent properties.
     * 
     * @return the array of fields
     */
    @Override
    public FieldObject[] getFields() {
        // The order of this array is the order of persistent properties; it differs from the order
        // the fields are declared in, because itemhint comes fourth.
        FieldObject[] fields = { getButtonIDField(), getUserIdField(), getItemnameField(), getItemhintField(),
                getItempropertyField(), getLinkurlField() };
        return fields;
    }

    /**
     * Access method for property m_itemhint.
     * 
     * @return the current value of the property m_itemhint
     */
    public String getItemhint() {
        return m_itemhint;
    }

    /**
     * Access method for the property m_itemhintField.
     * 
     * @return the current value of the property m_itemhintField
     */
    public static StringField getItemhintField() {

        if (m_itemhintField == null) {
            try {
                m_itemhintField = new StringField();
                m_itemhintField.setName("itemhint");
                m_itemhintField.setLabel("null");

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return m_itemhintField;
    }

    /**
     * Sets the value of the property m_itemhint with the given value.
     * 
     * @param newItemhint
     *            The value to which the property m_itemhint should be set
     */
    public void setItemhint(String newItemhint) {
        m_itemhint = newItemhint;
    }
}
