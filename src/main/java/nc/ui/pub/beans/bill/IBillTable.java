package nc.ui.pub.beans.bill;

/**
 * 定义UIBillTable的公共接口
 */
public  interface IBillTable 
{

}
