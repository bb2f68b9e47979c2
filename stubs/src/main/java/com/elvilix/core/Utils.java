/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.IProgressMonitor;

public class Utils
{
	public static void subTask(IProgressMonitor monitor, String name)
	{
		if (monitor != null)
			monitor.subTask(name);
	}

	public static void worked(IProgressMonitor monitor, int work)
	{
		if (monitor != null)
			monitor.worked(work);
	}

	/**
	 * Encodes the characters that may not stand in a URL's path or query.
	 */
	public static String replaceRestrictedURLChar(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	public static boolean isWin32()
	{
		return System.getProperty("os.name").startsWith("Windows");
	}
}
