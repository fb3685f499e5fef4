package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.log.OperatelogVO;

/**
 * 功能描述: 操作日志接口。
 * 
 */
public interface IOperateLogService {
	// 新增操作日志
    public String insert(OperatelogVO logVO) throws BusinessException;

    /**
     * Removes the single entry described by the VO. The two-argument delete removes by parent node
     * id, optionally recursive.
     */
    public void delete(OperatelogVO logVO) throws BusinessException;

    /**
     * Rewrites an existing entry taken from the VO. New entries go through insert.
     */
    public void update(OperatelogVO logVO) throws BusinessException;


	/**
	 * 功能描述: 递归删除。
	 * 
	 * @param  <code>psupload_id</code>父nodeid，<code>recursive</code>是否递归。
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void delete(String psupload_id,boolean recursive) throws  BusinessException;
	/**
	 * 功能描述: 删除若干个该用户最近的操作日志.
	 * 
	 * @param  <code>count,user_id</code>需要删除的操作记录数目。，用户的id
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void deleteLogsByCount(int count, String user_id) throws BusinessException;
	/**
	 * 功能描述: 删除指定日期之前的操作日志.
	 * 
	 * @param  <code>userFlag</code>需要删除日志的日期，<code>user_id</code>用户的id。
	 * 
	 * @return 无
	 * 
	 * @throws BusinessException
	 */
	public void deleteLogsByDate(UFDate userFlag, String user_id) throws BusinessException;
	/**
	 * 功能描述: 添加新的操作日志.
	 * 
	 * @param  <code>vo,user_id</code>日志的VO。用户的id
	 * 
	 * @throws BusinessException
	 */
	public String insert(OperatelogVO vo,String user_id) throws BusinessException;
	
	
   /* 往参数表里的所有数据源插入日志。
    * 参数： string[] sqls 插入日志的语句们，数组。
    */
    public void insertSqls(String[] sqls) throws BusinessException;
    
    /**
     * 批量插入操作日志。
     * @return String[]
     * @param vo 日志VO数组
     */
    public String[] insertArray(OperatelogVO[] vo) throws BusinessException;
    
}
