/*
 * Declares an empty listener subtype that adds nothing to IBillCardPanelKeyListener.
 */
package nc.ui.pub.bill;

import nc.ui.pub.beans.bill.IBillCardPanelKeyListener;

public interface BillCardPanelKeyListener extends IBillCardPanelKeyListener {

}
