package nc.vo.sm.cmenu;

import java.util.ArrayList;

import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object for one custom menu shortcut. validate() requires only the shortcut ID; the user,
 * function, icon text and icon ID may be null.
 */
public class CustomMenuShortcutVO extends ValueObject {
	//property m_cCustomMenuShortcutID 
	public String m_cCustomMenuShortcutID ;

	//property m_userId 
	public String m_userId ;

	//property m_funcId 
	public String m_funcId ;

	//property m_iconText 
	public String m_iconText ;

	//property m_iconId 
	public String m_iconId ;


	/**
	 * Descriptors are static and built lazily, one per property, shared across all instances.
	 */
	private static StringField m_cCustomMenuShortcutIDField ;

	private static StringField m_userIdField ;

	private static StringField m_funcIdField ;

	private static StringField m_iconTextField ;

	private static StringField m_iconIdField ;

	public CustomMenuShortcutVO() {
	}
	public CustomMenuShortcutVO(String newCCustomMenuShortcutID) {

		this.m_cCustomMenuShortcutID = newCCustomMenuShortcutID ;
	}
	/** 
	 * Returns a shallow copy of this value object, or null if copying fails.
	 */
	public Object clone() {
		Object o = null ;
		try {
			// A failing super.clone() is swallowed and this method then returns null.
			o = super.clone();
		} catch (Exception e) {
		}


		// Return the newly created value object
		CustomMenuShortcutVO customMenuShortcut = (CustomMenuShortcutVO)o ;
		return customMenuShortcut ;
	}
	public String getEntityName() {
		return "CustomMenuShortcut" ;
	}
	public String getPrimaryKey() {
		// The primary key is m_cCustomMenuShortcutID, the same field set by
		// setCCustomMenuShortcutID.
		return m_cCustomMenuShortcutID ;
	}
	public void setPrimaryKey(String newCCustomMenuShortcutID) {
		m_cCustomMenuShortcutID = newCCustomMenuShortcutID ;
	}
	/** 
	 * Access method for property m_cCustomMenuShortcutID.
	 *
	 * @return the current value of the property m_cCustomMenuShortcutID
	 */
	public String getCCustomMenuShortcutID() {
		return m_cCustomMenuShortcutID;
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
	 * Access method for property m_funcId.
	 *
	 * @return the current value of the property m_funcId
	 */
	public String getFuncId() {
		return m_funcId;
	}
	/** 
	 * Access method for property m_iconText.
	 *
	 * @return the current value of the property m_iconText
	 */
	public String getIconText() {
		return m_iconText;
	}
	/** 
	 * Access method for property m_iconId.
	 *
	 * @return the current value of the property m_iconId
	 */
	public String getIconId() {
		return m_iconId;
	}
	/** 
	 * Sets the value of the property m_cCustomMenuShortcutID with the given value.
	 *
	 * @param newCCustomMenuShortcutID The value to which the property m_cCustomMenuShortcutID
	should be set.
	*/
	public void setCCustomMenuShortcutID(String newCCustomMenuShortcutID) {
		m_cCustomMenuShortcutID = newCCustomMenuShortcutID ;
	}
	/** 
	 * Sets the value of the property m_userId with the given value.
	 *
	 * @param newUserId The value to which the property m_userId
	should be set.
	*/
	public void setUserId(String newUserId) {
		m_userId = newUserId ;
	}
	/** 
	 * Sets the value of the property m_funcId with the given value.
	 *
	 * @param newFuncId The value to which the property m_funcId
	should be set.
	*/
	public void setFuncId(String newFuncId) {
		m_funcId = newFuncId ;
	}
	/** 
	 * Sets the value of the property m_iconText with the given value.
	 *
	 * @param newIconText The value to which the property m_iconText
	should be set.
	*/
	public void setIconText(String newIconText) {
		m_iconText = newIconText ;
	}
	/** 
	 * Sets the value of the property m_iconId with the given value.
	 *
	 * @param newIconId The value to which the property m_iconId
	should be set.
	*/
	public void setIconId(String newIconId) {
		m_iconId = newIconId ;
	}

	/** 
	 * Validates the object. 
	 *
	 * @exception ValidationException in case the validation fails.
	 */
	public void validate() throws ValidationException {
		// Missing fields are gathered first so that a single exception lists them all.
		ArrayList errFields = new ArrayList();
		// Error Fields. Check if error occurs.
		String message = "";
		StringBuffer message2 = new StringBuffer();
		message = "下列字段不能为空：";

		message2.append(message);
		// This is the only required field; an empty string is accepted.
		if (this.m_cCustomMenuShortcutID == null)
			errFields.add(new String("m_cCustomMenuShortcutID"));


		if (errFields.size() > 0)
		{
			String names[];
			names = (String[])errFields.toArray(new String[0]);

				// With one name the message is the prefix plus m_cCustomMenuShortcutID; the
				// separator loop only runs when more names are added.
				message2.append(names[0]);

			for (int i = 1; i < names.length; i++)
			{
						message2.append("、");
						message2.append(names[i]);
			}
			// Thrown only when the shortcut ID is null.
			throw new NullFieldException(message2.toString());

		}

	}

	/** 
	 * Access method for the property m_cCustomMenuShortcutIDField.
	 *
	 * @return the current value of the property m_cCustomMenuShortcutIDField
	 */
	public static StringField getCCustomMenuShortcutIDField() {

		// The unsynchronized lazy init may build the descriptor twice under concurrency; both
		// copies are configured the same way.
		if ( m_cCustomMenuShortcutIDField == null){
			try{
				m_cCustomMenuShortcutIDField = new StringField();
				m_cCustomMenuShortcutIDField.setName("cCustomMenuShortcutID");
				// The label is the literal string "null", not a null reference.
				m_cCustomMenuShortcutIDField.setLabel("null");

			} catch ( Throwable exception ) {
				// If construction fails, handleException runs and the returned descriptor may be
				// null or incomplete.
				handleException( exception );
			}
		}
		return m_cCustomMenuShortcutIDField;
	}

	/** 
	 * Access method for the property m_userIdField.
	 *
	 * @return the current value of the property m_userIdField
	 */
	public static StringField getUserIdField() {

		if ( m_userIdField == null){
			try{
				m_userIdField = new StringField();
				m_userIdField.setName("userId");
				m_userIdField.setLabel("null");

			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		return m_userIdField;
	}

	/** 
	 * Access method for the property m_funcIdField.
	 *
	 * @return the current value of the property m_funcIdField
	 */
	public static StringField getFuncIdField() {

		if ( m_funcIdField == null){
			try{
				m_funcIdField = new StringField();
				m_funcIdField.setName("funcId");
				m_funcIdField.setLabel("null");

			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		return m_funcIdField;
	}

	/** 
	 * Access method for the property m_iconTextField.
	 *
	 * @return the current value of the property m_iconTextField
	 */
	public static StringField getIconTextField() {

		if ( m_iconTextField == null){
			try{
				m_iconTextField = new StringField();
				m_iconTextField.setName("iconText");
				m_iconTextField.setLabel("null");

			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		return m_iconTextField;
	}

	/** 
	 * Access method for the property m_iconIdField.
	 *
	 * @return the current value of the property m_iconIdField
	 */
	public static StringField getIconIdField() {

		if ( m_iconIdField == null){
			try{
				m_iconIdField = new StringField();
				m_iconIdField.setName("iconId");
				m_iconIdField.setLabel("null");

			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		return m_iconIdField;
	}

	/** 
	 * Constructs an array with all persistent properties.
	 *
	 * @return the array of fields
	 */

	public FieldObject [] getFields() {
		// The order here defines the persistent property order and matches the declaration order.
		FieldObject [] fields = {
			getCCustomMenuShortcutIDField(),
			getUserIdField(),
			getFuncIdField(),
			getIconTextField(),
			getIconIdField()};
		return fields ;
	}

}
