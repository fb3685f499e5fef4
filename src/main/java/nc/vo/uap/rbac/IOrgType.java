package nc.vo.uap.rbac;

/**
 * 组织类型常量定义
 */
public interface IOrgType {

	//公司类型
	public static final int COMPANY_TYPE = 1;
 
   //账簿类型
    public static final int ORGBOOK_TYPE = 2;

   //复式类型
   public static final int COMPOSITE_TYPE = 3; 

}
