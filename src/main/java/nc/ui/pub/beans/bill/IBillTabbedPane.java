package nc.ui.pub.beans.bill;

/**
 * 定义UIBillTabbedPane的访问接口
 */
public interface IBillTabbedPane 
{
}
