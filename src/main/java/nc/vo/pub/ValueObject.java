/*
 * Base of value objects. Subclasses name their entity and validate themselves, and may override
 * the primary-key and field-description hooks, which by default have no key and no fields. clone
 * makes a shallow copy through Object.clone.
 */
package nc.vo.pub;

/**
 * 值对象的基类: 可复制, 可序列化(存入缓存, 远程传送).
 */
public abstract class ValueObject implements Cloneable, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public ValueObject() {
		super();
	}

	/** 实体名 */
	public abstract String getEntityName();

	/** 校验各属性, 不合法时抛出 ValidationException */
	public abstract void validate() throws ValidationException;

	/** 主键, 没有主键的值对象返回 null */
	public String getPrimaryKey() {
		return null;
	}

	/**
	 * Ignores the key by default; only subclasses that keep a key store it.
	 */
	public void setPrimaryKey(String key) {
	}

	/** 字段描述, 没有字段描述的值对象返回 null */
	public FieldObject[] getFields() {
		return null;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable, so it is raised as an
			// unchecked error rather than a checked exception.
			throw new InternalError(e.toString());
		}
	}

	/** 字段描述构造失败时的处理: 记录异常 */
	protected static void handleException(Throwable exception) {
		nc.bs.logging.Logger.error(exception.getMessage(), exception);
	}
}
