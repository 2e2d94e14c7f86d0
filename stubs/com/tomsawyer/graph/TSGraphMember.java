// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graph;

import java.util.concurrent.atomic.AtomicLong;

/** A node or an edge. Its container is its graph, or that graph's hide graph while hidden. */
public abstract class TSGraphMember extends TSGraphObject {
	private static final AtomicLong IDS = new AtomicLong();
	private final long id = IDS.incrementAndGet();
	private Object name = "";
	TSGraph owner;
	boolean discarded;

	public long getID() {
		return id;
	}

	public Object getName() {
		return name;
	}

	public void setName(Object name) {
		this.name = name;
	}

	/** The graph the member belongs to, also while it is hidden. */
	public TSGraph getOwnerGraph() {
		return owner != null && owner.hiding ? owner.hideOrHideFromGraph : owner;
	}

	/** The graph that holds the member now: its hide graph while hidden. */
	public Object getOwner() {
		return owner;
	}

	public boolean isOwned() {
		return owner != null;
	}

	public boolean isDiscarded() {
		return discarded;
	}

	public boolean isHidden() {
		return owner != null && owner.hiding;
	}

	/** Moves the member between its graph and that graph's hide graph. */
	public void setHidden(boolean hide) {
		if (owner != null && hide != isHidden()) {
			TSGraph to = hide ? owner.hideGraph() : owner.hideOrHideFromGraph;
			owner.remove(this);
			to.insert(this);
		}
	}
}
