package nc.ui.pub.beans;

import javax.swing.JSplitPane;

/**
 * JSplitPane whose constructors only pass their arguments through.
 */
public class UISplitPane extends JSplitPane{
	/**
	 * JSplitPane 构造器注解。
	 */
	public UISplitPane() {
		// The no-argument form states the horizontal orientation explicitly.
		super(JSplitPane.HORIZONTAL_SPLIT);
	}
	/**
	 * JSplitPane 构造器注解。
	 * @param newOrientation int
	 */
	public UISplitPane(int newOrientation) {
		super(newOrientation);
	}
	/**
	 * JSplitPane 构造器注解。
	 * @param newOrientation int
	 * @param newLeftComponent java.awt.Component
	 * @param newRightComponent java.awt.Component
	 */
	public UISplitPane(int newOrientation, java.awt.Component newLeftComponent, java.awt.Component newRightComponent) {
		// Left and right mean top and bottom when the orientation is vertical.
		super(newOrientation, newLeftComponent, newRightComponent);
	}
	/**
	 * JSplitPane 构造器注解。
	 * @param newOrientation int
	 * @param newContinuousLayout boolean
	 */
	public UISplitPane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
	}
	/**
	 * JSplitPane 构造器注解。
	 * @param newOrientation int
	 * @param newContinuousLayout boolean
	 * @param newLeftComponent java.awt.Component
	 * @param newRightComponent java.awt.Component
	 */
	public UISplitPane(int newOrientation, boolean newContinuousLayout, java.awt.Component newLeftComponent, java.awt.Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
	}
}
