/*
 * Starts a service only when a looked-up judge service allows this component to run on the current
 * server; otherwise it logs and skips. Subclasses supply the real start and stop work, and the
 * judge is fetched on first use and then reused.
 */
package nc.bs.framework.component;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.core.service.IServiceStartJudge;
import nc.bs.framework.server.ServerConfiguration;

/**
 * the abstract class to provide the basic implement for the service start judger cluster
 */
public abstract class JudgeableServiceComponent extends AbstractServiceComponent {

    IServiceStartJudge judger = null;

    public JudgeableServiceComponent() {
    }

    private IServiceStartJudge getJudgerService() {
        if (judger == null) {
            judger = (IServiceStartJudge) NCLocator.getInstance().lookup(
                    IServiceStartJudge.class.getName());
        }
        return judger;
    }

    public void start() throws Exception {
        if (getJudgerService().canRun(getComponentContext().getComponentName(),
                ServerConfiguration.getServerConfiguration().getServerName()))
            toStart();
        else {
            getLog().debug(
                    getComponentContext().getComponentName()
                            + " can't runAt local server instance");
        }
    }

    /**
     * toStop runs only when isStarted reports true, so stopping a component that is not started
     * does nothing.
     */
    public void stop() throws Exception {
        if (isStarted())
            toStop();
    }

    protected abstract void toStart() throws Exception;

    protected abstract void toStop() throws Exception;
}
