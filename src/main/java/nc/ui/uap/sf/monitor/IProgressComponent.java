/*
 * Contract for a component that shows a progress percentage and message.
 */
package nc.ui.uap.sf.monitor;

/**
 * <p>设计用于输出任务进度信息的接口</p>
 */

public interface IProgressComponent {
   public void setProgressValue(int intprogress) ;

   public void setShowText(String desc);

   public void updateComponent();

}
