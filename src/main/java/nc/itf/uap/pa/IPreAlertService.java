package nc.itf.uap.pa;

/**
 * 预警服务（SFServiceHelper 按接口名查找）。
 */
public interface IPreAlertService {
}
