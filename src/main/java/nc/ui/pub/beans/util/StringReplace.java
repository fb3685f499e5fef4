package nc.ui.pub.beans.util;

/**
 * create a string which replaced char 'strSrc' in a string
 * "str" with string 'strTarget'. 
 **/
public class StringReplace {
	
	public  StringReplace() {}
	public static String replace(String str, String strSrc, String strTarget) {
		
		int start = 0;
		int index = 0;
		StringBuffer result = new StringBuffer();
	
		
		// An empty strSrc would match at start on every pass without advancing it, so the loop
		// would never end.
		if (strSrc == null || strSrc.equals("")){
			return str;
		}
		
		while ((index = str.indexOf(strSrc,start)) >= 0) {
			
			result.append(str.substring(start, index));
			result.append(strTarget);
			// Scanning resumes after the match, so matches never overlap: replace("aaa", "aa",
			// "b") gives "ba".
			start = index + strSrc.length();
			
		}
		result.append(str.substring(start));
		return result.toString();
	}
}
