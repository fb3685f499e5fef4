/*
 * Filters every insert and remove on a Swing text field, text area or password field before the
 * plain document applies it. setChange must run first. It sets the content type, the byte-length
 * limit, the decimal places, the rejected characters, a protected prefix and the numeric bounds.
 * insertString builds the candidate text and checks it through isDelStr, the character-class flags
 * and checkType. checkType dispatches to the number, time and date checks.
 */
package nc.ui.pub.beans.textfield;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import nc.bs.logging.Logger;
import nc.ui.pub.beans.UIPasswordField;
import nc.ui.pub.beans.UITextArea;
import nc.ui.pub.beans.UITextField;

public class UITextDocument extends PlainDocument
{
	//文本组件　其一为不为空,其类型为依次:UITextField,UITextArea,UIPasswordField 当构造为其中一个参数时 其它参数为空
	protected  UITextField m_UITextField=null;
	protected  UITextArea m_UITextArea=null;
	protected  UIPasswordField m_UIPasswordField=null;

	//文本 输入项目
	protected String m_TextType=new String();
	/**
	 * Limit in bytes of the default encoding, since inserts compare it with getBytes lengths. It
	 * stays 0 until setChange, so every non-empty insert is refused before then.
	 */
	protected int m_MaxLength=0;
	protected int m_NumPoint=0;
	protected String m_DelStr=new String();
    protected int m_FixTextLen = 0;//不可删除的字符串长度
	//max value and min value
	protected double m_MaxValue=java.lang.Double.MAX_VALUE;
	protected double m_MinValue=java.lang.Double.MIN_VALUE;

	//是否允许数字
	protected boolean fieldAllowNumeric = true;
	//是否允许字符
	protected boolean fieldAllowAlphabetic = true;
	//是否允许UNICODE ?
	protected boolean fieldAllowUnicode = true;
	//是否允许数字和字符及UNICODE之外的其它字符?
	protected boolean fieldAllowOtherCharacter = true;
	//等于情况Equal数字:0 1 2 3
	protected int equalMode=0;
public UITextDocument(){
	super();
}
	protected  UITextDocument(AbstractDocument.Content cnt){
		super(cnt);
	}
public UITextDocument(UIPasswordField pasf)
{
	super();
	//使得 其它Field 为空
	this.m_UITextArea=null;
	this.m_UIPasswordField=pasf;
	this.m_UITextField=null;
}
public UITextDocument(UITextArea uitxa)
{
	super();
	//使得 其它Field 为空
	this.m_UITextArea=uitxa;
	this.m_UIPasswordField=null;
	this.m_UITextField=null;
}
public UITextDocument(UITextField uitf)
{
	super();
	//使得 其它Field 为空
	this.m_UITextField=uitf;
	this.m_UITextArea=null;
	this.m_UIPasswordField=null;
}
private boolean checkDate(String strDate)
{
	 //日期合法性暂不校验
	 return true;
}

/**
 * Splits the value into a 10-character date, one space and a time: a 16-character value sends its
 * last five characters, such as "12:30", to checkTime.
 */
private boolean checkDateTime(String sDateTime)
{
	if(sDateTime.length()<=10)
		return checkDate(sDateTime);
	else if(sDateTime.length()==11)
		return (checkDate(sDateTime.substring(0,10)) && sDateTime.substring(10,11).equals(" "));
	else
		return (checkDate(sDateTime.substring(0,10)) && sDateTime.substring(10,11).equals(" ") && checkTime(sDateTime.substring(11,sDateTime.length())));
}

/**
 * Accepts partly typed times, so "12:" passes with an empty minute, "25" fails the hour bound and
 * three colons fail at once. Any parse failure, including an empty hour, returns false through the
 * catch.
 */
protected boolean checkTime(String strTime)
{
	try{
		int iFlagFirst=0;
		int iFlagNext=0;
		int iFlagLast=0;
		String strHour="";
		String strMinute="";
		String strSecs="";
		//时间格式说明: HH/H MM/M SS/S
		iFlagFirst=strTime.indexOf(":");
		if(iFlagFirst==-1) //只有小时
		{
			if(strTime.trim().getBytes().length>=3 )
				return false;
			strHour=strTime;
		}
		else
		{
			if(iFlagFirst==0) //无HH:
				return false;

			iFlagNext=strTime.indexOf(":",iFlagFirst+1);
			if(iFlagNext==-1) //HH:MM/H:MM/H:M
			{
				strHour=strTime.substring(0,iFlagFirst);
				strMinute=strTime.substring(iFlagFirst+1,strTime.length());
				if(strMinute.getBytes().length>2) //分的长度
					return false;
			}
			else
			{
				iFlagLast=strTime.indexOf(":",iFlagNext+1);
				if(iFlagLast!=-1) //有三个：分隔 则为错误
					return false;
				//else 为HH:MM:SS/H:M:S
				strHour=strTime.substring(0,iFlagFirst);
				strMinute=strTime.substring(iFlagFirst+1,iFlagNext);
				strSecs=strTime.substring(iFlagNext+1,strTime.length());
				if(strSecs.getBytes().length>2) //秒长度
					return false;
			}
		}

		//hour
		int iTemp=Integer.parseInt(strHour);
		if(iTemp>23)
			return false;
		//minute
		if(strMinute.length()!=0) //有输入
		{
			iTemp=Integer.parseInt(strMinute);
			if(iTemp>59)
				return false;
		}
		else //无输入 则不可有二个：
		{
			if(iFlagNext>0)
				return false;
		}
		//secs
		if(strSecs.length()==0)
			return true;

		iTemp=Integer.parseInt(strSecs);
		if(iTemp>59)
			return false;
	}
	catch(Exception e){
		return false;
	}

	return true;
}

private boolean checkType(String strTemp){
	//类型内容
	if(m_TextType.equals("TextInt")){
		try{
			if(strTemp.equals("-")){
				// A lone minus is allowed only when negatives are possible and two bytes fit.
				if(m_MinValue>=0 || m_MaxLength<2)
					return false;
				else
					return true;
			}
			double dTemp=(double)Long.parseLong(strTemp); //用Long解析，Integer 最大为 2147483647
			// Modes 0 and 1 reject values above the maximum, and modes 2 and 3 also reject values
			// equal to it.
			switch (equalMode)
			{
			case 0:
				if(dTemp>m_MaxValue)
				return false;
				break;
			case 1:
				if(dTemp>m_MaxValue)
				return false;
				break;
			case 2:
				if(dTemp>=m_MaxValue)
				return false;
				break;
			case 3:
				if(dTemp>=m_MaxValue)
				return false;
				break;
				default:
			}
		}catch(Exception e){
			return false;
		}
	}//if(m_TextType.equals("TextInt")){
	if(m_TextType.equals("TextDbl")){
		try{

			//先判断一些特殊情况，如-、-.等。
			if(strTemp.equals("-") || strTemp.equals("-.")){
				if(m_MinValue>=0)
					return false;
				if(strTemp.equals("-") && m_MaxLength<2)
					return false;
				if(strTemp.equals("-.") && m_MaxLength<3)
					return false;
				return true;
			}
			//将.也作为合法输入。
			else if(strTemp.equals(".") && m_MaxLength > 1){
			   return true;
			}

			Double dblTemp;
			dblTemp=new Double(strTemp);

			int iPoint=strTemp.indexOf(".");
			//无小数点，如果有小数点位数设置，限定的是小数点前位数加1。
			if(iPoint==-1){
				// With decimals set, the integer part may hold m_MaxLength - m_NumPoint - 1
				// characters: for length 10 and 2 places "1234567" fits and "12345678" is refused;
				// "1234.567" fails the fraction check below.
				if(m_NumPoint > 0){//有小数点位数限制时。
				    if(strTemp.length() > m_MaxLength - m_NumPoint - 1)
				        return  false;
				}
				else//无小数点位数限制时。
				    if(strTemp.length() > m_MaxLength)
				        return false;
			}
			else{//有小数点，则分小数位与整数位判断。

				if(strTemp.substring(0,iPoint).length() > m_MaxLength - m_NumPoint - 1)
					return false;

				if(strTemp.substring(iPoint+1,strTemp.length()).length()>m_NumPoint)
					return false;
			}

			switch (equalMode)//比较方式
			{
			case 0:
				if(dblTemp>m_MaxValue)
				return false;
				break;
			case 1:
				if(dblTemp>m_MaxValue)
				return false;
				break;
			case 2:
				if(dblTemp>=m_MaxValue)
				return false;
				break;
			case 3:
				if(dblTemp>=m_MaxValue)
				return false;
				break;
				default:
			}
		}catch(Exception e){
			return false;
		}
	}//if(m_TextType.equals("TextDbl")){

	//日期格式
	if(m_TextType.equals("TextDate"))
		return checkDate(strTemp);
	//时间格式
	if(m_TextType.equals("TextTime"))
		return checkTime(strTemp);

	if(m_TextType.equals("TextDateTime"))
		return checkDateTime(strTemp);

	return true;
}

/**
 * Byte length of the bound component's text, or the character count for a password field. Falls
 * back to the document length when the text is null, and to 0 when no component is bound.
 */
public int getTextLength(){
	if(m_UITextArea!=null){
		if(m_UITextArea.getText()!=null)
			return m_UITextArea.getText().getBytes().length;
		else
			return super.getLength();
	}
	else if(m_UITextField!=null){
		if(m_UITextField.getText()!=null)
			return m_UITextField.getText().getBytes().length;
		else
			return super.getLength();
	}
	else if(m_UIPasswordField!=null){
		if(m_UIPasswordField.getPassword()!=null)
		return m_UIPasswordField.getPassword().length;
		}
		else
			return 0;
			return 0;
}

/**
 * Returns silently on each failed rule and beeps only when checkType rejects the candidate; only a
 * fully accepted string reaches the superclass.
 */
@Override
public void insertString(int nOffset, String str, AttributeSet attr) throws BadLocationException {
	//查看str为空
	if (str == null || str.length() == 0)
	return;

    //指定位置在固定串长度内
	if(this.getOffsetStrLen(nOffset) < m_FixTextLen)
	    return;
	//输入后长度超过规定长度
    int nLen = getOffsetStrLen(this.getLength()) + str.getBytes().length;
	// Counts bytes of the whole current text plus the new string, so a multibyte character reaches
	// the limit sooner than its character count suggests.
	if (nLen > m_MaxLength) {
		Logger.debug("设置文本的长度超过最大长度，最大长度为：" + m_MaxLength + "目前长度为：" + nLen);
		return;
	}
	// Only single-byte strings inserted without attributes pass through the rejected-character
	// filter.
	if (attr == null) {
	    if ((str.getBytes().length == 1) && isDelStr(str))
		    return;
	}
	//类型判断
	if(m_TextType.equals("TextStr")){
		if(!fieldAllowNumeric) //不允许数字
		{
			 for(int i = 0; i < str.length(); i++) {
				char sentChar = str.charAt(i);
				if ((sentChar >= '0') && (sentChar <= '9'))
				  return;
			 }
		}
		if(!fieldAllowAlphabetic) //不允许 字符
			{
				 for(int i = 0; i < str.length(); i++) {
					char sentChar = str.charAt(i);
					if (((sentChar >= 'A') && (sentChar <= 'Z')) || ((sentChar >= 'a') && (sentChar <= 'z')))
					  return;
				 }
			}
		if(!fieldAllowUnicode) //不允许 UNICODE?
			{
				 for(int i = 0; i < str.length(); i++) {
					char sentChar = str.charAt(i);
					if (sentChar >127)
					  return;
				  }
			}
		if(!fieldAllowOtherCharacter) //不许其它字符
			{
				 for(int i = 0; i < str.length(); i++) {
					char sentChar = str.charAt(i);
					// Refuses ASCII that is neither a digit nor a Latin letter, such as
					// punctuation or space; characters above 127 pass.
					if( !((sentChar >127) || ((sentChar >= '0') && (sentChar <= '9')) || ((sentChar >= 'A') && (sentChar <= 'Z')) || ((sentChar >= 'a') && (sentChar <= 'z')) ))
						return;
				 }
			}
	}

	String strOld=this.getText(0, this.getLength());
	StringBuffer strNew=new StringBuffer(strOld);
	strNew.insert(nOffset,str);

    //double 时，整数位数超过规定时，不可输入，但可以.的输入。
	if(this.m_TextType.equals("TextDbl") && m_NumPoint > 0){
	    String strTemp = strNew.toString();
	    int iIndex= strTemp.indexOf(".");
	    // With no point in the candidate, typing stops once the component's current text exceeds
	    // the integer budget, but a point can still be entered.
	    if(iIndex < 0 && this.getTextLength() > m_MaxLength - m_NumPoint - 1)
	        return;
	}

	if(!checkType(strNew.toString()))
	{
		Toolkit.getDefaultToolkit().beep();
		return;
	}
	super.insertString(nOffset, str, attr);
}

private int getOffsetStrLen(int position) throws BadLocationException
{
    return this.getText(0, position).getBytes().length;
}
/**
 * True means a single typed character is refused: anything in m_DelStr, or, for types other than
 * TextStr, any non-digit except '-' for dates and numbers, ':' and space for times, and '.' for
 * doubles.
 */
private boolean isDelStr(String nStr)
{
	if(m_DelStr.indexOf(nStr)!=-1) //判断是否包含删除字符
		return true;

	if(this.m_TextType.equals("TextDate") && nStr.equals("-"))
  	return false;

	if(this.m_TextType.equals("TextTime") &&
	  (nStr.equals(" ") || nStr.equals(":")))
	  return false;

  if(this.m_TextType.equals("TextDateTime") &&
    (nStr.equals("-") || nStr.equals(" ") || nStr.equals(":")))
    return false;

	if(this.m_TextType.equals("TextDbl") && nStr.equals("."))
  	  return false;

	if((this.m_TextType.equals("TextDbl") || this.m_TextType.equals("TextInt")) &&
	  nStr.equals("-"))
	  return false;

	if(!m_TextType.equals("TextStr"))
	{
		try{
			Integer.parseInt(nStr);
		}catch(Exception e){
			return true;
		}
	}

    return false;
}

/**
 * Refuses removals that start inside the protected prefix. For decimals, removing "." from
 * "12345678.5" with length 10 and 2 places leaves 9 characters. That is at least 8, so it is
 * dropped.
 */
@Override
public void remove(int offs, int len) throws BadLocationException {
  //固定串部分不可删除
  if(this.getOffsetStrLen(offs) < m_FixTextLen)
      return;

	if(this.m_TextType.equals("TextDbl") && this.m_NumPoint > 0 ){
        String s = this.getText(offs,len);
        if(s.indexOf(".")>-1){
            String strOld=this.getText(0, this.getLength());
            String str1 = strOld.substring(0,offs);
            String str2 = strOld.substring(offs+len);
            String strNew = str1+str2;
        	if(strNew.trim().length() >= m_MaxLength - m_NumPoint)
    	    	return;
    	}
	}
	super.remove(offs, len);
}
/**
 * Normalises the rules: a non-positive length becomes 20 and negative places become 0. TextDbl
 * gets room for a digit, the point and the decimals, so 4 places with length 5 becomes 6. Date,
 * time and date-time lengths are forced to 10, 8 and 19. Bounds change only for numeric types, and
 * an equal mode outside 0 to 3 keeps the previous one. delStr is searched with indexOf, so it must
 * not be null.
 */
public void setChange(String TextType,
						int nMaxLen,
						int nNumPoint,
						String delStr,
                        int fixStrLen,
           			   	double dMax,
						double dMin,
						boolean fieldAllowNumeric,
						boolean fieldAllowAlphabetic,
						boolean fieldAllowUnicode,
						boolean fieldAllowOtherCharacter,
           			    int iEqual)
{
	if(nMaxLen<=0){
		nMaxLen=20;
	}
	if(nNumPoint < 0){
		nNumPoint=0;
	}

	if( TextType.equals("TextDbl") && nMaxLen < nNumPoint + 2){
        nMaxLen = nNumPoint + 2;
	}

	if(TextType.equals("TextDate"))
		nMaxLen=10;
	if(TextType.equals("TextTime"))
		nMaxLen=8;

	if(TextType.equals("TextDateTime"))
		nMaxLen=19;

	if(fixStrLen < 0)
	    fixStrLen = 0;

	if(TextType.equals("TextDbl") || TextType.equals("TextInt")){
    	m_MaxValue=dMax;
    	m_MinValue=dMin;
	}

	if(iEqual>=0 && iEqual<4)
		this.equalMode=iEqual;
	m_TextType=TextType;
	m_MaxLength=nMaxLen;
	m_NumPoint=nNumPoint;
	m_DelStr=delStr;

	m_FixTextLen = fixStrLen;

	this.fieldAllowNumeric=fieldAllowNumeric;
	this.fieldAllowAlphabetic=fieldAllowAlphabetic;
	this.fieldAllowUnicode=fieldAllowUnicode;
	this.fieldAllowOtherCharacter=fieldAllowOtherCharacter;
}
}
