/*
 * Swing status bar panel whose left hint label stretches over the free width, while an account
 * label and any inserted components sit to its right at their preferred widths. Components are
 * added with Integer position constraints, and StatusBarLayout uses these to order them and place
 * them from the right edge leftwards. Hint text is set on the event thread, while its colour is
 * set at once on the calling thread. Inserting and removing hold the AWT tree lock, skip
 * components already present or absent, and revalidate afterwards.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIProgressBar;
import nc.ui.pub.style.Style;
import nc.ui.sm.desktop.CustomBorder;

/**
 * 状态栏：左侧为提示信息，右侧依次放置账户信息及其他插入的组件。
 */
class StatusBar extends UIPanel {
  private UILabel ivjHintLabel = null;

  private UILabel lblAccountMsg = null;

  private UIProgressBar progressBar = null;

  /**
   * One border instance is shared by the hint label, the account label, the progress bar and every
   * inserted JComponent.
   */
  private Border cellBorder = new CustomBorder(new Color(0xffffff), new Color(0xA2A9BD));

  /**
   * A gap of 2 pixels between neighbouring components, applied by the layout.
   */
  private StatusBarLayout layout = new StatusBarLayout(2);

  private Color statusBarBGColor = new Color(0xDAE0E9);

public StatusBar() {
	super();
	initialize();
}
private ClientEnvironment getClientEnvironment() {
	return ClientEnvironment.getInstance();
}
private void handleException(Throwable exception) {
	getClientEnvironment().handleException(exception);
}
/**
 * 初始化界面。
 */
private void initialize(){
	try {
		setName("StatusBar");
		setLayout(layout);		
		setBackground(statusBarBGColor);
		// This size is what main uses as the frame's content size.
		setSize(494, 21);
		setMinimumSize(new Dimension(10, 10));
		setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
      
		// The Integer constraint is the layout position; position 0 receives whatever width the
		// other components leave over.
		add(getHintLabel(), new Integer(0));
      add(getAccountMsgLbl(), new Integer(1));
      
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 以错误颜色显示信息
 */
public void setErrorMessage(String msg) {
	getHintLabel().setForeground(Style.getColor("错误"));
	setMessage(msg);
}
/**
 * 显示进度条
 */
public void showProgressBar() {
	// The progress bar goes into position 1, right after the hint label, and so pushes the account
	// label one place to the right.
	getProgressBar().setIndeterminate(true);
	insertCompToStatusBar(getProgressBar(), 1);
}
/**
 * 隐藏进度条
 */
public void hideProgressBar() {
	// The indeterminate animation is stopped only after the bar has been removed from the panel.
	removeCompFromStatusBar(getProgressBar());
	getProgressBar().setIndeterminate(false);
}
/**
 * 从状态栏移除组件
 */
public void removeCompFromStatusBar(Component comp) {
	synchronized (getTreeLock()) {
		if (isExistComp(comp)) {
			remove(comp);
			validate();
			repaint();
		}
	}
}
/**
 * 在状态栏添加一个Component。index为组件在状态栏上的位置，hintlabel的位置为0，
 * 位置越大越靠右。
 * 注意：若index大于已加入的组件数，在最右边插入；
 * 若index小于等于零，按1处理，即添加到hintlabel右边
 */
public void insertCompToStatusBar(Component comp, int index) {
	if (comp == null) {
		return;
	}
	// Indexes of zero or below become 1, so no component can take position 0 from the hint label.
	if (index <= 0) {
		index = 1;
	}
	synchronized (getTreeLock()) {
		// Adding a component that is already a child is a no-op, so a second add never creates a
		// duplicate list entry in the layout.
		if (isExistComp(comp)) {
			return;
		}
		if (comp instanceof JComponent) {
			((JComponent) comp).setBorder(cellBorder);
		}
		comp.setBackground(statusBarBGColor);
		add(comp, new Integer(index));
		// Validation makes the layout recompute bounds with the new entry, and the repaint shows
		// the result.
		validate();
		repaint();
	}
}
/**
 * 判断Component是否已经加入到statusbar上
 */
private boolean isExistComp(Component comp) {
	boolean exist = false;

	int count = getComponentCount();
	for (int i = 0; i < count; i++) {
		Component com = getComponent(i);
		// Uses equals on each direct child, so only components added straight to this panel count.
		if (com.equals(comp)) {
			exist = true;
			break;
		}
	}
	return exist;
}
	/**
	 * 以提示颜色显示信息
	 */
	public void setHintMessage(String msg) {
		getHintLabel().setForeground(Style.getColor("提示"));
		setMessage(msg);
	}
/**
 * 设置账户信息，并按文字宽度调整标签的首选宽度
 */
public void setAccountMessage(String mes) {
	Dimension d = getAccountMsgLbl().getPreferredSize();
	// The 20 pixels are padding around the text; for example, text measuring 80 pixels gives a
	// preferred width of 100, and null text gives just 20, while the current preferred height is
	// kept.
	int w = 20;
	if (mes != null) {
		FontMetrics fm = getAccountMsgLbl().getFontMetrics(getAccountMsgLbl().getFont());
		w += SwingUtilities.computeStringWidth(fm, mes);
	}
	
	
	getAccountMsgLbl().setPreferredSize(new Dimension(w, d.height));
	getAccountMsgLbl().setText(mes);
}
/**
 * 向statusbar写消息，此方法运行在AWT线程上
 */
private void setMessage(final String msg) {
	// Only the text change is queued on the event thread, so a colour set just before this call
	// takes effect before the new text appears.
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			getHintLabel().setText(msg);
			// Paints the label at once instead of waiting for a queued repaint.
			getHintLabel().paintImmediately(getHintLabel().getBounds());
		}
	});
}
/**
 * 返回提示信息标签。
 * @return nc.ui.pub.beans.UILabel
 */
UILabel getHintLabel() {
	if (ivjHintLabel == null) {
		try {
			ivjHintLabel = new UILabel();
			ivjHintLabel.setName("HintLabel");
			ivjHintLabel.setOpaque(false);
			ivjHintLabel.setBorder(cellBorder);
			ivjHintLabel.setText("");
			// The 100 width only counts toward the panel's preferred size, because the layout
			// gives position 0 the remaining width.
			ivjHintLabel.setPreferredSize(new Dimension(100, 16));
			ivjHintLabel.setFont(new Font("dialog", 0, 12));
			ivjHintLabel.setAlignmentX(LEFT_ALIGNMENT);
			ivjHintLabel.setMinimumSize(new Dimension(32, 16));
			ivjHintLabel.setHorizontalAlignment(SwingConstants.LEFT);
			ivjHintLabel.setILabelType(0);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHintLabel;
}
/**
 * 返回账户信息标签。
 * @return nc.ui.pub.beans.UILabel
 */
private nc.ui.pub.beans.UILabel getAccountMsgLbl() {
	if (lblAccountMsg == null) {
		try {
			lblAccountMsg = new nc.ui.pub.beans.UILabel();
			lblAccountMsg.setName("accountmsg");
			lblAccountMsg.setBorder(cellBorder);		
			lblAccountMsg.setHorizontalTextPosition(SwingConstants.CENTER);
			lblAccountMsg.setFont(new Font("dialog", 0, 12));
			lblAccountMsg.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lblAccountMsg;
}
/**
 * 返回进度条。
 * @return nc.ui.pub.beans.UIProgressBar
 */
private UIProgressBar getProgressBar() {
	if (progressBar == null) {
		progressBar = new UIProgressBar();
		progressBar.setPreferredSize(new Dimension(150, 20));
		progressBar.setBorder(cellBorder);
		progressBar.setBackground(statusBarBGColor);
	}
	return progressBar;
}
/**
 * 在窗口中单独显示状态栏。
 * @param args java.lang.String[]要求的输入参数[可选]
 */
public static void main(String[] args) {
	  try {
	  JFrame frame = new JFrame();
	  StatusBar aStatusBar;
	  aStatusBar = new StatusBar();
	  frame.setContentPane(aStatusBar);
	  frame.setSize(aStatusBar.getSize());
	  frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		  System.exit(0);
		};
	  });
	  frame.setVisible(true);
	  Insets insets = frame.getInsets();
	  // The frame was sized to the panel, so it is enlarged by its decoration insets so that the
	  // content area keeps the panel's 494 by 21 size.
	  frame.setSize(frame.getWidth() + insets.left + insets.right, 
		  frame.getHeight() + insets.top + insets.bottom);
	  frame.setVisible(true);
	} catch (Throwable exception) {
	  System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
	  exception.printStackTrace(System.out);
	}
  }
}
