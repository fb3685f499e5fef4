/*
 * Shows a FramePanel in its own dialog, sized to the user's screen width and to the user's height
 * less 28 px. Setup fills the content pane, registers the panel's key maps on the dialog's root
 * pane and makes the dialog its own window listener. Closing goes through closeWindowImpl. It lets
 * the panel refuse a normal close, removes the dialog from ClientEnvironment's open modules and
 * disposes it. The windowClosed event that follows is passed to the panel's ToftPanel.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.funcreg.FuncRegisterVO;

class FuncNodeDialog extends JDialog implements IFuncWindow, WindowListener {

	private javax.swing.JPanel jContentPane = null;
	private FramePanel fp = null;

public FuncNodeDialog(Frame owner, String title, boolean modal, FramePanel fp) throws HeadlessException {
	super(owner, title, modal);
	this.fp = fp;
	initialize();
}

private void initialize() {
	// The close button does nothing on its own, so windowClosing can route through closeWindow and
	// the panel can refuse.
	this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);		
	this.setSize(getMainFrameWidth(),getMainFrameHeight());
	this.setContentPane(getJContentPane());
	this.addWindowListener(this);
	if(getFuncPanel() != null){
		getFuncPanel().initKeyMap(this.getRootPane());		
	}
	if(getFuncPanel() != null && getFuncPanel().getButtonBar() != null){
		getFuncPanel().getButtonBar().regAllKeyMap(this.getRootPane());		
	}
	if(getFuncPanel() != null && getFuncPanel().getToftPanel() != null){
		getFuncPanel().regButtonBarKeyMap(this.getRootPane());
	}
}

private javax.swing.JPanel getJContentPane() {
	if (jContentPane == null) {
		jContentPane = new javax.swing.JPanel();
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(getFuncPanel(), BorderLayout.CENTER);
	}
	return jContentPane;
}

public void showWindow(){
	this.setVisible(true);
	this.toFront();
	MyFocusManager.focusNextCompAsNeed(getRootPane());
}

public boolean closeWindow(){
	return closeWindowImpl(false);
}
/**
 * force skips the panel's closeFrame check and calls forceCloseFrame instead. With no panel the
 * close always goes ahead. The return value is simply force || isClose.
 */
private boolean closeWindowImpl(boolean force){
	boolean isClose = true;
	if(getFuncPanel() != null){		
		if(force){
			getFuncPanel().forceCloseFrame();
		}else{
			isClose = getFuncPanel().closeFrame();
		}
	}	
	if(force || isClose){
		ClientEnvironment.getInstance().getOpenModules().remove(FuncNodeDialog.this);							
		this.setVisible(false);
		this.dispose();
	}
	return (force || isClose) ? true : false;
}

public void forceCloseWindow(){
	closeWindowImpl(true);
}
public FramePanel getFuncPanel() {
	return fp;
}
public FuncRegisterVO getFuncRegisterVO() {
	if(getFuncPanel() != null){
		return getFuncPanel().getFuncRegisterVO();
	}
	return null;
}

public String getModuleCode() {
	if(getFuncPanel() != null){
		return getFuncPanel().getModuleCode();
	}
	return null;
}

public void windowActivated(WindowEvent e) {
	
}


/**
 * Fired after dispose, so the ToftPanel hears about the close only once the dialog is gone.
 */
public void windowClosed(WindowEvent e) {
	ToftPanel tp = getFuncPanel() == null ? null : getFuncPanel().getToftPanel();
	if(tp != null){
		tp.windowClosed(e);
	}
}


public void windowClosing(WindowEvent e) {
	closeWindow();
}


public void windowDeactivated(WindowEvent e) {
	
}


public void windowDeiconified(WindowEvent e) {
	
}


public void windowIconified(WindowEvent e) {
	
}


public void windowOpened(WindowEvent e) {
	
}

/**
 * Example: a user height of 768 gives a 740 px tall dialog. The width is used unchanged.
 */
private int getMainFrameHeight(){
	int height = ClientAssistant.getUserHeight();
	return height - 28;
}

private int getMainFrameWidth(){
	int width = ClientAssistant.getUserWidth();
	return width;
}
}
