/*
 * Checks how the type mapper picks a class for an entity ID: a node segment alone yields the class
 * of its value, and an added proxy segment takes precedence.
 */
package com.ez.workspace.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.internal.id.EZEntityID;
import com.ez.internal.model.EZProxy;
import com.ez.internal.model.EZProxyIDSg;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import org.junit.jupiter.api.Test;

class EZTypeMapperTest {

	static class ProgramProxy extends EZProxy {
	}

	@Test
	void mapsAnEntityIDToItsProxyOrElseItsNodeClass() {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceMainframeNodeIdSg(Integer.valueOf(7)));
		assertEquals(Integer.class, new EZTypeMapper().mapType(id));

		// The same id now holds both segments, so the proxy's class must win over Integer.
		id.addSegment(new EZProxyIDSg(new ProgramProxy()));
		assertEquals(ProgramProxy.class, new EZTypeMapper().mapType(id));
	}
}
