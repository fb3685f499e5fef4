/*
 * Holds one mail record as a value object: public fields for the mail data and a user key, read
 * and written through plain accessors, with getPrimaryKey and setPrimaryKey sharing m_id with
 * getId and setId. setMessage caps the stored body at 4000 encoded bytes, and validate rejects a
 * record whose id, sender or receiver is null. Static getters build a field descriptor on first
 * call and reuse it afterwards, and getFields gathers nine of them into one array.
 */
package nc.vo.pub.mail;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.FieldObject;
import nc.vo.pub.IntegerField;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.StringField;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class MailVO extends ValueObject {
	public  String 		m_id;
	public  String 		m_sender;
	public  String 		m_receiver;
	public  String 		m_cc;
	public  String 		m_subject;
	public  String 		m_sendtime;
	public  String 		m_receivetime;
	/**
	 * Public, so a direct write to this field skips the 4000-byte cap that setMessage applies.
	 */
	public  String 		m_message;	
	public  Integer 	m_status;	

	/**
	 * The descriptors are static and shared by every instance; each stays null until its getter
	 * first builds it.
	 */
	private static StringField 		m_idField;
	private static StringField 		m_senderField;
	private static StringField 		m_receiverField;
	private static StringField 		m_ccField;
	private static StringField 		m_subjectField;
	private static StringField 		m_sendtimeField;
	private static StringField 		m_receivetimeField;
	private static StringField 		m_messageField;
	private static IntegerField 	m_statusField;
	
	//用户ID字段
	public String m_pk_user;
	
	private static StringField m_pk_userField;


	public MailVO() {
	}

	public MailVO(String newId) {

		m_id = newId;
	}

	/**
	 * Returns the result of the inherited clone cast to MailVO; no field is copied here beyond
	 * what that call does.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		MailVO mail = (MailVO) o;

		return mail;
	}

/**
 * This is a method gets the value of the entity name corresponding to this value-object.
 */
public java.lang.String getEntityName() {
	// A fixed entity name, the same for every instance.
	return "Mail";
}



/**
 * This is a method gets the value of the primary key in the Value Object.
 * 
 */
public java.lang.String getPrimaryKey() {
	return m_id;
}

	/**
	 * Writes the same m_id field as setId, so the primary key and the id cannot differ.
	 */
	public void setPrimaryKey(String newId) {
	    m_id=newId;
		}


	public String getId() {
		return m_id;
	}

	public String getSender() {
		return m_sender;
	}

	public String getReceiver() {
		return m_receiver;
	}

	public String getCc() {
		return m_cc;
	}

	public String getSubject() {
		return m_subject;
	}

	public String getSendtime() {
		return m_sendtime;
	}

	public String getReceivetime() {
		return m_receivetime;
	}

	public String getMessage() {
		return m_message;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setId(String newId) {
		 m_id=newId;
		}

	public void setSender(String newSender) {
	    m_sender=newSender;
		}

	public void setReceiver(String newReceiver) {
	    m_receiver=newReceiver;
		}

	public void setCc(String newCc) {
	    m_cc=newCc;
		}

	public void setSubject(String newSubject) {
	    m_subject=newSubject;
		}

	public void setSendtime(String newSendtime) {
	    m_sendtime=newSendtime;
		}

	public void setReceivetime(String newReceivetime) {
	    m_receivetime=newReceivetime;
		}

	public void setMessage(String newMessage) {
		// The length is measured on the platform default charset encoding, so the cap is in bytes,
		// not characters: a body of 3999 bytes is stored as the same reference, while one of
		// exactly 4000 already takes the copying branch. A null message throws
		// NullPointerException here.
		if (newMessage.getBytes().length < 4000) {
			m_message=newMessage;
		}
		/*
		 * 对特大字段String的长度做了限定：
		 * 如果新邮件正文的字节数长度小于4000，则将正文对象的引用传给m_message，
		 * 如果新邮件正文的字节数长度不小于4000，则仅将其前4000字节传给m_message
		 */
		else {
			// Example: a body that encodes to 5000 bytes keeps bytes 0 to 3999, which new String
			// decodes with the same default charset into m_message.
			byte[] bytes = new byte[4000];
			for (int i=0; i<4000; i++) {
				bytes[i] = newMessage.getBytes()[i];
			}
			m_message = new String(bytes);
		}
	}
	public void setStatus(Integer newStatus) {
	    m_status=newStatus;
		}
/**
 * Validate the vo's attributes according to the business rules.
 * Throws NullFieldException if a required field is null.
 */
public void validate() throws ValidationException {
	// Collects the name of every null required field instead of stopping at the first, so a single
	// exception reports them all; cc, subject, times, message and status may be null without
	// error.
	ArrayList errFields =new ArrayList();

	// Check for null data in "not null" fields.
	if ( m_id == null) {
		errFields.add(new String("m_id"));}

	if ( m_sender == null) {
		errFields.add(new String("m_sender"));}

	if ( m_receiver == null) {
		errFields.add(new String("m_receiver"));}

// if errFields is not empty, there are null
// input in not null fields.
if (errFields.size() > 0)
	{
	// Joins the names with commas: with m_id and m_receiver null the text is "m_id,m_receiver",
	// passed as the single argument of the localized message before NullFieldException is thrown.
	Object temp[] =errFields.toArray();
	StringBuffer sFlds = new StringBuffer();
	
	sFlds.append(temp[0]);
	
	for (int i=1;i<temp.length;i++)
		{
		sFlds.append(",");
		sFlds.append(temp[i]);
	}
	
	String message = 
		NCLangRes4VoTransl.getNCLangRes().getStrByID("101601","UPP101601-000152",null,new String[]{sFlds.toString()});
	throw new NullFieldException(message);
}
	}

	/**
	 * Builds the descriptor on the first call and returns the cached one afterwards; its label is
	 * the literal text "null", not a null reference. Anything thrown during setup goes to the
	 * inherited handleException, and the static field keeps whatever was assigned before the
	 * throw.
	 */
	public static StringField getIdField() {
		if (m_idField == null) {
			try {
				m_idField = new StringField();
				m_idField.setName("id");
				m_idField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_idField;
	}

	public static StringField getSenderField() {
		if (m_senderField == null) {
			try {
				m_senderField = new StringField();
				m_senderField.setName("sender");
				m_senderField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_senderField;
	}

	public static StringField getReceiverField() {
		if (m_receiverField == null) {
			try {
				m_receiverField = new StringField();
				m_receiverField.setName("receiver");
				m_receiverField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_receiverField;
	}

	public static StringField getCcField() {
		if (m_ccField == null) {
			try {
				m_ccField = new StringField();
				m_ccField.setName("cc");
				m_ccField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_ccField;
	}

	public static StringField getSubjectField() {
		if (m_subjectField == null) {
			try {
				m_subjectField = new StringField();
				m_subjectField.setName("subject");
				m_subjectField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_subjectField;
	}

	public static StringField getSendtimeField() {
		if (m_sendtimeField == null) {
			try {
				m_sendtimeField = new StringField();
				m_sendtimeField.setName("sendtime");
				m_sendtimeField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_sendtimeField;
	}

	public static StringField getReceivetimeField() {
		if (m_receivetimeField == null) {
			try {
				m_receivetimeField = new StringField();
				m_receivetimeField.setName("receivetime");
				m_receivetimeField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_receivetimeField;
	}

	public static StringField getMessageField() {
		if (m_messageField == null) {
			try {
				m_messageField = new StringField();
				m_messageField.setName("message");
				m_messageField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_messageField;
	}

	/**
	 * Same lazy pattern as the string descriptors, but an IntegerField to match the Integer status
	 * value.
	 */
	public static IntegerField getStatusField() {
		if (m_statusField == null) {
			try {
				m_statusField = new IntegerField();
				m_statusField.setName("status");
				m_statusField.setLabel("null");
			} catch (Throwable exception) {
					handleException(exception);
				}
		}
		return m_statusField;
	}

/**
 * Builds a new array on each call from the shared descriptors, in the order the fields are
 * declared; m_pk_user has its own descriptor getter but is not part of this array.
 */
public nc.vo.pub.FieldObject[] getFields() {
	nc.vo.pub.FieldObject[] fields = {
		getIdField(),
		getSenderField(),
		getReceiverField(),
		getCcField(),
		getSubjectField(),
		getSendtimeField(),
		getReceivetimeField(),
		getMessageField(),
		getStatusField(),
		};
	return fields;	
}

	/**
	 * Lower-case accessor names for the user key; unlike m_id, validate does not require it.
	 */
	public String getpk_user() {
		return m_pk_user;
	}
public static StringField getPk_userField() {
	if (m_pk_userField == null) {
		try {
			m_pk_userField = new StringField();
			m_pk_userField.setName("pk_user");
			m_pk_userField.setLabel("null");
		} catch (Throwable exception) {
				handleException(exception);
			}
	}
	return m_pk_userField;
}
	public void setpk_user(String newpk_user) {
	    m_pk_user=newpk_user;
	}
}
