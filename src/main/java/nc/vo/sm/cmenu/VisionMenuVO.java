package nc.vo.sm.cmenu;

import java.util.ArrayList;

import nc.vo.pub.FieldObject;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Value object for one vision menu entry. All four properties, m_cMenuID, m_code, m_funcId and
 * m_userId, must be non-null to pass validate().
 */
public class VisionMenuVO extends ValueObject {
	//property m_cMenuID 
	public String m_cMenuID ;

	//property m_code 
	public String m_code ;

	//property m_funcId 
	public String m_funcId ;

	//property m_userId 
	public String m_userId ;


	private static StringField m_cMenuIDField ;

	private static StringField m_codeField ;

	private static StringField m_funcIdField ;

	private static StringField m_userIdField ;

	public VisionMenuVO() {
	}
	public VisionMenuVO(String newCMenuID) {

		this.m_cMenuID = newCMenuID ;
	}
	/** 
	 * Returns a shallow copy of this value object, or null if copying fails.
	 */
	public Object clone() {
		Object o = null ;
		try {
			// Exceptions from super.clone() are swallowed, so the result can be null.
			o = super.clone();
		} catch (Exception e) {
		}


		// Return the newly created value object
		VisionMenuVO visionMenu = (VisionMenuVO)o ;
		return visionMenu ;
	}
	public String getEntityName() {
		return "VisionMenu" ;
	}
	public String getPrimaryKey() {
		// The primary key is m_cMenuID, shared with setCMenuID.
		return m_cMenuID ;
	}
	public void setPrimaryKey(String newCMenuID) {
		m_cMenuID = newCMenuID ;
	}
	/** 
	 * Access method for property m_cMenuID.
	 *
	 * @return the current value of the property m_cMenuID
	 */
	public String getCMenuID() {
		return m_cMenuID;
	}
	/** 
	 * Access method for property m_code.
	 *
	 * @return the current value of the property m_code
	 */
	public String getCode() {
		return m_code;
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
	 * Access method for property m_userId.
	 *
	 * @return the current value of the property m_userId
	 */
	public String getUserId() {
		return m_userId;
	}
	/** 
	 * Sets the value of the property m_cMenuID with the given value.
	 *
	 * @param newCMenuID The value to which the property m_cMenuID
	should be set.
	*/
	public void setCMenuID(String newCMenuID) {
		m_cMenuID = newCMenuID ;
	}
	/** 
	 * Sets the value of the property m_code with the given value.
	 *
	 * @param newCode The value to which the property m_code
	should be set.
	*/
	public void setCode(String newCode) {
		m_code = newCode ;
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
	 * Sets the value of the property m_userId with the given value.
	 *
	 * @param newUserId The value to which the property m_userId
	should be set.
	*/
	public void setUserId(String newUserId) {
		m_userId = newUserId ;
	}

	/** 
	 * Validates the object. 
	 *
	 * @exception ValidationException in case the validation fails.
	 */
	public void validate() throws ValidationException {
		ArrayList errFields = new ArrayList();
		// Error Fields. Check if error occurs.
		String message = "";
		StringBuffer message2 = new StringBuffer();
		message = "下列字段不能为空：";

		message2.append(message);
		// Each null property is added in declaration order, so the message lists them in that
		// order, e.g. m_code、m_userId.
		if (this.m_cMenuID == null)
			errFields.add(new String("m_cMenuID"));


		if (this.m_code == null)
			errFields.add(new String("m_code"));


		if (this.m_funcId == null)
			errFields.add(new String("m_funcId"));


		if (this.m_userId == null)
			errFields.add(new String("m_userId"));


		// Empty strings pass; only null values trigger the exception.
		if (errFields.size() > 0)
		{
			String names[];
			names = (String[])errFields.toArray(new String[0]);

				// The first name has no leading separator; each later name gets "、" before it.
				message2.append(names[0]);

			for (int i = 1; i < names.length; i++)
			{
						message2.append("、");
						message2.append(names[i]);
			}
			throw new NullFieldException(message2.toString());

		}

	}

	/** 
	 * Access method for the property m_cMenuIDField.
	 *
	 * @return the current value of the property m_cMenuIDField
	 */
	public static StringField getCMenuIDField() {

		// The lazy init is unsynchronized; a race can build two equivalent descriptors.
		if ( m_cMenuIDField == null){
			try{
				m_cMenuIDField = new StringField();
				m_cMenuIDField.setName("cMenuID");
				// The label is the literal string "null".
				m_cMenuIDField.setLabel("null");

			} catch ( Throwable exception ) {
				// After a failure, handleException runs and the return value may be null.
				handleException( exception );
			}
		}
		return m_cMenuIDField;
	}

	/** 
	 * Access method for the property m_codeField.
	 *
	 * @return the current value of the property m_codeField
	 */
	public static StringField getCodeField() {

		if ( m_codeField == null){
			try{
				m_codeField = new StringField();
				m_codeField.setName("code");
				m_codeField.setLabel("null");

			} catch ( Throwable exception ) {
				handleException( exception );
			}
		}
		return m_codeField;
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
	 * Constructs an array with all persistent properties.
	 *
	 * @return the array of fields
	 */

	public FieldObject [] getFields() {
		// The array order is the persistent property order and matches the checks in validate().
		FieldObject [] fields = {
			getCMenuIDField(),
			getCodeField(),
			getFuncIdField(),
			getUserIdField()};
		return fields ;
	}

}
