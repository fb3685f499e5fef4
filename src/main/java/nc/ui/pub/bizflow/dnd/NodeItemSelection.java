/*
 * Carries one node item (string fields for a flow and a function plus an int fromType) as a
 * drag-and-drop or clipboard payload under a single custom DataFlavor. Callers fill it through the
 * setters before handing it to a transfer. getTransferData returns the object itself, so the
 * receiver casts it and reads the fields through the getters.
 */
package nc.ui.pub.bizflow.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

@SuppressWarnings("all")
public class NodeItemSelection implements Transferable, ClipboardOwner {

	/**
	 * Shared by every instance; a flavor is accepted only if it equals this one.
	 */
	public static DataFlavor nodeItemFlavor = new DataFlavor("object/nodeitem", "NodeItem");

	/**
	 * getTransferDataFlavors returns this array itself, not a copy.
	 */
	private DataFlavor flavors[] = {
			nodeItemFlavor
	};

	private int fromType;
	private String flowId;
	private String flowName;
	private String funId;
	private String funCode;
	private String funName;
	private String funClass;

	public String getFlowName() {
		return flowName;
	}
	public String getFunName() {
		return funName;
	}
	public String getFunClass() {
		return funClass;
	}

	public String getFunCode() {
		return funCode;
	}

	public String getFlowId() {
		return flowId;
	}
	public int getFromType() {
		return fromType;
	}
	public void setFunId(String _string)
	{
		funId = _string;
	}
	public void setFlowName(String _string)
	{
		flowName = _string;
	}
	public void setFunName(String _string)
	{
		funName = _string;
	}
	public void setFunClass(String _string)
	{
		funClass = _string;
	}
	public void setFunCode(String _string)
	{
		funCode = _string;
	}
	public void setFlowId(String _string)
	{
		flowId = _string;
	}
	public void setFromType(int _type)
	{
		fromType = _type;
	}
	public String getFunId() {
		return funId;
	}
	/**
	 * Nothing to release when another owner takes the clipboard, so this is left empty.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// The caller must pass a non-null flavor, because equals is called on the argument.
		return (flavor.equals(nodeItemFlavor));
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// The receiver gets this same mutable object, not a snapshot, so later setter calls are
		// visible to it.
		if (flavor.equals(nodeItemFlavor)) {
			return this;
		} else
			throw new UnsupportedFlavorException(flavor);
	}
}
