/*
 * A panel with a message label above a progress bar, refreshed by a background polling thread.
 * Callers store the message and percent through setMessage and setCurrPercent. startRunning starts
 * a thread that copies them into the label and bar every 100 ms until stopRunning sets the stop
 * flag or the percent reaches the bar's maximum. After either, the thread calls stopRunning
 * itself. While m_run is non-null a second startRunning throws.
 */
package nc.ui.pub.beans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import nc.ui.ml.NCLangRes;

public class UIThreadPanel extends UIPanel{

	private String m_strMessage=null;				//进度条当前信息
	private int m_currPercent=0;					//进度条当前百分比
	
	/**
	 * Cleared by startRunning and set by stopRunning; the polling loop checks it before each
	 * refresh.
	 */
	private boolean m_isStop=true;					//当前进度条是否停止

	/**
	 * Non-null from startRunning until stopRunning; startRunning's guard relies on it.
	 */
	private Runnable m_run=null;					//进度条线程
	
	private UILabel m_lbMessage=null;
	private UIProgressBar m_pbMessage=null;
/**
 * UIThreadPanel 构造子注解。
 */
public UIThreadPanel() {
	super();
	initialize();
}
/**
 * 获得进度条当前百分比。
 * @return int 进度条当前百分比
 */
public int getCurrPercent() {
	return m_currPercent;
}
/**
 * Return the 进度条信息标签 property value.
 * @return UILabel 进度条信息标签
 */
public UILabel getLbMessage() {
	// Created on first use at a fixed 300x25 size, with a default text taken from the language
	// resources.
	if(m_lbMessage==null){
		m_lbMessage=new UILabel();
		m_lbMessage.setPreferredSize(new Dimension(300, 25));
		m_lbMessage.setMinimumSize(new Dimension(300, 25));		
		m_lbMessage.setMaximumSize(new Dimension(300, 25));
		m_lbMessage.setText(NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000101"));
	}		
	return m_lbMessage;
}
/**
 * 获得进度条信息。
 * @return String 进度条信息
 */
public String getMessage() {
	return m_strMessage;
}
/**
 * Return the 进度条 property value.
 * @return UIProgressBar 进度条
 */
public UIProgressBar getPbMessage() {
	if(m_pbMessage==null){
		m_pbMessage=new  UIProgressBar();
		m_pbMessage.setPreferredSize(new Dimension(300, 20));
		m_pbMessage.setMinimumSize(new Dimension(300, 20));
	}
	return m_pbMessage;
}
/**
 * 初始化UI。
 */
private void initialize(){
	setName("UIThreadPanel");
	setSize(400, 100);

	//用网格包装进度条标签
	this.setLayout(new GridBagLayout());
	
	GridBagConstraints constraintsLbMessage = new GridBagConstraints();
	constraintsLbMessage.gridx = 0;
	constraintsLbMessage.gridy = 0;
	constraintsLbMessage.fill=GridBagConstraints.HORIZONTAL;
	constraintsLbMessage.weightx=1.0;
	// Negative internal padding takes 3 pixels off the label's laid-out height.
	constraintsLbMessage.ipady=-3;
	constraintsLbMessage.insets=new Insets(20,50,5,50);
	add(getLbMessage(),constraintsLbMessage);

	GridBagConstraints constraintsPbMessage = new GridBagConstraints();
	constraintsPbMessage.gridx = 0;
	constraintsPbMessage.gridy = 1;
	constraintsPbMessage.fill=GridBagConstraints.HORIZONTAL;
	constraintsPbMessage.weightx=1.0;
	constraintsPbMessage.insets=new Insets(10,50,20,50);
	add(getPbMessage(),constraintsPbMessage);
}
/**
 * 设置进度条当前百分比。
 * @param newCurrPercent int 进度条当前百分比
 */
public void setCurrPercent(int newCurrPercent) {
	m_currPercent = newCurrPercent;
}
/**
 * 设置进度条信息。
 * @param newStrMessage String  进度条信息
 */
public void setMessage(String newStrMessage) {
	m_strMessage = newStrMessage;
}
/**
 * 启动统一线程调整进度条信息的线程。
 * @throws	InterruptedException 当前已经有进度条正在运行
 */
public void startRunning()throws InterruptedException{
	//开启接受信息线程
	if(m_run==null){
		m_isStop=false;//开始调整进度条和进度信息
		m_run=new Runnable(){
			public void run(){	
				try{					
					//接受异步信息的循环
					while(!m_isStop){	
						getLbMessage().setText(getMessage());//设置提示				
						getPbMessage().setValue(getCurrPercent());//设置进度条

						//如果进度达到100%，则停止进度条
						if(getCurrPercent()>=getPbMessage().getMaximum()){
							getPbMessage().setValue(getPbMessage().getMaximum());
							break;
							}

						Thread.sleep(100);
					}

					// Reached after a stop or at full progress; clearing m_run lets startRunning
					// be called again.
					stopRunning();//停止自己
				}catch(InterruptedException ie){
					ie.printStackTrace();
				}
			}
		};
		new Thread(m_run).start();
	}else{
		System.out.println("当前已有进度条线程正在运行");
		throw new InterruptedException(NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000102"));
	}	
}
/**
 * 停止接受进度条信息。
 * @see startRunning()
 */
public void stopRunning(){
	m_isStop=true;
	m_run=null;
}
}
