package nc.itf.uap.pub.util;

/**
 * 模板定义查询服务（SFServiceHelper 按接口名查找）。
 */
public interface ITemplateDefQry {
}
