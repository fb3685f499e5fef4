/*
 * Interface exposing one boolean query that implementing scroll panes answer.
 */
package nc.ui.pub.beans.bill;

/*
 * 定义UIBillScrollPane的公共访问方法
 */
public interface IBillScrollPane 
{
	public boolean isAutoCallAddLineWhenFocusGainedAndZeroRows();
}
