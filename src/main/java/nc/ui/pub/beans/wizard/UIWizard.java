package nc.ui.pub.beans.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;

import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UICheckBox;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;

/**
 * <p>Title: Wizard Panel</p>
 */

public class UIWizard extends UIPanel
 	implements ActionListener{
		private UIButton ivjUIButtonCancel = null;
		private UIButton ivjUIButtonFinish = null;
		private UIButton ivjUIButtonNext = null;
		private UIButton ivjUIButtonPrev = null;
		private UIPanel buttonPanel = null;
		/**
		 * Holds the current step's page in its center; pages are removed from and added to it as
		 * the wizard moves.
		 */
		private UIPanel ivjUIPanelContent = null;
		/**
		 * Wraps the content panel in a scroll pane and places the button panel below it.
		 */
		private UIPanel ivjUIPanelContentOfContainer = null;
		/**
		 * Left column with the step checkboxes and the current step's picture; created on the
		 * first call to getImagePanel.
		 */
		private ImagePanel imagePanel = null;

 		// my panels
 		private IWizardPanel[] m_wizard = null;

 		// save IWizardListener handle
 		protected transient EventListenerList m_listenerList = new EventListenerList();

		// image array
 		private ImageIcon[] cardImage;

 		/************************************************************************
		* Finished Sign for Cards
 		*************************************************************************/
		private int[] flag = null;

		// image label for each panel
		private UILabel[] imgLbl = null;

		// 设置wizard跳步是否可用
		private boolean m_skippable = true;

	    // 显示界面向导的标题
		UILabel steptitle = null;

		// 显示界面步骤对应的信息
		UILabel stepinfo = null;
		
		// 容纳向导标题以及文字的界面
		UIPanel stepInfoPanel = null;

		public UIWizard() {
				super();
				// Only the fixed layout is built here; no page exists until setWizard is called.
				initialize();
		}

		/**
		 * 设置wizard跳步是否可用
		 */
		public void setSkippable(boolean value) {
			// Read inside the step checkbox click handlers, so a change takes effect on the next
			// click, even after setWizard.
			m_skippable = value;
		}

		/**
		 * All four buttons register this method; the event source picks the action, and j is the
		 * current step taken from the flag array.
		 */
		public	void	actionPerformed(java.awt.event.ActionEvent e){

			int	j	=	getCardIndex();

			if(e.getSource() == ivjUIButtonPrev){
				// At step 0 with no override this gives -1, which skipToSpecialStep treats as no
				// move, so Prev then does nothing.
				int newstep = j -1;
				// On Prev, a nonzero value n from getPrevStepPanel is taken as a 1-based step
				// number and overrides the default j - 1.
				int n = m_wizard[j].getPrevStepPanel();
				// 不自由跳步
				if(n != 0)
				{
					newstep = n - 1;	
				}
				skipToSpecialStep(newstep);					
			}
			else  if(e.getSource() == ivjUIButtonNext){
				// Only a page that accepts its input runs doWork and moves on; otherwise the click
				// changes nothing.
				if( m_wizard[j].isValidatedInput() == true )		{
					m_wizard[j].doWork();
					int newstep = j + 1;
					// On Next, a nonzero value n from getNextStepPanel is taken as a 1-based step
					// number and overrides the default j + 1.
					int n = m_wizard[j].getNextStepPanel();
					// 不自由跳步
					if(n != 0)
					{
						newstep = n - 1;	
					}
						
					// Example: at j = 1 with getNextStepPanel returning 4, newstep is 3;
					// skipToSpecialStep marks steps 1 and 2 finished and shows step 3.
					skipToSpecialStep(newstep);
				}
			}
			else if(e.getSource() == ivjUIButtonFinish)	{
				if( m_wizard[j].isValidatedInput() == true )		{
					// Finish, Prev and Next are disabled before doWork runs, and this method never
					// enables them again.
					getUIButtonFinish().setEnabled(false);
					getUIButtonPrev().setEnabled(false);
					getUIButtonNext().setEnabled(false);
					m_wizard[j].doWork();
					int n = m_wizard[j].getNextStepPanel();		
					// When the last step names a follow-up panel, that panel is shown and its
					// doWork runs at once, before the finish event fires.
					if (n > 0 && m_wizard[j].isLastStep()) {
					    // The current page and picture are removed here because showCard only
					    // adds; marking the current step finished leaves the target as the only
					    // doing step.
					    getUIPanelContent().remove((Component)m_wizard[j]);
					    getImagePanel().getContentPanel().remove(imgLbl[j]);
						changeStepStatus(j, ImagePanel.STEP_FINISHED);
						showCard(n - 1);
						changeLabels();
						this.repaint();
						m_wizard[n - 1].doWork();
					} 
					// 触发finish事件
					CFMessageEvent msge = new CFMessageEvent(this);
					// The finish event fires whether or not a follow-up page was shown, but only
					// after the page accepted its input.
					msge.setMessageName("finish");
					fireCFMessageEvent(msge);
										
				}
			}
			else if(e.getSource() == ivjUIButtonCancel)	{
				CFMessageEvent msge = new CFMessageEvent(this);
				// While progressing, Cancel sends "interrupt" with no confirmation; otherwise the
				// user confirms and only ID_OK sends "cancel".
				if( m_bStopProgressing ) {
					msge.setMessageName( "interrupt" );
					this.fireCFMessageEvent( msge );

				}
				else {
					int n = MessageDialog.showOkCancelDlg( this,nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000000"), nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000001"));

					if( n == MessageDialog.ID_OK ) {
						msge.setMessageName( "cancel" );
						this.fireCFMessageEvent( msge );
					}
					else if( n == MessageDialog.ID_CANCEL ) {
						return;
					}
				}
			}
		}

 		/////////////////////////////////////////////////////
		//
 		// 改变当前步骤的状态,并同时改变图片上流程图信息
 		//
 		/////////////////////////////////////////////////////
 		private void changeStepStatus(int nstep, int stepstatus)
		{
			// flag and the ImagePanel icon are set together; ImagePanel looks up the step's
			// checkbox, so this works only after initImagePanel has added the steps.
			flag[nstep] = stepstatus;
			getImagePanel().setStepStatus(nstep, stepstatus);

		}
 		
 		/**
		 *
		 * 安装Card Panel事件触发器
		 */
 		public void addCFMessageListener(IWizardListener l)
		{
			m_listenerList.add(IWizardListener.class, l);
		}

		public void changeLabels(){
			// Uses the current step from flag, so it must run after the new step has been marked
			// doing.
			int npanel	=	getCardIndex();
			getLblSteptitle().setText(getStepTitle(npanel));
			getLblStepinfo().setText(m_wizard[npanel].getStepDetailInfo());
		}

		/**
		 *
		 * 触发CFMessageEvent事件
		 * @param e CFMessageEvent事件
		 */
		protected void fireCFMessageEvent(CFMessageEvent e)
		{
			// EventListenerList stores class and listener in pairs, so the loop steps by two from
			// the end and calls the most recently added IWizardListener first.
			Object[] listeners = m_listenerList.getListenerList();

			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == IWizardListener.class) {
					((IWizardListener) listeners[i + 1]).wizardMessage(e);
				}
			}
		}

		/**
		 * A new flag array is all zero, which equals STEP_FINISHED, so this returns -1 until
		 * initPanelContent marks step 0 as doing; skipToSpecialStep clears the old doing step
		 * before showCard marks the new one.
		 */
		public int getCardIndex(){
			for(int i=0;i<flag.length;i++){
				if(flag[i] == ImagePanel.STEP_DOING)
					return i;
			}

			return -1;
		}

		public int getPanelCount()	{
			return	m_wizard.length;
		}

		/**
		 * Created once, on first call, with this wizard as its action listener; if anything
		 * throws, the error is printed and whatever the field then holds is returned. The other
		 * button getters follow the same pattern.
		 */
		private UIButton getUIButtonCancel() {
			if (ivjUIButtonCancel == null) {
				try {
					ivjUIButtonCancel = new UIButton();
					ivjUIButtonCancel.setName("UIButtonCancel");
					ivjUIButtonCancel.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON","UC001-0000008"));
					ivjUIButtonCancel.addActionListener( this );
				} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjUIButtonCancel;
		}

		private UIButton getUIButtonFinish() {
			if (ivjUIButtonFinish == null) {
				try {
					ivjUIButtonFinish = new UIButton();
					ivjUIButtonFinish.setName("UIButtonFinish");
					ivjUIButtonFinish.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000003"));
					ivjUIButtonFinish.addActionListener(this);
				} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
				}
			}
			return ivjUIButtonFinish;
		}

		private UIButton getUIButtonNext() {
			if (ivjUIButtonNext == null) {
				try {
					ivjUIButtonNext = new UIButton();
					ivjUIButtonNext.setName("UIButtonNext");
					ivjUIButtonNext.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000004"));
					ivjUIButtonNext.addActionListener(this);
				} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjUIButtonNext;
		}

		private UIButton getUIButtonPrev() {
			if (ivjUIButtonPrev == null) {
				try {
					ivjUIButtonPrev = new UIButton();
					ivjUIButtonPrev.setName("UIButtonPrev");
					ivjUIButtonPrev.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000005"));
					ivjUIButtonPrev.addActionListener(this);
				} catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjUIButtonPrev;
		}

		private UIPanel getButtonPanel(){
			if(buttonPanel == null){
				buttonPanel = new UIPanel(new BorderLayout());
				// An empty label in the north area adds space above the button row; the buttons
				// sit right-aligned in the order Prev, Next, Cancel, Finish.
				UIPanel northpanel = new UIPanel(new BorderLayout());
				northpanel.add( new UILabel(), BorderLayout.CENTER );
				buttonPanel.add( northpanel, BorderLayout.NORTH );
				UIPanel buttonPanelCenter = new UIPanel();
				buttonPanelCenter.setName("UIPanelBtnOfContainer");
				buttonPanelCenter.setLayout(new FlowLayout(FlowLayout.RIGHT));
				buttonPanelCenter.add(getUIButtonPrev(), getUIButtonPrev().getName());
				buttonPanelCenter.add(getUIButtonNext(), getUIButtonNext().getName());
				buttonPanelCenter.add(getUIButtonCancel(), getUIButtonCancel().getName());
				buttonPanelCenter.add(getUIButtonFinish(), getUIButtonFinish().getName());
				buttonPanel.add(buttonPanelCenter, BorderLayout.CENTER);
				
			}
			return buttonPanel;
		}
 		/**
		* Return the UIPanelContentOfContainer property value.
 		* @return UIPanel
 		*/
 		private UIPanel getUIPanelContentOfContainer() {
 			if (ivjUIPanelContentOfContainer == null) {
 				ivjUIPanelContentOfContainer = new UIPanel(new BorderLayout());
 				ivjUIPanelContentOfContainer.setName("UIPanelContentOfContainer");
 				UIScrollPane spanel = new UIScrollPane();
				spanel.setViewportView(getUIPanelContent());
 				
 				// The field is assigned before these calls, so the nested
 				// getUIPanelContentOfContainer calls return it instead of building it again.
 				getUIPanelContentOfContainer().add(spanel , BorderLayout.CENTER);
 				getUIPanelContentOfContainer().add(getButtonPanel() , BorderLayout.SOUTH);
 			}
 			return ivjUIPanelContentOfContainer;
 		}

	private UIPanel getUIPanelContent() {
		if (ivjUIPanelContent == null) {
			ivjUIPanelContent = new UIPanel(new BorderLayout());
			ivjUIPanelContent.setName("UIPanelContent");
			ivjUIPanelContent.setBorder(new EtchedBorder());
		}
		return ivjUIPanelContent;
	}

	/**
 	 * Return the imagePanel property value.
	 * @return ImagePanel
	 */
	private	ImagePanel getImagePanel() {
		if (imagePanel == null)
			imagePanel = new ImagePanel();
		return imagePanel;
	}

	/**
	 * Errors go to standard output with a stack trace, and the caller carries on afterwards.
	 */
	private	void	handleException(	Throwable	exception) {
		System.out.println("--------- 未捕捉到的异常 ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * init all components for this card panel
	 */
	public void init() {
		// flag is sized to the page count; initImagePanel must run before the loop below because
		// setting a status needs that step's checkbox to exist.
		flag = new int[getPanelCount()];
		initImagePanel();
		// make	all	steps after the first	to	todo.
		for (int i = 1; i < getPanelCount(); i++)
			changeStepStatus(i, ImagePanel.STEP_TODO);
		// Step 0 becomes doing here, which getCardIndex needs before initTitleInfo and validBtn
		// run.
		initPanelContent();
		initTitleInfo();
		validBtn();
	}
	
	private void initialize() {
		try {
			setName("UIWizzard");
			setLayout(new BorderLayout());
			add(getStepInfoPanel(), BorderLayout.NORTH);
			add(getUIPanelContentOfContainer(), BorderLayout.CENTER);
			add(getImagePanel(), BorderLayout.WEST);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// The button getters create any button not yet made, and all of them start enabled.
		getUIButtonFinish().setEnabled(true);
		getUIButtonPrev().setEnabled(true);
		getUIButtonNext().setEnabled(true);
	}
	
	/**
	 * 获得界面上方显示步骤标题、描述及标题图片的组件
	 * @return
	 */
	private Component getStepInfoPanel() {
		if(stepInfoPanel == null){
			stepInfoPanel = new UIPanel();
			stepInfoPanel.setBorder(new EtchedBorder());
			stepInfoPanel.setBackground(Color.WHITE);
			stepInfoPanel.setPreferredSize(new Dimension(1024,60));
			// With a null layout, children are placed only by setBounds. lblTitleImage is added
			// last and covers the whole 1024 by 60 area; Swing paints later-added children beneath
			// earlier ones, so the image sits behind the title and detail labels.
			stepInfoPanel.setLayout(null);

			steptitle = new UILabel();
			steptitle.setFont(new Font("", Font.BOLD, 14));
			steptitle.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000023"));
			steptitle.setBounds(5, 3, 600, 20);
			stepInfoPanel.add(steptitle);

			stepinfo = new UILabel();
			stepinfo.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("beansv5","UPPbeansv5-000024"));
			stepinfo.setBounds(23,27, 800, 35);
			stepInfoPanel.add(stepinfo);
			
			lblTitleImage = new UILabel();
			lblTitleImage.setBounds(0, 0, 1024, 60);
			stepInfoPanel.add(lblTitleImage);
			
		}
		return stepInfoPanel;
	}
	
	/**
	 * lblTitleImage exists once the constructor has built the header.
	 */
	public void setTitleImage(Icon icon){
		lblTitleImage.setIcon(icon);
		lblTitleImage.updateUI();
	}

	public	void	initPanelContent() {
		getUIPanelContent().setLayout(new	BorderLayout());
		// Page 0 is shown first, even when custom ordering is in use.
		getUIPanelContent().add((Component)m_wizard[0],	BorderLayout.CENTER);
		changeStepStatus(0, ImagePanel.STEP_DOING);
		getUIPanelContent().setOpaque(false);
	}

	public	void	initTitleInfo(){
		String	str;
			str	=	"";
			// A null title shows as step1, matching the default naming in getStepTitle.
			if(m_wizard[0].getStepTitle() == null)
				str	+=	"step1";
			else
				str	+=	m_wizard[0].getStepTitle();

			getLblSteptitle().setText(str);

			getLblStepinfo().setText(m_wizard[0].getStepDetailInfo());
	}

	/**
	 * Panels that supply no image get one loaded by 1-based step number, with a G suffix for wide
	 * screens; a missing resource leaves that step without an image.
	 */
	public	void	initImagePanel(){
		int		n	=	m_wizard.length;

		imgLbl	=	new UILabel[n];
		cardImage	=	new ImageIcon[n];
		String		str	=	null;
		try{
			boolean is1024 = getImagePanel().isScreanGreatThan800();
			for(int	i	=	0;i<n;i++){
					cardImage[i]	=	m_wizard[i].getImage();
					if(cardImage[i]	==	null){
						if(is1024)
							str = "/images/wizard/"	+	Integer.toString(i+1)	+	"G.jpg";
						else 
							str	=	"/images/wizard/"	+	Integer.toString(i+1)	+	".jpg";
					    java.net.URL url	=	getClass().getResource(str);
					    if(url	!=	null)
					    	cardImage[i]	=	new	ImageIcon(url);
					    else
					    	System.out.println("Image not found,Image Path:"	+	str);
					}
					imgLbl[i]	=	new	UILabel();
					imgLbl[i].setILabelType(0);
					// Each picture label takes the bounds of the ImagePanel content area, so it
					// fills it; only imgLbl[0] is added now, the others when showCard reaches
					// their step.
					imgLbl[i].setBounds(getImagePanel().getContentPanel().getBounds());
					// 显示images
				 	imgLbl[i].setIcon(cardImage[i]);

				 	// 创建步骤标识
					final	UICheckBox chkStep	=	getImagePanel().addStep(getStepTitle(i));
					// A single click with any button except the right one jumps to that step when
					// skipping is allowed; the step index is the checkbox's position in
					// ImagePanel.
					chkStep.addMouseListener(new MouseAdapter(){
						public void mouseClicked(MouseEvent e){
							if(e.getClickCount()==1 &&  e.getButton()!=MouseEvent.BUTTON3)	{
								if(m_skippable){
									int newstep = getImagePanel().getStepOrderByCheckBox(chkStep);
									skipToSpecialStep(newstep);
								}
							}
						}
					});
			}
		}
		catch(Exception ex){
			// An exception ends the loop, so later steps get neither a picture label nor a
			// checkbox.
			System.out.println("Image not found,Image Path:"	+	str);
			ex.printStackTrace();
		}
		// 设置imgLbl[0]显示
		getImagePanel().getContentPanel().add(imgLbl[0]);
	}

	/**
	 * 自由跳到某个步骤
	 */
	protected void skipToSpecialStep(int newstep) {
		// -1 comes from Prev at step 0 or from a checkbox not found in ImagePanel.
		if(newstep == -1)
			return ;
		
		int curstep = getCardIndex();
		if(curstep == newstep)
			return ;
			
		// Only the current page and picture are removed here; showCard adds the new ones.
		getUIPanelContent().remove((Component)m_wizard[curstep]);
		getImagePanel().getContentPanel().remove(imgLbl[curstep]);
				
		// 设置状态STEP_FINISHED、STEP_DOING和STEP_TODO
		if(newstep>curstep){
			for(int j=curstep;j<newstep;j++)
				changeStepStatus(j,ImagePanel.STEP_FINISHED);
		}
		else{
			for(int j=newstep+1;j<=curstep;j++)
				changeStepStatus(j,ImagePanel.STEP_TODO);
		}
			
		showCard(newstep);
	}

		private String getStepTitle(int npanel) {

			String	str	=	"";

			// 根据工作面板的排列框架得到 step标题
			if ( isUserSort() == true )
			{
				// With custom ordering, the default title number is the length of the
				// getPrevStepPanel chain: each nonzero value is a 1-based page number whose own
				// predecessor is read next, until 0. Example: page 4 has prev 2 and page 2 has
				// prev 0, so j is 1 and the title is step2. The chain must end at 0 for the loop
				// to stop.
				int location = m_wizard[npanel].getPrevStepPanel();
				int j = 0 ;
				while( location != 0)
				{
					location = m_wizard[location-1].getPrevStepPanel();
					j++;
				}

				if( m_wizard[npanel].getStepTitle() == null)
					str	+=	"step"	+	Integer.toString(j+1);
				else
					str	+=	m_wizard[npanel].getStepTitle();
				// In this branch the header title label is also set, including when initImagePanel
				// calls this for each step; init later resets it through initTitleInfo.
				getLblSteptitle().setText(str);
			} else {

				// 利用默认的排列框架,取第i个工作界面的setTitle
				if(m_wizard[npanel].getStepTitle() == null)
					str	+=	"step"	+	Integer.toString(npanel+1);
				else
					str	+=	m_wizard[npanel].getStepTitle();

			}

			return str;

		}

		/**
		* 判断是否是用户进行自定义顺序
		*/
		public boolean isUserSort(){
 			// Custom ordering counts as in use when any page returns nonzero from getPrevStepPanel
 			// or getNextStepPanel; when all return zero this method returns false.
 			boolean isSort = true;
			int	n	=	this.getPanelCount();
			for (int i = 0 ; i < n ; i++){
				isSort = isSort && (m_wizard[i].getPrevStepPanel() == 0);
				isSort = isSort && (m_wizard[i].getNextStepPanel() == 0);
			}

			return !isSort ;

		}
		/**
		 * Shows an empty wizard in a frame; no pages are set, so none of the step code runs.
		 */
		public static void main(	String[]argv)	{
			try	{
				JFrame frame = new JFrame();
				UIWizard aUIWizard;
					aUIWizard = new UIWizard();
					frame.setContentPane(aUIWizard);
					frame.setSize(aUIWizard.getPreferredSize());
					frame.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
					};
					});
				frame.show();
				// Insets are read after show because they are known only once the frame is
				// displayed; the frame is then grown by them.
				java.awt.Insets	 insets = frame.getInsets();
					frame.setSize(frame.getWidth() + insets.left	+	insets.right,
					frame.getHeight() + insets.top +	insets.bottom);
				frame.setVisible(true);
			} catch (java.lang.Throwable exception)	{
					System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
					exception.printStackTrace(System.out);
			}
		}


		/**
		 *
		 * 删除Card Panel事件触发器
		 */
		public void removeCFMessageListener(IWizardListener l)
		{
			m_listenerList.remove(IWizardListener.class, l);
		}

		public void setWizard(IWizardPanel[] wizard) {
			// m_wizard must hold at least one page, since init reads m_wizard[0].
			m_wizard = wizard;
			init();
		}

		/**
		 * Adds without removing anything, so callers first take out the old page and picture.
		 * Errors while adding or in onLoad are printed, and the buttons, labels and repaint still
		 * update.
		 */
		public void showCard(int i){
			try	{
				getUIPanelContent().add((Component)m_wizard[i],	BorderLayout.CENTER);
	 			getImagePanel().getContentPanel().add(imgLbl[i]);
	 			changeStepStatus(i, ImagePanel.STEP_DOING);
	 			// panel加入wizard控件时的回调
	 			m_wizard[i].onLoad();
 			}
			catch(	Exception e){
				e.printStackTrace();
				}

			validBtn();
			changeLabels();
			repaint();

		}


		/**
		* 根据当前步骤设置按钮的可见性
		*/
		public void validBtn() {

			// In custom order the first page is the one with no predecessor; in default order it
			// is index 0 and the last is the highest index. Example: default order, three pages, i
			// = 1, not finishable: Prev and Next show and Finish is hidden.
			int i = getCardIndex() ;

			if( isUserSort() == true) //用户自定义工作面板排列框架
			{
				if( m_wizard[i].getPrevStepPanel() == 0 ) //第一个工作面板(同时可能也是最后一个工作面板)，将最上面的按钮设置相应的值
				{

					getUIButtonPrev().setVisible(false);
					getUIButtonNext().setVisible(true);
					if( m_wizard[i].isCanFinish() == true )
						getUIButtonFinish().setVisible(true);
					else
						getUIButtonFinish().setVisible(false);

				} else //不是第一个工作面板
				{
					if( m_wizard[i].isLastStep()== true ) //最后面一个工作面板
					{
						getUIButtonPrev().setVisible(true);
						getUIButtonNext().setVisible(false);
						getUIButtonFinish().setVisible(true);
					}
					else
					{
						getUIButtonPrev().setVisible(true);
						getUIButtonNext().setVisible(true);
						getUIButtonFinish().setVisible(false);
					}
				}

			} else //默认工作面板排列框架
			{

				if( i == 0 ) //第一个工作面板(同时可能也是最后一个工作面板)，将最上面的按钮设置相应的值
				{
					getUIButtonPrev().setVisible(false);
					getUIButtonNext().setVisible(true);
					if( m_wizard[i].isCanFinish()  == true ) {
						// In default order a finishable first page shows Finish in place of Next.
						getUIButtonNext().setVisible(false);
						getUIButtonFinish().setVisible(true);
					}
					else
						getUIButtonFinish().setVisible(false);
				} else if( i == this.getPanelCount()-1 ) //最后一个工作面板，不能显示向下的按钮
				{
					getUIButtonFinish().setVisible(true);
					getUIButtonPrev().setVisible(true);
					getUIButtonNext().setVisible(false);
				}
				else {// 过度界面
					getUIButtonPrev().setVisible(true);
					getUIButtonNext().setVisible(true);

					if( m_wizard[i].isCanFinish()  == true ) {
						getUIButtonFinish().setVisible(true);
					}
					else
						getUIButtonFinish().setVisible( false);
				}
			}

			// 当处于可结束状态时不论工作面板处于依次框架的哪个位置均可结束
			if( m_wizard[i].isCanFinish() == true )
				getUIButtonFinish().setVisible(true);

		}

		/**
		 * When true, Cancel sends interrupt without asking the user; set through
		 * setStopProgressing.
		 */
		private boolean	m_bStopProgressing	=	false ;

		public void setBnCancelEnabled( boolean b )
		{
			this.getUIButtonCancel().setEnabled( b );
		}

		/**
		 * 设置是否处于可中断状态：为真时，取消按钮触发interrupt事件，
		 * 否则弹出确认退出的对话框。
		 * @param bStop 是否停止
		 */
		public void setStopProgressing( boolean bStop )
		{
			m_bStopProgressing	=	bStop ;
		}
		
		/**
		 * Background picture label of the header, created in getStepInfoPanel.
		 */
		private UILabel lblTitleImage;

		/**
		 * Return the lblStepinfo property value.
		 * @return UILabel
		 */
		public UILabel getLblStepinfo() {
			// Returns the label made in getStepInfoPanel; it is non-null once the constructor has
			// run.
			return stepinfo;
		}

		/**
		 * Return the lblSteptitle property value.
		 * @return UILabel
		 */
		public UILabel getLblSteptitle() {
			return steptitle;
		}

	}
