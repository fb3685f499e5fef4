/*
 * Names the content types that UITextDocument.setChange accepts and its checks compare against.
 */
package nc.ui.pub.beans.textfield;

public interface UITextType
{
public static final String  TextStr = "TextStr";
public static final String  TextInt = "TextInt";
public static final String  TextDbl = "TextDbl";
public static final String  TextDate = "TextDate";
public static final String  TextTime = "TextTime";
public static final String  TextDateTime = "TextDateTime";
}
