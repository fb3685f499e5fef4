/*
 * A single shared Swing action whose actionPerformed does nothing; the constructor is private and
 * getDefaultAction returns the one instance.
 */
package nc.ui.pub.beans.action;

/**
 * 不执行任何动作的Action，用于屏蔽快捷键
 */
public final class DoNothingAction extends javax.swing.AbstractAction{
	//动作键
	public static final String  DO_NOTHING    =     "DoNothing";	
	private static javax.swing.Action ac = new DoNothingAction();

private DoNothingAction() {
	super();
}

public void actionPerformed(java.awt.event.ActionEvent e) {
//	doNothing
}

//通过此方法获得唯一的action
public static javax.swing.Action getDefaultAction(){
	return ac;
}
}
