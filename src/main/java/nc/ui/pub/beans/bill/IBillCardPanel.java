/*
 * Interface with one method, removeFoucseListener, that implementers must supply.
 */
package nc.ui.pub.beans.bill;

public interface IBillCardPanel 
{

	public void removeFoucseListener( );
}
