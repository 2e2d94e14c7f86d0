package com.ez.internal.model;

/**
 * Model object of a file of a workspace project; the tabbed Properties view matches its class (see
 * EZTypeMapper). Plug-ins subclass it for their kinds of files.
 */
public class EZProxy {
}
