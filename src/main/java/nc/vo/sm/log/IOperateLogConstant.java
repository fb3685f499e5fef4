package nc.vo.sm.log;

/**
 * Marks the client's operation-log writer; the operate types themselves are in OperatelogVO.
 */
public interface IOperateLogConstant {
}
