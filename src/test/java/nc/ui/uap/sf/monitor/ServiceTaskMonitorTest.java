/*
 * Writes a module.xml that registers CountingTask as a remote component into a fresh home, starts
 * the server JVM through LoginWizardTest.main, and points NCLocator's dispatch URL at it. The test
 * then looks up the task remotely and runs it on the monitor's task thread under the monitor's
 * key. The server side updates the TaskProgress for that key, and ServiceTaskMonitor shows it in
 * the dialog's progress bar and label.
 */
package nc.ui.uap.sf.monitor;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.sf.ITaskProgressMonitor;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.login.LoginWizardTest;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.sf.monitor.TaskProgress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The README's example: a server task that reports its progress, watched to the end by ServiceTaskMonitor in an
 * IconAndProgressDialog. The server runs in a JVM of its own with one more module holding the task; this JVM is the
 * client. Swing: run under xvfb-run.
 */
public class ServiceTaskMonitorTest {

	/** The server task: counts in steps, reporting each. */
	public interface CountingTask {
		void count(String taskKey, int steps) throws BusinessException;
	}

	/**
	 * Server side: fetches the TaskProgress for the key from the monitor service, then after each
	 * 400 ms step writes a description and a percent.
	 */
	public static class CountingTaskImpl implements CountingTask {
		public void count(String taskKey, int steps) throws BusinessException {
			ITaskProgressMonitor monitor = (ITaskProgressMonitor) NCLocator.getInstance().lookup(
					ITaskProgressMonitor.class.getName());
			TaskProgress progress = monitor.getTaskProgress(taskKey);
			for (int i = 1; i <= steps; i++) {
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					// On interrupt, status -1 is set and the method returns without setting the
					// final status.
					progress.setTaskStatus(-1);
					return;
				}
				progress.setProgressDesc("batch " + i);
				// Integer percent; with 4 steps it gives 25, 50, 75 and 100, and the last step
				// always gives exactly 100.
				progress.setPercent(i * 100 / steps);
			}
			// Status 2 is set once every step is done.
			progress.setTaskStatus(2);
		}
	}

	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = TestWebApp.home("task-monitor-home", TestWebApp.memoryDatabase("taskmonitor"));
		// The module file goes under modules/tasktest in the copied home, beside the home's other
		// modules.
		Path module = home.resolve("modules/tasktest/META-INF/module.xml");
		Files.createDirectories(module.getParent());
		Files.write(module, ("<module name=\"tasktest\"><public><component remote=\"true\" tx=\"NONE\"><interface>"
				+ CountingTask.class.getName() + "</interface><implementation>" + CountingTaskImpl.class.getName()
				+ "</implementation></component></public></module>").getBytes(StandardCharsets.UTF_8));
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Same launch as LoginWizardTest.startServer: this JVM's java and class path, with the
		// free port and the home.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				LoginWizardTest.class.getName(), String.valueOf(port), home.toString()).inheritIO().start();
		String base = "http://127.0.0.1:" + port;
		// Polls up to 120 times, 500 ms apart, leaving at the first answer; if none comes, setup
		// goes on anyway.
		for (int i = 0; i < 120; i++) {
			try {
				new URL(base + "/StartupServlet").openStream().close();
				break;
			} catch (Exception e) {
				Thread.sleep(500);
			}
		}
		// Remote lookups in this JVM go to the server's dispatcher servlet.
		RuntimeEnv.getInstance().setProperty(NCLocator.SERVICEDISPATCH_URL, base + "/ServiceDispatcherServlet");
	}

	@AfterClass
	public static void stopServer() {
		if (server != null)
			server.destroy();
	}

	@Test
	public void monitorFollowsAServerTaskToTheEnd() throws Exception {
		// A client user with code demo is put in the environment before the remote lookup.
		UserVO user = new UserVO();
		user.setUserCode("demo");
		ClientEnvironment.getInstance().setUser(user);
		CountingTask task = (CountingTask) NCLocator.getInstance().lookup(CountingTask.class.getName());

		IconAndProgressDialog dlg = new IconAndProgressDialog();
		ServiceTaskMonitor monitor = new ServiceTaskMonitor(dlg);
		// The key comes from the monitor, so the server task and the dialog refer to the same
		// progress entry.
		monitor.setTaskThread(new Thread(() -> {
			try {
				task.count(monitor.getTaskKey(), 4);
			} catch (BusinessException e) {
				throw new RuntimeException(e);
			}
		}));
		monitor.startTask();

		// The dialog's first progress bar and first label.
		JProgressBar bar = (JProgressBar) find(dlg.getContentPane(), JProgressBar.class);
		JLabel text = (JLabel) find(dlg.getContentPane(), JLabel.class);
		// Up to 40 checks 250 ms apart, about 10 s, for the bar to reach 100.
		for (int i = 0; i < 40 && bar.getValue() < 100; i++)
			Thread.sleep(250);
		assertEquals(100, bar.getValue());
		assertEquals("batch 4", text.getText());
		dlg.end();
	}

	/**
	 * Depth-first search of c's descendants, not c itself, for the first instance of the type.
	 */
	private static java.awt.Component find(java.awt.Container c, Class<?> type) {
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k))
				return k;
			if (k instanceof java.awt.Container) {
				java.awt.Component f = find((java.awt.Container) k, type);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
