package nc.itf.uap.bd.refcheck;

/**
 * 数据的被引用检查服务（SFServiceHelper 按接口名查找）。
 */
public interface IReferenceCheck {
}
