// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.complexity;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

/** Opens nested nodes; nothing is ever folded here, so hidden members stay as they are. */
public class TSEFoldingManager {
	public static TSEFoldingManager getManager(TSEGraphManager graphManager) {
		return new TSEFoldingManager();
	}

	public void unfold(TSENode node, boolean keepHidden) {
		node.setExpanded(true);
	}
}
