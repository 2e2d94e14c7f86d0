/*
 * Checks that an entity ID built from another ID's segments plus a source selection segment finds
 * each segment by its class, and that an ID without a segment of that class answers null.
 */
package com.ez.internal.id;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ez.workspace.model.segments.EZProjectIDSg;
import com.ez.workspace.model.segments.SourceSelectionInfoSg;

import org.junit.jupiter.api.Test;

class EZEntityIDTest {

	@Test
	void getSegmentGivesTheSegmentOfThatClassOrNull() {
		EZProjectIDSg prj = new EZProjectIDSg(null);
		SourceSelectionInfoSg src = new SourceSelectionInfoSg(null, new int[] { 1, 1, 2, 3 });
		EZEntityID id = new EZEntityID();
		id.addSegment(prj);
		EZEntityID fileId = new EZEntityID();
		// Adding src to fileId afterwards must leave id with its project segment only; the null
		// check on id below depends on that.
		fileId.addEntitySegments(id);
		fileId.addSegment(src);

		assertSame(src, fileId.getSegment(SourceSelectionInfoSg.class));
		assertSame(prj, fileId.getSegment(EZProjectIDSg.class));
		assertNull(id.getSegment(SourceSelectionInfoSg.class));
	}
}
