/*
 * Property editor that turns text into a Number of one configured class and back. With a
 * NumberFormat it parses the text and then narrows or widens the result to the target class.
 * Without a format it uses each class's own string parser. When empty input is allowed, blank text
 * yields null, and a null value always renders as an empty string.
 */
package nc.bs.framework.propertyeditors;

import java.beans.PropertyEditorSupport;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;

import nc.bs.framework.util.StringUtil;

public class CustomNumberEditor extends PropertyEditorSupport {

	
	/**
	 * Both constructors reject null and non-Number classes. Only Short, Integer, Long, BigInteger,
	 * Float, Double and BigDecimal have conversion branches; any other class works only when the
	 * parsed value is already an instance of it.
	 */
	private final Class numberClass;
	/**
	 * Optional; when null, setAsText takes the strict per-class parsing branch and getAsText uses
	 * toString.
	 */
	private final NumberFormat numberFormat;
	/**
	 * When true, text that StringUtil.hasText rejects clears the value instead of being parsed.
	 */
	private final boolean allowEmpty;


    
    

    public CustomNumberEditor(Class numberClass, boolean allowEmpty)
			throws IllegalArgumentException {
		if (numberClass == null || !Number.class.isAssignableFrom(numberClass)) {
			throw new IllegalArgumentException("Property class must be a subclass of Number");
		}
		this.numberClass = numberClass;		
		this.numberFormat = null;
		this.allowEmpty = allowEmpty;
	}



    

    public CustomNumberEditor(Class numberClass, NumberFormat numberFormat, boolean allowEmpty)
			throws IllegalArgumentException {
		if (numberClass == null || !Number.class.isAssignableFrom(numberClass)) {
			throw new IllegalArgumentException("Property class must be a subclass of Number");
		}
		this.numberClass = numberClass;		
		this.numberFormat = numberFormat;		
		this.allowEmpty = allowEmpty;
	}



    public void setAsText(String text) throws IllegalArgumentException {
		if (this.allowEmpty && !StringUtil.hasText(text)) {
			
			setValue(null);
		}
		else if (this.numberFormat != null) {
			
			try {
				
				// NumberFormat.parse reads from the start and may stop at the first character it
				// cannot use instead of failing, so trailing text can be ignored.
				Number number = this.numberFormat.parse(text);
				if (this.numberClass.isInstance(number)) {
					setValue(number);
				}
				else if (this.numberClass.equals(Short.class)) {
					// These conversions truncate or wrap. A parsed 3.7 with an Integer target
					// becomes 3, and 70000 with a Short target wraps to 4464.
					setValue(new Short(number.shortValue()));
				}
				else if (this.numberClass.equals(Integer.class)) {
					setValue(new Integer(number.intValue()));
				}
				else if (this.numberClass.equals(Long.class)) {
					setValue(new Long(number.longValue()));
				}
				else if (this.numberClass.equals(BigInteger.class)) {
					// Goes through long, so any fraction in the parsed value is dropped.
					setValue(BigInteger.valueOf(number.longValue()));
				}
				else if (this.numberClass.equals(Float.class)) {
					setValue(new Float(number.floatValue()));
				}
				else if (this.numberClass.equals(Double.class)) {
					setValue(new Double(number.doubleValue()));
				}
				else if (this.numberClass.equals(BigDecimal.class)) {
					// Going through Double.toString avoids the exact binary expansion that new
					// BigDecimal(double) would give, so 0.1 stays 0.1.
					setValue(new BigDecimal(Double.toString(number.doubleValue())));
				}
				else {
					throw new IllegalArgumentException(
							"Cannot convert [" + text + "] into value of class [" +
							this.numberClass.getName() + "]");
				}
			}
			catch (ParseException ex) {
				throw new IllegalArgumentException("Cannot parse number: " + ex.getMessage());
			}
		}
		else {
			
			// Parsing here is strict. Integer.valueOf("12a") throws NumberFormatException, a
			// subclass of IllegalArgumentException, so callers see the same exception type as in
			// the format branch.
			if (this.numberClass.equals(Short.class)) {
				setValue(Short.valueOf(text));
			}
			else if (this.numberClass.equals(Integer.class)) {
				setValue(Integer.valueOf(text));
			}
			else if (this.numberClass.equals(Long.class)) {
				setValue(Long.valueOf(text));
			}
			else if (this.numberClass.equals(BigInteger.class)) {
				setValue(new BigInteger(text));
			}
			else if (this.numberClass.equals(Float.class)) {
				setValue(Float.valueOf(text));
			}
			else if (this.numberClass.equals(Double.class)) {
				setValue(Double.valueOf(text));
			}
			else if (this.numberClass.equals(BigDecimal.class)) {
				setValue(new BigDecimal(text));
			}
			else {
				throw new IllegalArgumentException("Cannot convert [" + text + "] to [" +
						this.numberClass.getName() + "]");
			}
		}
	}

    /**
     * The empty string returned for null converts back to null only when allowEmpty is set.
     */
    public String getAsText() {
		Object value = getValue();
		if (value != null) {
			if (this.numberFormat != null) {
				return this.numberFormat.format(value);
			}
			else {
				return value.toString();
			}
		}
		else {
			return "";
		}
	}

}
