package nc.itf.uap.bd.corp;

/**
 * 公司维护服务（树中没有调用其成员）。
 */
public interface ICorp {
}
