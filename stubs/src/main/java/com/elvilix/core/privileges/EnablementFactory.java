/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here. The
 * client's privilege service is not rebuilt: every privilege is granted to the session.
 */
package com.elvilix.core.privileges;

public class EnablementFactory
{
	public static boolean testAttribute(Object target, String name, String value)
	{
		return true;
	}
}
