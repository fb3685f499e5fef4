package nc.vo.cache.ext;

/**
 *
 * @ODO 实现此接口的实体bean，包括了改实体bean对应的数据库引用的主元数据标识（通常为表名），提供基于主元数据标识更新缓存的方法。主提供给其他bean在本实体bean属性被修改 后将其缓存删除或重载
 */
public interface ICurrUpdateCache {
	/**
	 * @ODO 获得对应的数据库表名
	 * @return String
	 */
	public String getReferencedTableName();
	/**
	 * @ODO 供外部bean调用清除/重载缓存
	 * @param String
	 */
	public void updateChache(String beanName);
}
