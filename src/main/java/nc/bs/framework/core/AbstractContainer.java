/*
 * Keeps component metas in an insertion-ordered map by name and a second map by alias, both
 * guarded by the lock on metas. getComponent finds a meta and asks the meta's own container to
 * instantiate it. start moves the state from INITED to STARTING, instantiates the active
 * components in priority order, starts the service components and records them. stop returns the
 * state to INITED and stops the recorded components in reverse order. resolve turns the Rude
 * configuration values into objects.
 */
package nc.bs.framework.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import nc.bs.framework.component.ServiceComponent;
import nc.bs.framework.core.common.RudeList;
import nc.bs.framework.core.common.RudeMap;
import nc.bs.framework.core.common.RudeProperty;
import nc.bs.framework.core.common.RudeRef;
import nc.bs.framework.core.common.RudeSet;
import nc.bs.framework.core.common.RudeValue;
import nc.bs.framework.exception.ComponentDuplicateException;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.ComponentNotFoundException;
import nc.bs.framework.naming.Context;
import nc.bs.logging.Log;

/**
 * The registry, instantiation, resolving and life cycle shared by the containers. A meta is
 * found by its name or one of its alias. Start instantiates the active components, higher
 * priority first, and starts the service components; stop stops them in reverse order.
 */
public abstract class AbstractContainer implements Container, ContainerMBean {
	/**
	 * start runs only from INITED, and stop runs only from a state other than INITED.
	 */
	protected ContainerState status = ContainerState.INITED;

	/**
	 * Insertion-ordered, and Arrays.sort on objects is stable, so components of equal priority
	 * start in registration order.
	 */
	private final Map<String, ComponentMeta> metas = new LinkedHashMap<String, ComponentMeta>();

	private final Map<String, ComponentMeta> aliases = new HashMap<String, ComponentMeta>();

	private final List<ServiceComponent> startedComponents = new ArrayList<ServiceComponent>();

	private ComponentProcessorFactory processorFactory;

	protected AbstractContainer() {
	}

	public void registerComponent(ComponentMeta meta) throws ComponentException {
		String name = meta.getComponentName();
		synchronized (metas) {
			// The check covers both names and aliases, so a new component can't take a name that
			// is already in use as an alias.
			if (containsComponent(name))
				throw new ComponentDuplicateException(name, "Component already binded in: " + getName());
			metas.put(name, meta);
			String[] alias = meta.getAlias();
			for (int i = 0; alias != null && i < alias.length; i++) {
				// An alias equal to a registered name is skipped. An alias already held by another
				// meta is replaced by this one.
				if (!metas.containsKey(alias[i]))
					aliases.put(alias[i], meta);
			}
		}
	}

	/**
	 * Registers an object already made as a singleton component.
	 */
	public void registerComponent(String name, int priority, Object component, boolean bPublic,
			boolean remote, boolean supportAlias) throws ComponentException {
		registerComponent(ComponentMetaFactory.getInstance().createComponentMeta(this, name, priority,
				component, bPublic, remote, supportAlias));
	}

	public ComponentMeta unregisterComponent(String componentName) throws ComponentException {
		synchronized (metas) {
			ComponentMeta meta = metas.remove(componentName);
			if (meta == null)
				throw new ComponentNotFoundException(componentName, "the component is not registered in: "
						+ getName());
			// The values view writes through to the map, so this drops every alias that points at
			// the removed meta.
			aliases.values().removeAll(Collections.singleton(meta));
			return meta;
		}
	}

	public boolean containsComponent(String componentName) {
		synchronized (metas) {
			return metas.containsKey(componentName) || aliases.containsKey(componentName);
		}
	}

	public ComponentMeta getComponentMeta(String componentName) throws ComponentException {
		ComponentMeta meta;
		synchronized (metas) {
			meta = metas.get(componentName);
			if (meta == null)
				meta = aliases.get(componentName);
		}
		if (meta == null)
			throw new ComponentNotFoundException(componentName, "the component is not found in: " + getName());
		return meta;
	}

	public ComponentMeta[] getComponentMetas() {
		synchronized (metas) {
			return metas.values().toArray(new ComponentMeta[metas.size()]);
		}
	}

	public ComponentMeta[] getPrivateComponentMetas() {
		List<ComponentMeta> list = new ArrayList<ComponentMeta>();
		ComponentMeta[] all = getComponentMetas();
		for (int i = 0; i < all.length; i++) {
			if (!all[i].isPublic())
				list.add(all[i]);
		}
		return list.toArray(new ComponentMeta[list.size()]);
	}

	public Object instantiateComponent(ComponentMeta meta) throws ComponentException {
		return meta.getInstantiator().instantiate(this, meta.getComponentName(), null);
	}

	public Object getComponent(String componentName) throws ComponentException {
		ComponentMeta meta = getComponentMeta(componentName);
		// The meta's own container does the instantiation, and it may not be the container the
		// name was found in.
		return meta.getContainer().instantiateComponent(meta);
	}

	/**
	 * A RudeRef becomes the component it names, a RudeValue its text, and the collections hold
	 * their values resolved in turn.
	 */
	public Object resolve(Object objectToResolve) throws ComponentException {
		// Example: a RudeList holding a RudeValue and a RudeRef becomes an ArrayList of the
		// value's text and the named component, in that order.
		if (objectToResolve instanceof RudeRef)
			return getResolveContext().lookup(((RudeRef) objectToResolve).getRef());
		if (objectToResolve instanceof RudeValue)
			return ((RudeValue) objectToResolve).getValue();
		if (objectToResolve instanceof RudeList) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (RudeList) objectToResolve)
				list.add(resolve(o));
			return list;
		}
		if (objectToResolve instanceof RudeSet) {
			Set<Object> set = new LinkedHashSet<Object>();
			for (Object o : (RudeSet) objectToResolve)
				set.add(resolve(o));
			return set;
		}
		if (objectToResolve instanceof RudeMap) {
			// Only the values are resolved; the keys are kept as they are, and entry order is lost
			// in the HashMap.
			Map<Object, Object> map = new HashMap<Object, Object>();
			for (Object o : ((RudeMap) objectToResolve).entrySet()) {
				Map.Entry e = (Map.Entry) o;
				map.put(e.getKey(), resolve(e.getValue()));
			}
			return map;
		}
		if (objectToResolve instanceof RudeProperty) {
			Properties props = new Properties();
			// Entries are copied as they are, without being passed through resolve.
			props.putAll((RudeProperty) objectToResolve);
			return props;
		}
		// Anything else, null included, is returned unchanged.
		return objectToResolve;
	}

	/**
	 * The context references are resolved in.
	 */
	protected Context getResolveContext() {
		return getContext();
	}

	public ComponentProcessorFactory getComponentProcessorFactory() {
		if (processorFactory == null)
			processorFactory = ComponentProcessorFactory.getInstance();
		return processorFactory;
	}

	public void setComponentProcessorFactory(ComponentProcessorFactory processorFactory) {
		this.processorFactory = processorFactory;
	}

	public ContainerState getContainerState() {
		return status;
	}

	public String getStatus() {
		return String.valueOf(status);
	}

	public void start() {
		// Only the state change is under the lock: a second start during the first sees STARTING
		// and returns, so components aren't started twice.
		synchronized (this) {
			if (status != ContainerState.INITED)
				return;
			status = ContainerState.STARTING;
		}
		getLogger().info("Start container: " + getName());
		beforeInternalStart();
		ComponentMeta[] all = getComponentMetas();
		Arrays.sort(all, new PriorityComponentMetaComparator(true));
		for (int i = 0; i < all.length; i++) {
			if (!all[i].isActiveComponent())
				continue;
			// The failure of one component is logged and the loop goes on, and the state becomes
			// RUNING even if some components failed.
			try {
				Object comp = instantiateComponent(all[i]);
				if (comp instanceof ServiceComponent) {
					((ServiceComponent) comp).start();
					// Only components whose start returned normally are recorded, so stop never
					// calls stop on one whose start threw.
					synchronized (startedComponents) {
						startedComponents.add((ServiceComponent) comp);
					}
				}
			} catch (Throwable thr) {
				getLogger().error("start component: " + all[i].getComponentName() + " error", thr);
			}
		}
		status = ContainerState.RUNING;
	}

	public void stop() {
		synchronized (this) {
			if (status == ContainerState.INITED)
				return;
			status = ContainerState.INITED;
		}
		getLogger().info("Stop container: " + getName());
		List<ServiceComponent> started;
		synchronized (startedComponents) {
			// The list is copied and cleared under its lock and then stopped outside it, so the
			// components' stop calls don't run while that lock is held.
			started = new ArrayList<ServiceComponent>(startedComponents);
			startedComponents.clear();
		}
		// Reverse of start order: components started as A, B, C stop as C, B, A.
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).stop();
			} catch (Throwable thr) {
				getLogger().error("stop component error: " + started.get(i), thr);
			}
		}
		afterInternalStop();
	}

	/**
	 * Hook for subclasses, called once the state is STARTING and before any component is
	 * instantiated.
	 */
	protected void beforeInternalStart() {
	}

	protected void afterInternalStop() {
	}

	protected Log getLogger() {
		return Log.getInstance(getClass());
	}
}
