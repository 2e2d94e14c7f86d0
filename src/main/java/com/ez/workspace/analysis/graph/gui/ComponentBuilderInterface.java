package com.ez.workspace.analysis.graph.gui;

/**
 * A side component of an analysis view (such as its legend) that builds its own controls.
 */
public interface ComponentBuilderInterface {
}
