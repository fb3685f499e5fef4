/*
 * Contract for one wizard step: image, title and detail text for display, input validation,
 * navigation to neighbouring steps, finishing, and a load hook.
 */
package nc.ui.pub.beans.wizard;

import javax.swing.ImageIcon;

/**
 * 向导的一步。实现者同时须是 java.awt.Component，向导把它显示在右侧。
 * 步骤序号从 1 开始，0 表示按顺序。
 */
public interface IWizardPanel {

	ImageIcon getImage();

	String getStepTitle();

	boolean isValidatedInput();

	boolean isLastStep();

	int[] getAttachedButtons();

	Object getInfo();

	void doWork();

	int getNextStepPanel();

	int getPrevStepPanel();

	boolean isCanFinish();

	String getStepDetailInfo();

	void onLoad();
}
