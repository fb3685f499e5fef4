package nc.ui.pub.beans.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import nc.ui.pub.beans.UICheckBox;
import nc.ui.pub.beans.UIPanel;

/**
 * Left-hand strip of a wizard: one check box per step, stacked vertically at fixed offsets, whose
 * icon shows that step's status.
 */
class ImagePanel extends UIPanel{
	/************************************************************************
	*ICON
	*************************************************************************/	
	private static final Icon ICON_FINISHED	=	new ImageIcon(ImagePanel.class.
	getResource("/images/wizard/finished.gif"));
	private static final Icon ICON_DOING	=	new ImageIcon(ImagePanel.class.
	getResource("/images/wizard/doing.gif"));
	private static final Icon ICON_TODO	=	new ImageIcon(ImagePanel.class.
	getResource("/images/wizard/todo.gif"));

	/************************************************************************
	*The possible status for Step Label
	*************************************************************************/	
	public final static int STEP_FINISHED =0; 
	/**
	 * Status codes passed to setStepStatus; any other value leaves the icon unchanged.
	 */
	public final static int STEP_DOING =1; 
	public final static int STEP_TODO =2; 

	/************************************************************************
	*my imagePanel
	*************************************************************************/	
	private UIPanel imagePanel;

	/************************************************************************
	*total list of steps
	*************************************************************************/	
	private List	steplist	=	new ArrayList();

	// Step Label 所占空间的y轴距离
	private int steppadY = 30; 

	// Step Label 所占空间的x轴距离
	private int steppadX = 5; 

	/**
	 * The content panel uses absolute layout, so every child needs explicit bounds; its initial
	 * height depends on whether the screen is wider than 800 pixels.
	 */
	public ImagePanel() {
		super();
		setLayout( new BorderLayout() );
		imagePanel	=	new	UIPanel();
		imagePanel.setPreferredSize(new Dimension(182, 370));
		imagePanel.setLayout(null);
		// 520 high on wide screens against 354 otherwise, matching the larger step images chosen
		// for wide screens.
		if(isScreanGreatThan800())
			imagePanel.setBounds(2, 2, 176, 454+66);
		else
			imagePanel.setBounds(2, 2, 176, 354);
		add(imagePanel);

	}
	
	/**
	 * Set image bounds.
	 * 
	 * @param _r
	 */
	public void setImageBounds(Rectangle _r){
		imagePanel.setBounds(_r);
	}
	
	/**
	 * Returns false when the toolkit reports no screen size, so the smaller layout is the
	 * fallback.
	 */
	public boolean isScreanGreatThan800(){
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		if(dim != null && dim.getWidth() > 800)return true;
		else return false;
	}
	
	public UIPanel getContentPanel(){
		return imagePanel;
	}
	
	/**
	 * Add step flag to left panel.
	 * 
	 * @param stepdesc  the step name
	 * @return	return the UICheckBox which flags the new step
	 */
	public UICheckBox addStep(String stepdesc)	{
		int	nstep;
		UICheckBox	checkBox;
		checkBox = new UICheckBox();
		checkBox.setIcon( ICON_TODO );
		checkBox.setOpaque( false );
		// The box is placed by index: step n sits at y = 15 + n * steppadY, so with the default 30
		// the third step (n = 2) is at y = 75.
		imagePanel.add(checkBox);
		checkBox.setText( stepdesc	);
		// Taken before adding to the list, so the first step gets index 0.
		nstep = steplist.size();
		checkBox.setBounds(steppadX, 15+nstep*steppadY, 170, 30);
		steplist.add(checkBox);
		return	checkBox;
	}
	
	/**
	 * Get the UICheckBox's step order which flags the step.
	 * @param chkbox :the UICheckBox which flags the step.
	 * @return	the step order.
	 */
	public int getStepOrderByCheckBox(UICheckBox chkbox)
	{
		// Matches by identity, not equals; returns -1 when the box was never added here.
		for (int i = 0; i < steplist.size(); i++) {
			if(steplist.get(i) == chkbox)
				return i;
		}
		return -1;
	}
	
	/**
	 * Set the specified step status.
	 * @param nstep: the specified step.
	 * @param nstatus: new status.
	 */
	public void setStepStatus(int	nstep,int nstatus){
		// nstep must be a valid index into the step list, or get throws.
		UICheckBox	stepctl	=	(UICheckBox)steplist.get(nstep);
		switch(nstatus)	{
		case	STEP_FINISHED:
			stepctl.setIcon(ICON_FINISHED);
			break;
		case	STEP_DOING:
			stepctl.setIcon(ICON_DOING);
			break;
		case	STEP_TODO:
			stepctl.setIcon(ICON_TODO);
			break;
		}
	}
	
	/**
	 * 给imgpanel设置步骤与步骤之间的空间
	 * @param xpad,ypad 
	 */
	public void setPad(int xpad,int ypad){
		// Only steps added after this call use the new spacing; existing check boxes keep their
		// bounds.
		steppadX = xpad;
		steppadY = ypad;
	}

}
