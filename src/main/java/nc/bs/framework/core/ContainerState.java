package nc.bs.framework.core;

/**
 * The states of a container: created (or stopped again), starting, running.
 */
public enum ContainerState {
	/**
	 * INITED is also the state after stop; BusinessAppServer starts only from it.
	 */
	INITED, STARTING, RUNING
}
