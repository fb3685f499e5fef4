/*
 * Holds the two client sync strategy codes and a static debug flag; the private constructor blocks
 * outside instantiation.
 */
package nc.bs.framework.codesync.client;

/**
 * 客户端同步策略
 * 1、悲观策略，挨个判断同步
 * 2、乐观策略，本地无代码则同步
 *
 */
public class CodeSyncStrategy {
    /** 乐观策略 */
    public static final int OPTIMISTIC = 0;
    /** 悲观策略 */
    public static final int PESSIMISTIC = 1;
    public static boolean isCodesyncDebug=false;
    private CodeSyncStrategy(){
    }
}
