package nc.bs.framework.execute;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.comn.TestWebApp;

import org.junit.Test;

/**
 * Background work in the server: the component "ExecutorManager" (the factory component's manager,
 * handed to the cluster components) and an Executor (as the module monitor starts it) both run
 * their task in a thread of their own.
 */
public class ExecutorsTest {

	@Test
	public void backgroundWorkRuns() throws Exception {
		TestWebApp webapp = TestWebApp.start(TestWebApp.home("executor-test-home", TestWebApp.memoryDatabase("exectest")), 0);
		try {
			ExecutorManager manager = (ExecutorManager) NCLocator.getInstance().lookup("ExecutorManager");
			CountDownLatch ran = new CountDownLatch(2);
			Thread caller = Thread.currentThread();
			manager.startExecute(() -> {
				if (Thread.currentThread() != caller)
					ran.countDown();
			});
			Executor executor = new Executor(() -> {
				if (Thread.currentThread() != caller)
					ran.countDown();
			}, "test");
			executor.start();
			executor.join(5000);
			assertTrue(ran.await(5, TimeUnit.SECONDS));
		} finally {
			webapp.stop();
		}
	}
}
