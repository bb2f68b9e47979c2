/*
 * Stand-in for the client's platform code (com.elvilix.integration), which cannot be had here.
 */
package com.elvilix.integration;

public class BrowserLauncher
{
	/**
	 * Starts the external browser (setting elvilix.browser, default xdg-open) with the address.
	 */
	public static void openURL(String url) throws Exception
	{
		new ProcessBuilder(System.getProperty("elvilix.browser", "xdg-open"), url).inheritIO().start();
	}
}
