/*
 * Registers one analysis type with the workspace when the bundle starts, tying its id and label to
 * ExampleAnalysis for EZObjectType inputs; stop undoes nothing.
 */
package com.ez.workspace.example;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.analysis.EZAnalysisType;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the example analysis type with the workspace when the plug-in starts.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) {
		// ExampleAnalysis.open looks this type up by ExampleAnalysis.class and an EZObjectType
		// input, the two classes given here.
		EZWorkspace.getInstance().addAnalysisType(new EZAnalysisType("com.ez.workspace.example.graph", "Example Graph", null, null,
				ExampleAnalysis.class, null, EZObjectType.class));
	}

	@Override
	public void stop(BundleContext context) {
	}
}
