package nc.ui.pub.beans.wizard;

import javax.swing.ImageIcon;

/**
 * Default panel, a UIPanel so UIWizard can show it: no image, always valid, never last, no custom
 * ordering (0 from both step methods) and not finishable.
 */
public	class	WizardPanelAdapter extends nc.ui.pub.beans.UIPanel implements IWizardPanel	{
	public ImageIcon getImage()	{
		return null;
	}

	public	String	getStepTitle()	{
		return nc.ui.ml.NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000025") ;
	}

    /**
     *  Get a value indicating whether panel input was validated. A return value
     *  of true indicates everything is OK.
     */
	public	boolean	isValidatedInput()
    {
		return true;
	}

    /**
     *  Get a value indicating whether this is the last step.
     */
	public	boolean	isLastStep()	{
		return false;
	}

    /**
     *	 Get all buttons need to be attached in wizard's pane.
     */
	public	int[]	getAttachedButtons()
    {
		return null;
	}

    /**
     *	 Get result of this panel.
     */
    public Object getInfo()
    {
	    return nc.ui.ml.NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000026");
    }


    /**
     *	Work done when the wizard leaves this step; override in subclasses.
     */
	public	void	doWork()	{
	}

	/**
	 * 0 means no explicit target; a nonzero value is read by the wizard as a 1-based step number.
	 */
	public int	getNextStepPanel() {
		return 0 ;
	}

	public int	getPrevStepPanel() {
		return 0 ;
	}


	public boolean isCanFinish(){
		return false ;
	}

	/**
	 * 给UIWIZARD提供一个特殊的方法来获得描述文字,业务人员可以继承该方法来定义步骤描述文字 
	 */
	public String getStepDetailInfo() {
		// null leaves the wizard's info label empty.
		return null;
	}

	public void onLoad() {
	}
	
	
}
