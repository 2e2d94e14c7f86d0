package com.ez.internal.analysis.config.context;

/**
 * Marks an analysis input chosen from the workspace's projects (see EZObjectType#setContext).
 */
public interface NavigatorContext {
}
