package com.ez.internal.model;

import com.ez.internal.id.EZSegment;

/**
 * The model object an entity ID stands for.
 */
public class EZProxyIDSg extends EZSegment {

	public EZProxyIDSg(EZProxy proxy) {
		super(proxy);
	}

	public EZProxy getProxy() {
		// value is final and comes from the constructor's proxy, so this cast holds.
		return (EZProxy) value;
	}
}
