/*
 * Stand-in for the client's platform code (com.elvilix.integration), which cannot be had here.
 */
package com.elvilix.integration;

import com.elvilix.generated.Report;

import java.util.Comparator;

public class OMUtils
{
	/**
	 * Orders names, and reports by their names.
	 */
	public static final Comparator<Object> objectCmp = Comparator
			.comparing(o -> o instanceof Report ? ((Report) o).getName() : String.valueOf(o));
}
