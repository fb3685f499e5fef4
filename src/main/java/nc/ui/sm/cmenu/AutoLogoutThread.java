/*
 * Logs the desktop out once m_autoLogoutTime milliseconds pass without the start time being reset,
 * polling every 500 ms. While remote calls are in progress, the timer keeps restarting. The start
 * time is static so that setStartTime can reset it from outside this thread. An interruption
 * starts a fresh thread unless kill was called first.
 */
package nc.ui.sm.cmenu;

import nc.bs.framework.comn.cli.RemoteCallStatistic;

public class AutoLogoutThread extends Thread {
	private int m_autoLogoutTime = 0;

	private static long m_timestart = 0;

	private boolean m_isAlive = true;

	public AutoLogoutThread(int autoLogoutTime) {
		m_autoLogoutTime = autoLogoutTime;
	}
	
	public void kill(){
		m_isAlive = false;
	}

	public void run() {
		boolean restart = false;
		// A limit of zero or less skips the watch entirely and never restarts.
		if (m_autoLogoutTime > 0) {
			try {
				MyEventDispatch.replaceSystemEvent();
				m_timestart = System.currentTimeMillis();
				while (!interrupted() && m_isAlive) {
					sleep(500);
					// 如果当前有远程调用存在，则休眠1秒钟并重新计时；
					// 如果没有远程调用存在，则判断是否已经达到给定的时间，超时则退出系统。
					if (RemoteCallStatistic.getRemoteCount() > 0) {
						sleep(1000);
						// 重新计时
						setStartTime(System.currentTimeMillis());
					} else {
						// Compared as milliseconds: with a limit of 600000, logout happens once
						// ten minutes pass after the last reset, checked in steps of about 500 ms.
						if (System.currentTimeMillis() - m_timestart > m_autoLogoutTime) {
							Desktop.getApplet().logout();
							return;
						}
					}
				}
			} catch (InterruptedException e) {
				// The interrupt ends this thread; a replacement starts only if kill has not been
				// called.
				System.out.println("-------自动退出桌面的线程Interrupted---------");
				// 如果线程中断了，要重新启动。
				restart = m_isAlive;
			} finally {
				MyEventDispatch.resumeSystemEvent();
			}
		}
		// 在移除事件监听之后才启动新线程，新线程重新加上监听
		if (restart)
			new AutoLogoutThread(m_autoLogoutTime).start();
	}

	public static void setStartTime(long startTime) {
		m_timestart = startTime;
	}
}
