/*
 * Three tests of background work. The first starts the web application and checks that the
 * ExecutorManager component and a named Executor each count down a shared latch from a thread
 * other than the test's. The other two build managers directly. They check that JOIN_OR waits
 * through the commonj WorkManager's waitForAny, and that JOIN_AND returns only after every item
 * has finished.
 */
package nc.bs.framework.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.comn.TestWebApp;
import nc.bs.framework.execute.commonj.impl.ExecutorManagerCommonjImpl;
import nc.bs.framework.execute.impl.AbstractExecutorManager;
import nc.bs.framework.execute.impl.NCExcecutorManager;
import nc.bs.framework.execute.impl.RunnableItemImpl;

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
			// One count per runner, and each task counts only when it runs away from the caller's
			// thread. A task run synchronously would leave the latch above zero, and the await
			// would fail.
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
			// The join waits at most five seconds; the latch await below is the check that decides
			// the test.
			executor.join(5000);
			assertTrue(ran.await(5, TimeUnit.SECONDS));
		} finally {
			webapp.stop();
		}
	}

	@Test
	public void commonjJoinOrWaitsForAnyItem() throws Exception {
		String[] waited = new String[1];
		// A proxy WorkManager that records the name of the method called on it and returns null,
		// so the join returns at once.
		Object workManager = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { commonj.work.WorkManager.class },
				(p, m, x) -> {
					waited[0] = m.getName();
					return null;
				});
		ExecutorManagerCommonjImpl manager = new ExecutorManagerCommonjImpl();
		// workManager is a private field, so it is set by reflection to make the manager use the
		// recording proxy.
		Field f = ExecutorManagerCommonjImpl.class.getDeclaredField("workManager");
		f.setAccessible(true);
		f.set(manager, workManager);
		RunnableItem a = new RunnableItemImpl("a", 0), b = new RunnableItemImpl("b", 0);
		// Each item is paired in the static map from getRunnables with a WorkItem proxy that
		// answers every call with null.
		for (RunnableItem item : new RunnableItem[] { a, b })
			AbstractExecutorManager.getRunnables().put(item,
					Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { commonj.work.WorkItem.class }, (p, m, x) -> null));
		manager.join(Arrays.asList(a, b), ExecutorManager.JOIN_OR, 1);
		// The last method the manager called on the WorkManager must be waitForAny.
		assertEquals("waitForAny", waited[0]);
	}

	@Test
	public void joinAndWaitsForEveryItem() throws Exception {
		NCExcecutorManager manager = new NCExcecutorManager();
		CountDownLatch done = new CountDownLatch(1);
		RunnableItem quick = manager.startExecute(() -> {
		}), slow = manager.startExecute(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			done.countDown();
		});
		// The slow task sleeps 300 ms before it counts down, so a join that returned before every
		// item finished would leave the count at 1.
		manager.join(Arrays.asList(quick, slow), ExecutorManager.JOIN_AND, 0);
		assertEquals(0, done.getCount());
	}
}
