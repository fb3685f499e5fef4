/*
 * A single shared instance turns strings into dates by trying a fixed list of patterns in order.
 * It always writes dates with one pattern, which is also in the parse list.
 */
package nc.vo.pub.bizflow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DateUtilities {
    private static final DateUtilities dateUtilities = 
        new DateUtilities();
    private List formats;
    private DateFormat UFSOFT_STANDARD_DF 
    	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private DateUtilities() {
        resetFormats();
    }

    public void resetFormats() {
        formats = new ArrayList();
        // Order decides the result. For "2004-05-06 10:00:00" the three T patterns fail at the
        // space, the slash pattern fails, and the standard pattern parses it. The quoted 'Z'
        // pattern ignores the zone and reads the time as local.
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"));
        formats.add(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a"));
        // The same object is used by format, so resetFormats keeps it rather than creating
        // another.
        formats.add(UFSOFT_STANDARD_DF);
        formats.add(new SimpleDateFormat("yyyy-MM-dd"));
    }

    public static DateUtilities getInstance() {
        return dateUtilities;
    }

    public Date parse(String dateString) throws ParseException {
        Iterator iter = formats.iterator();
        
        // try each format in turn, the first one that parses wins
        while(iter.hasNext()) {
            SimpleDateFormat df = (SimpleDateFormat) iter.next();
            try {
                // parse(String) need not consume the whole string, so trailing text after a match
                // is ignored.
                return df.parse(dateString);
            } catch(ParseException pe) {
            }    
        }
        throw new ParseException("Unsupported date format",-1);
    }

    public String format(Date date) {
    	return UFSOFT_STANDARD_DF.format(date);
    }
    
    /**
     * Returns the live list; added formats are tried after the built-in ones until resetFormats
     * replaces it.
     */
    public List getFormats() {
        return formats;
    }
}
