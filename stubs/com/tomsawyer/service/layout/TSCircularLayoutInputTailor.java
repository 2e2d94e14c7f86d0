// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.service.layout;

import com.tomsawyer.service.TSServiceInputData;

public class TSCircularLayoutInputTailor extends TSLayoutInputTailor {
	public TSCircularLayoutInputTailor(TSServiceInputData inputData) {
		super(inputData, CIRCULAR);
	}
}
