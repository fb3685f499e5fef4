/*
 * Progress window contract: start opens it and end closes it.
 */
package nc.ui.uap.sf.monitor;

/**
 * <p>设计用于输出任务进度信息的对话框接口</p>
 */

public interface IProgressDialog {
   public void start();
   public void end();

}
