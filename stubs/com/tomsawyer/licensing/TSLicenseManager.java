// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.licensing;

/** Takes the licence calls; it grants nothing. */
public class TSLicenseManager
{
	public static void setUserName(String name)
	{
	}

	public static void axSuzszgQomlyiri()
	{
	}
}
