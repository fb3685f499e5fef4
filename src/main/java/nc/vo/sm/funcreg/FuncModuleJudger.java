/*
 * Sorts function codes into module kinds by their length and leading characters.
 * getSqlWhereByCreateCorp uses this to build an SQL WHERE fragment that selects the function codes
 * covered by a set of created-corp entries. It prefers the leaf flag and sub codes from a
 * CodetocodeVO map and falls back to getLastModule when no flag is known.
 */
package nc.vo.sm.funcreg;

import java.util.HashMap;
import java.util.StringTokenizer;

import nc.vo.sm.createcorp.CodetocodeVO;
import nc.vo.sm.createcorp.CreatecorpVO;

public class FuncModuleJudger {
	public static final int CODE_LEVELLEN = 2;
	public final static char DEFAULT_ENABLE_MODULE = '2';
	public final static char COMMON_MODULE = '1';
	public final static char NOT_MODULE = '0';
	public final static char LEAF_MODULE = 'L';
	public final static char MIDDLE_MODULE = 'M';
/**
 * 获得指定功能号所属的模块分类
 * 功能号为10 ：默认启用模块
 * 两位功能号 ：基础模块
 * 不以10、B0、C0开头的四位功能号 ：基础模块
 * 以4002开头的六位功能号 ：基础模块
 * 其余 ：非模块
 * 
 * @param funCode 功能号
 */
public static char getModuleType(String funCode)
{
	// Examples: "10" gives DEFAULT_ENABLE_MODULE; "20", "2001", "4002" and "400201" give
	// COMMON_MODULE; "1001" and "B001" give NOT_MODULE. A null code throws NullPointerException.
	if (funCode.equals("10"))
		return DEFAULT_ENABLE_MODULE;
	if (funCode.length() == 2)
		return COMMON_MODULE;
	
	if (funCode.length() == 4 
			&& (!funCode.startsWith("10") && !funCode.startsWith("B0") && !funCode.startsWith("C0")))
		return COMMON_MODULE;
	if (funCode.startsWith("4002")&&funCode.length() == 6)
		return COMMON_MODULE;
	return NOT_MODULE;
}
/**
 * 获得指定功能号是否是某模块分类下的叶子模块
 * @param strFuncode 指定功能号
 */
public static char getLastModule(String strFuncode){
	// Examples: "B0" is a leaf and "20" a middle module; "4002" is a middle module whose
	// six-character codes such as "400201" are leaves; "1001" and the empty string give
	// NOT_MODULE.
	if(strFuncode.length() == 2){
		if(strFuncode.equals("10") ||  strFuncode.equals("B0") || strFuncode.equals("C0"))
			return LEAF_MODULE;
		return MIDDLE_MODULE;
	}
	if(strFuncode.length() == 4){
		if(strFuncode.equals("4002"))
			return MIDDLE_MODULE;
		if(!strFuncode.startsWith("10") && !strFuncode.startsWith("B0") && !strFuncode.startsWith("C0"))
			return LEAF_MODULE;
	}
	if(strFuncode.length() == 6){
		if(strFuncode.startsWith("4002"))
			return LEAF_MODULE;
		}
	return NOT_MODULE;
}
/*
 * 获得SQL功能号查询条件
 */
public static String getSqlWhereByCreateCorp(HashMap mapCodetocode, CreatecorpVO[] createCorps, String sFuncode_fldname){
	// Starting from the always-false "1=0" lets each clause be appended with " or ", and an empty
	// array yields a condition that matches nothing.
	String strWhere = "1=0";
	for(int i=0; i< createCorps.length; i++){
		// A null code becomes "" and gets NOT_MODULE, which adds no clause; the map must be keyed
		// by trimmed codes.
		String sFuncode = (createCorps[i].getFunccode() == null ? "" : createCorps[i].getFunccode().trim());
		CodetocodeVO voCodetocode = (CodetocodeVO)mapCodetocode.get(sFuncode);
		char cLastModule;
		if(voCodetocode == null || voCodetocode.getIsleaf() == null){
			cLastModule = FuncModuleJudger.getLastModule(sFuncode);
		}
		else{
			cLastModule = voCodetocode.getIsleaf().booleanValue() ? LEAF_MODULE : MIDDLE_MODULE;
		}
		
		// 单引号转义，防止拼接SQL时被注入
		String sFuncodeSql = sFuncode.replace("'", "''");
		// Example: code "20" with no map entry is a middle module, so only "fld  = '20'" is added.
		// If its entry is flagged non-leaf with sub codes "2001,2002", the clauses "fld like
		// '2001%'" and "fld like '2002%'" follow.
		if(cLastModule == LEAF_MODULE){
			strWhere += " or " + sFuncode_fldname + " like '" + sFuncodeSql + "%'";
		}
		else if(cLastModule == MIDDLE_MODULE){
			strWhere += " or " + sFuncode_fldname + "  = '" + sFuncodeSql + "'";
			if(voCodetocode == null || voCodetocode.getSubfunccode() == null) continue;
			String subfuncode = voCodetocode.getSubfunccode();
			StringTokenizer st = new StringTokenizer(subfuncode, ",");
			while(st.hasMoreTokens()){
				strWhere += " or " + sFuncode_fldname + " like '" + st.nextToken().replace("'", "''") + "%'";
			}
		}
	}
	
	return strWhere;
}

}
