package nc.vo.uap.rbac;

/**
 * 权限资源ID常量。
 */
public class ResourceConst {
	//业务单据类型
	public static final int  BUSIBILLTYPE=10;
	//会计科目
	public static final int  ACCOUNTSBUJECT=21;
	//客户供应商
	public static final int  CUSTOMER_SUPPLIER=22;
	//客户供应商账号
	public static final int  CUST_SUPPLIER_ACCOUNT=23;
	//地区分类
	public static final int  AREACLASS=24;
	//部门
	public static final int  DEPT_DOC=25;
	//管理成本资源
	public static final int  CALBODY=26;
	//采购组织
	public static final int  PURORG=27;
	//销售结构
	public static final int  SALESTRU=28;
	//人员信息
	public static final int  PSN_DOC=29;
	//核算账簿
	public static final int  ACCOUNTFILE=30;
	//币种
	public static final int  CURRENCYTYPE=31;
	//仓库档案
	public static final int  STORDOC=32;
	//凭证类别
	public static final int  VOUCHERTYPE=33;
	//单据类型
	public static final int  BILLTYPE=34;
	//成本科目
	public static final int  COSTSUBJ=35;
	//银行档案
	public static final int  ACCBANK=36;
	//总账账簿
	public static final int  GLORGBOOK=37;
	//项目档案
	public static final int  JOBMNGFILE=38;
	
	/**
	 * Constants-only holder that cannot be instantiated. The ids are 10 and then 21 to 38 without
	 * gaps, so a new resource needs a value none of these use.
	 */
	private ResourceConst() {
	}
}
