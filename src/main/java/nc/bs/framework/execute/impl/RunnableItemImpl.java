/*
 * A task handle whose id and status never change after construction; toString gives the id, so the
 * handle prints as its id.
 */
package nc.bs.framework.execute.impl;

import nc.bs.framework.execute.RunnableItem;

/**
 * A task handle: its id and status.
 */
public class RunnableItemImpl implements RunnableItem {
	private String id;

	private int status;

	public RunnableItemImpl(String id, int status) {
		this.id = id;
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public String toString() {
		return id;
	}
}
