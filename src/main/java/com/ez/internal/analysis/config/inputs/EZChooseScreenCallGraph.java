package com.ez.internal.analysis.config.inputs;

/**
 * An input whose call graph starts from screens the user chooses.
 */
public class EZChooseScreenCallGraph extends EZObjectType {
}
