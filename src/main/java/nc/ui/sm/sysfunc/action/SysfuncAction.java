/*
 * Base class for the desktop's system function actions, providing icon loading, the rollover icon
 * key and lookup of the FramePanel an action belongs to.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import nc.ui.pub.FramePanel;
import nc.ui.sm.login.ClientAssistant;

public abstract class SysfuncAction extends AbstractAction {

	private FramePanel m_fp = null;
	
	public static final String ROLLOVER_ICON = "rolloverIcon";
	
	public ImageIcon loadImage(String iconPath){
		return ClientAssistant.loadImageIcon(iconPath);
	}
	
	/**
	 * Returns the frame given to setFP if one was set, ignoring c; otherwise it walks c's parent
	 * chain to the nearest FramePanel ancestor, or returns null when there is none.
	 */
	FramePanel getFP(Component c) {
		if (m_fp != null) {
			return m_fp;
		}
		Component parentContainer = c;
		FramePanel fp = null;
		// 向上查找所在的 FramePanel
        while(parentContainer != null && (parentContainer instanceof FramePanel == false)){
            parentContainer = parentContainer.getParent();
        }
        if(parentContainer != null && parentContainer instanceof FramePanel){
            fp = (FramePanel)parentContainer;
        }
		return fp;
	}
	public void setFP(FramePanel fp) {
		this.m_fp = fp;
	}
	
}
