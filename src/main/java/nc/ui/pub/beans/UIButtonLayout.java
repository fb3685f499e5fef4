package nc.ui.pub.beans;

/**
 *UIButton自动布局
 */
public class  UIButtonLayout implements java.awt.LayoutManager , java.io.Serializable { 
	boolean isHorizontal=true;
	int gap=0;
	int left=-1;
	int right=-1;
	int top=-1;
	int bottom=-1;
	/**
	 * UIButtonLayout 构造子注解。
	 */
	public UIButtonLayout() {
		super();
		this.isHorizontal=true;
		this.gap=0;
		this.left=-1;
		this.right=-1;
		this.top=-1;
		this.bottom=-1;
	}

	/**
	 * 构造子注解。
	 * @param isHorizontal boolean
	 * @param gap int
	 * @param left int
	 * @param right int
	 * @param top int
	 * @param bottom int
	 */
	public UIButtonLayout(boolean isHorizontal, int gap, int left, int right, int top, int bottom) {
		super();
		this.isHorizontal=isHorizontal;
		this.gap=gap;		
		this.left=left;
		this.right=right;
		this.top=top;
		this.bottom=bottom;
	}	


	/**
		Adds the specified component to the layout.
		@param name the name of the component (unused)
		@param comp the component to be added
	*/
	public void addLayoutComponent(String name, java.awt.Component comp) {
	}
	/**
	 * 返回bottom。
	 * @return int
	 */
	public int getBottom() {
		return bottom;
	}
	/**
	 * 返回gap。
	 * @return int
	 */
	public int getGap() {
		return gap;
	}
	/**
	 * 返回isHorizontal。
	 * @return boolean
	 */
	public boolean getIsHorizontal() {
		return isHorizontal;
	}
	/**
	 * 返回left。
	 * @return int
	 */
	public int getLeft() {
		return left;
	}
	/**
	 * 返回right。
	 * @return int
	 */
	public int getRight() {
		return right;
	}
	/**
	 * 返回top。
	 * @return int
	 */
	public int getTop() {
		return top;
	}
	/**
	Lays out the container. This method will actually reshape the
	components in the target in order to satisfy the constraints of
	the <code>UIButtonLayout</code> object.
	@param target   the specified component being laid out
	*/
	public void layoutContainer(java.awt.Container target) {
		// The tree lock keeps the component list from changing during layout.
		synchronized(target.getTreeLock()) {
			java.awt.Insets insets = target.getInsets();
			int ncomponents = target.getComponentCount();
			if (ncomponents==0){
				return;
			}
			// The container's insets are replaced by this layout's margins. Unset (-1) or negative
			// margins count as 0.
			insets.left=this.left;
			insets.right=this.right;
			insets.top=this.top;
			insets.bottom=this.bottom;
			if(insets.left<0)
				insets.left=0;
			if(insets.right<0)
				insets.right=0;
			if(insets.top<0)
				insets.top=0;
			if(insets.bottom<0)
				insets.bottom=0;
			//获取按扭的长度
			//修正按扭的大小
			int iGap = this.gap;
			int w = 0;
			int h = 0;		
			int notVisible =0;
			for (int i = 0 ; i < ncomponents ; i++) {
				// Separators and hidden components are neither sized nor placed, and are excluded
				// from the counts below.
				if (target.getComponent(i) instanceof UISeparator || !target.getComponent(i).isVisible())
				{
					notVisible = notVisible +1;
					continue;
				}
				// All visible buttons share one size: the largest preferred width and height among
				// them.
				if(target.getComponent(i) instanceof UIButton
					|| target.getComponent(i) instanceof javax.swing.JButton)
				{				
						if(target.getComponent(i).getPreferredSize().width>w)
							w=target.getComponent(i).getPreferredSize().width;
						if(target.getComponent(i).getPreferredSize().height>h)
							h=target.getComponent(i).getPreferredSize().height;
				}
			}
			// With no visible button, sizes fall back to 52 wide and 22 high.
			if(w==0){
				w=75-23;
			}
			if(h==0){
				h=22;
			}
			if(isHorizontal){//按扭按水平方向布局
				int y =(target.getHeight()-insets.top-insets.bottom-h)/2;
				int x =0;
				if(iGap<0){//填充绝对布满位置
					// A negative gap spreads visible components across the width. Example: width
					// 400, margins 10+10, three buttons 75 wide gives gap (400-20-225)/2 = 77. One
					// visible component gives gapCount 0 and gap 0. A negative result is clamped
					// to 0, so the row overflows instead of overlapping.
					int gapCount = ncomponents-notVisible-1;
					iGap = gapCount != 0
						? (target.getWidth()-(insets.left+insets.right)-((ncomponents-notVisible))*w)/gapCount
						: 0;
					x=insets.left;
					if (iGap<0)
						iGap=0;
				}else if (right>=0){
					x=(target.getWidth()-insets.right-w*(ncomponents-notVisible)-iGap*(ncomponents-notVisible-1));		
				}else if (left>=0){
					x=insets.left;
				}else{
					// With neither margin set, the row is centred on the full width.
					x=(target.getWidth()-w*(ncomponents-notVisible)-iGap*(ncomponents-notVisible-1))/2;		
				}
				for (int i = 0 ; i < ncomponents ; i++) {
					if (target.getComponent(i) instanceof UISeparator || !target.getComponent(i).isVisible())
						continue;
					if(target.getComponent(i) instanceof UIButton
						|| target.getComponent(i) instanceof javax.swing.JButton)
					{
						target.getComponent(i).setBounds(x, y, w,h);
					}else{
						// Non-button components keep their preferred size but still advance by the
						// shared button width plus gap.
						target.getComponent(i).setBounds(x, y, target.getComponent(i).getPreferredSize().width,
							target.getComponent(i).getPreferredSize().height);
					}
					x += w + iGap;					
				}
			}else//按扭按垂直方向布局
			{
				int x =(target.getWidth()-insets.left-insets.right-w)/2;
				int y =0;
				if(iGap<0){//填充绝对布满位置
					int gapCount = ncomponents-notVisible-1;
					iGap = gapCount != 0
						? (target.getHeight()-(insets.top+insets.bottom)-((ncomponents-notVisible))*h)/gapCount
						: 0;
					if (iGap<0)
						iGap=0;
					y=insets.top;
				}else if (top>=0){
					y=insets.top;				
				}else if (bottom>=0){
					y=(target.getHeight()-insets.bottom-h*(ncomponents-notVisible)-iGap*(ncomponents-notVisible-1));		
				}else{
					y=(target.getHeight()-h*(ncomponents-notVisible)-iGap*(ncomponents-notVisible-1))/2;		
				}				
				for (int i = 0 ; i < ncomponents ; i++) {
					if (target.getComponent(i) instanceof UISeparator || !target.getComponent(i).isVisible())
						continue;
					if(target.getComponent(i) instanceof UIButton
						|| target.getComponent(i) instanceof javax.swing.JButton)
					{
						target.getComponent(i).setBounds(x, y, w,h);
					}else{
						target.getComponent(i).setBounds(x, y, target.getComponent(i).getPreferredSize().width,
							target.getComponent(i).getPreferredSize().height);
					}
					y += h + iGap;					
				}
			}
		}
	}
	/**
	Calculates the minimum size dimensions for the specified container,
	given the components it contains.
	@param target the specified component being laid out
	@see #preferredLayoutSize
	*/
	public java.awt.Dimension minimumLayoutSize(java.awt.Container target){
		java.awt.Dimension dimension=null;
		synchronized(target.getTreeLock()) {
			java.awt.Insets insets = target.getInsets();
			// The minimum and preferred size are the container's current size minus its insets.
			// This layout never asks for more room than it already has, and an unsized container
			// reports 0 or less.
			dimension=new java.awt.Dimension(target.getSize().width-(insets.left+insets.right),target.getSize().height-(insets.top+insets.bottom));
		}
		return dimension;
	}

	/**
	Calculates the preferred size dimensions for the specified container,
	given the components it contains.
	@param target the specified component being laid out
	@see #minimumLayoutSize
	@see Container#getPreferredSize
	*/	

	public java.awt.Dimension preferredLayoutSize(java.awt.Container target) {
		java.awt.Dimension dimension=null;
		synchronized (target.getTreeLock())
		{
			java.awt.Insets insets = target.getInsets();
			dimension=new java.awt.Dimension(target.getSize().width-(insets.left+insets.right),target.getSize().height-(insets.top+insets.bottom));		
		}
		return dimension;


	}


	/**
	 * A layout manager is informed that the this component is no longer
	 * being managed.
	 */
	public void removeLayoutComponent(java.awt.Component comp) {
	}

	
	/**
	 * 设置bottom。
	 * @param newBottom The bottom to set
	 */
	public void setBottom(int newBottom) {
		this.bottom = newBottom;
	}
	
	/**
	 * 设置gap。
	 * @param gap The gap to set
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}
	
	/**
	 * 设置isHorizontal。
	 * @param isHorizontal The isHorizontal to set
	 */
	public void setisHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}
	
	/**
	 * 设置left。
	 * @param newLeft The left to set
	 */
	public void setLeft(int newLeft) {
		this.left = newLeft;
	}
	
	/**
	 * 设置right。
	 * @param newRight The right to set
	 */
	public void setRight(int newRight) {
		this.right = newRight;
	}
	
	/**
	 * 设置top。
	 * @param newTop The top to set
	 */
	public void setTop(int newTop) {
		this.top = newTop;
	}
	public String toString() 
	{
		return getClass().getName() + "," +
			"isHorizontal=" + this.isHorizontal + "," +
			"gap=" + this.gap + "," +
			"left=" + this.left + "," +
			"right=" + this.right + "," +
			"top=" + this.top + "," +
			"bottom=" + this.bottom + "]";
	}
}
