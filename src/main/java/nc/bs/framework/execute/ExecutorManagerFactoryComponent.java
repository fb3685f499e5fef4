/*
 * Creates one ExecutorManager on the first getComponent call and returns that same instance
 * afterwards. Under WebSphere or WebLogic the class named by the constant is loaded reflectively;
 * elsewhere NCExcecutorManager is used.
 */
package nc.bs.framework.execute;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.component.FactoryComponent;
import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.execute.impl.NCExcecutorManager;

public class ExecutorManagerFactoryComponent implements FactoryComponent {

	private static final String ExecutorManagerWASImplClass = "nc.bs.framework.execute.commonj.impl.ExecutorManagerCommonjImpl";
	
	private ExecutorManager em;
	
	public Object getComponent() throws Exception {
		if(em == null){
			if(RuntimeEnv.isRunningInWebSphere() || RuntimeEnv.isRunningInWeblogic()){
				try{
					Class cls = Class.forName(ExecutorManagerWASImplClass);
					em = (ExecutorManager)cls.newInstance();
				}catch(Exception exp){
					// Any failure loading or instantiating that class is wrapped in
					// FrameworkRuntimeException.
					throw new FrameworkRuntimeException("create executor form was error",exp);
				}
			}else{
				em = new NCExcecutorManager();
			}
		}
		return em;
	}

}
