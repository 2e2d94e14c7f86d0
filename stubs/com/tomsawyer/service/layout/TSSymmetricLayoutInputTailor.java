// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.service.layout;

import com.tomsawyer.service.TSServiceInputData;

public class TSSymmetricLayoutInputTailor extends TSLayoutInputTailor {
	public TSSymmetricLayoutInputTailor(TSServiceInputData inputData) {
		super(inputData, SYMMETRIC);
	}

	public void setNodeSpacing(double spacing) {
		set("nodeSpacing", spacing);
	}

	public void setDetectComponents(boolean detect) {
		set("detectComponents", detect);
	}
}
