package nc.itf.uap.sf;

import java.util.ArrayList;

import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.DefMenuFuncVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * Several methods take raw SQL WHERE text that goes into the query, so callers must build it from
 * checked values.
 */
public interface IFuncRegisterQueryService {
    /**
     * 根据功能注册的主键查询对应的功能注册vo。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO findFuncRegisterVOByPrimaryKey(String pk_function) throws nc.vo.pub.BusinessException;
    /**
     * 根据条件查询功能节点。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryAllFuncRegisterVOs(String whereSql) throws nc.vo.pub.BusinessException;
    /**
     * Takes the same whereSql as queryAllFuncRegisterVOs. The name suggests it returns function
     * nodes only, but the shown code cannot say what it filters.
     */
    public FuncRegisterVO[] queryAllFuncNode(String whereSql) throws nc.vo.pub.BusinessException;
    /**
     * 查询功能节点下所有的按钮。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryBtnsBelongToFunc(String funCodeKey) throws nc.vo.pub.BusinessException;

    /**
     * 功能描述: 根据功能编码查询。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryByFunCode(String strFunCodeKey) throws nc.vo.pub.BusinessException;

    /**
     * 功能描述: 取得default button的名称，code，所属模块。
     * 返回：nc.vo.sm.funcreg.DefMenuFuncVO
     * @throws nc.vo.pub.BusinessException
     */
    public DefMenuFuncVO[] queryDefMenuCode() throws nc.vo.pub.BusinessException;
    /**
     * 功能描述: 根据功能编码查询数据源。
     * 返回：java.lang.String
     * @throws nc.vo.pub.BusinessException
     */
    public String queryDsnByFunCode(String strFuncode) throws nc.vo.pub.BusinessException;

    /**
     * 查询指定企业启用的所有相关功能，包括子功能。
     * 输入参数：pk_corp 公司代码。
     * 返回值：nc.vo.sm.funcreg.FuncRegisterVO[]
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryEnabled(String pk_corp) throws nc.vo.pub.BusinessException;
    /**
     * 查询指定企业启用的所有相关功能，包括子功能，可以选择是否包括root。
     * 输入参数：pk_corp 公司代码，isInclude_func_root 是否包括root。
     * 返回值：nc.vo.sm.funcreg.FuncRegisterVO[]
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryEnabled(String pk_corp,boolean isInclude_func_root) throws nc.vo.pub.BusinessException;

    /**
     * 功能描述: 字串查询（只返回功能节点的id，code，name属性）。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryFuncWhereSimple(String strWhereSql) throws nc.vo.pub.BusinessException;
    
    /**
     * 功能描述: 字串查询。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryFuncWhere(String strSql) throws nc.vo.pub.BusinessException;
    
    /**
     * 查询指定企业启用的所有最上层功能，不包括子功能，也不包括root。
     * 输入参数：pk_corp 公司代码
     * 返回值：nc.vo.sm.funcreg.FuncRegisterVO[]
     * @throws nc.vo.pub.BusinessException
     */
    public FuncRegisterVO[] queryTopEnabled(String pk_corp) throws nc.vo.pub.BusinessException;
    /**
     * 功能描述: 得到所有的帐套的功能。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO[]
     * @throws nc.vo.pub.BusinessException
     */
    public nc.vo.sm.funcreg.FuncRegisterVO[] queryAccountFunc()throws nc.vo.pub.BusinessException;
    /**
     * 查询桌面使用的帐套功能。
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
     */
    public FuncRegisterVO[] queryAccountFuncForDesktop()throws nc.vo.pub.BusinessException;
    /**
     * 功能描述: 功能节点组织类型是否是null。
     * 返回：boolean
     * @throws nc.vo.pub.BusinessException
     */
    public boolean hasFuncNode4OrgType(String strFunCode)throws nc.vo.pub.BusinessException;
    
    /**
     * Companion to hasFuncNode4OrgType. It reports whether the function code has buttons, which
     * queryBtnsBelongToFunc would list.
     */
    public boolean hasButton4FuncNode(String strFunCode)throws nc.vo.pub.BusinessException;
    
    /**
     * Batch form: gets the buttons under several parent function codes in one call, not once per
     * code.
     */
    public FuncRegisterVO[] getFuncButtonByParentFunc(String[] strFuns)throws nc.vo.pub.BusinessException;
    
    /**
     * 根据功能节点code和参数code查询参数信息
     * @return java.lang.String[][]
     * @param strFuncode java.lang.String
     * @param paraid java.lang.String
     */
    public java.lang.String[][] queryParameter(java.lang.String strFuncode, java.lang.String paraid) throws nc.vo.pub.BusinessException;
    
    /**
	 * 功能描述: 根据公司和组织类型查询功能
     * 返回：nc.vo.sm.funcreg.FuncRegisterVO
 	 */
    public FuncRegisterVO[] queryCompanyFuncByOrgType(String corpid, String orgtype) throws nc.vo.pub.BusinessException;
    
    /** 根据公司和组织类型查询根节点功能
     * @return nc.vo.sm.funcreg.FuncRegisterVO[]
     * @param strCorp java.lang.String
     * @param orgtype java.lang.String
     */
    public FuncRegisterVO[] queryCompanyFuncNodeByOrgType(String strCorp,String orgtype)throws nc.vo.pub.BusinessException;
    
    /** 根据条件查询 功能节点
      * @param ：字串
      * @return ：ArrayList
      */
    public ArrayList queryFuncnodeByWhere(String strWhere) throws BusinessException; 
    
    
    /**
	 * 功能描述: 通过FuncCodeKey查看该功能节点是否需要记录按钮使用日志.
	 * 返回：boolean型，true:表示需要, false:表示不需要
     * @param strFunCodeKey：功能节点主键
     * @return boolean
     * @exception nc.vo.pub.BusinessException
 	 */
    public boolean queryIsNeedButtonLogByFunCode(String strFunCodeKey) throws BusinessException;
    
    
}
