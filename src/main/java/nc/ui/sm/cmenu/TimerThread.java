/*
 * Runs in the background and, every m_sleepTime milliseconds (180000, three minutes, by default),
 * tests the desktop's connection through the verify service. A result of 1 shows a message and
 * logs the desktop out. A result of 2 or -1, or a thrown exception, starts repeated attempts to
 * resume the login session. kill() clears the alive flag and wakes the thread from its wait, so it
 * stops after the current round.
 */
package nc.ui.sm.cmenu;

import javax.swing.JOptionPane;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.vo.logging.Debug;
import nc.vo.sm.login.LoginSessBean;

public class TimerThread extends Thread {
	private int m_sleepTime = 180000;
	/**
	 * volatile so a kill() from another thread is seen by both loop conditions in run().
	 */
	private volatile boolean m_bAlive = true;

	public TimerThread() {
		super( );
		this.setName("Desktop_Timer");
	}

	public int getSleepTime() {
		return m_sleepTime;
	}

	public synchronized void kill() {
		m_bAlive = false;
		this.notifyAll( );
	}

	public void run() {
		Debug.debug("====TimerThread start=====");
		while (m_bAlive) {
			// 连接状态检查
			Desktop desktop = Desktop.getApplet( );
			String dsName = desktop.getParameter("DS_NAME");
			String sid = desktop.getParameter("SID");
			int retr = -1;
			LoginSessBean lsb = desktop.getLoginSessBean( );
			try {
				retr = SFServiceFacility.getSMVerifyService().connectTest(dsName, sid);
			} catch (Exception ex) {
				retr = -1;
			}
			// Return values other than 0, 1, 2 and -1 fall through with no action.
			if (retr == 0) {
				// 连接正常
			} else if (retr == 1)
			{
				JOptionPane.showMessageDialog(desktop, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000216"), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000130") /*注销*/, JOptionPane.PLAIN_MESSAGE);
				desktop.kill( ); // 直接注销
			} else if (retr == 2 || retr == -1)
			// 每秒重试一次，直到会话恢复请求有结果
			{
				boolean b = true;
				// Retries every second while the resume call throws, until kill() is called. Any
				// returned answer ends the loop.
				while (b && m_bAlive)
				{
					try {
						boolean succ = SFServiceFacility.getSMVerifyService().resumeLoginSessBean(lsb);
						// Cleared before the answer is checked, so a false result logs out once
						// and still ends the retry loop.
						b = false;
						if (!succ) {
							JOptionPane.showMessageDialog(desktop, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000217"));
							desktop.kill( );
						}
					} catch (Exception ex2) {
						try {
							sleep(1000);
						} catch (Exception exx) {
						}
					}
				}
			}
			try {
				synchronized (this) {
					// wait rather than sleep, so kill()'s notifyAll ends the pause early;
					// m_sleepTime is read again each round, so a setSleepTime value applies from
					// the next wait. An interrupt only logs, and the loop goes on while m_bAlive
					// is true.
					this.wait(m_sleepTime);
				}
			} catch (InterruptedException e) {
				Debug.debug("==== TimerThread interrupted! ====");
			}
		} // end of while
		Debug.debug("========TimerThread end==========");
	}

	public void setSleepTime(int newTime) {
		m_sleepTime = newTime;
		Debug.debug("=====================");
		Debug.debug("claiming time: " + newTime);
		Debug.debug("=====================");
	}
}
