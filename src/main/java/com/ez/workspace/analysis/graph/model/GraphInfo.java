package com.ez.workspace.analysis.graph.model;

import java.util.Set;

/**
 * Graph information with its content providers and filters.
 * 
 */
public interface GraphInfo extends AbstractGraphInfo {

	/**
	 * Takes over the state of the given adapter.
	 */
	void updateInfoAdapter(GraphInfo infoAdapter);

	/**
	 * @return the structure content providers
	 */
	Set<StructureContentProvider> getContentProviders();

	/**
	 * @return filters associated to this analysis
	 */
	GraphFilterInfo getGraphFilterInfo();

}
