package com.ez.internal.analysis.config.inputs;

/**
 * A whole project as the input of an analysis.
 */
public class EZProjectInputType extends EZObjectType {
}
