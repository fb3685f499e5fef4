/*
 * Callback that OrgnizeSelectPnl invokes with an OrgnizeEvent each time the selected organization
 * changes.
 */
package nc.ui.sm.nodepower;

public interface IOrgnizeChangeListener {
	
	public void orgnizeChanged(OrgnizeEvent event);
}
