/*
 * Holds the per-level code length and the funProperty values that tell function nodes, pages,
 * buttons and parameters apart.
 */
package nc.ui.sm.funcreg;

public interface FunRegisterConst {
	//功能号每层长度都是2
	public static final int LEVELLEN = 2;
	
	//可执行的功能节点
	public static final int EXECUTABLE_FUNC_NODE = 0;
	//不可执行的功能节点
	public static final int INEXECUTABLE_FUNC_NODE = 1;
	//按钮节点（有权限按钮）
	public static final int POWERFUL_BUTTON = 2;
	//按钮节点（无权限按钮）
	public static final int POWERLESS_BUTTON = 3;
	//参数节点
	public static final int PARAMETER = 4;
	//可执行功能结点（精确到页面级）
	public static final int EXECUTABLE_FUNC_FRAME = 5;

}
