/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here. The
 * signed-in session; its settings are system properties (see README).
 */
package com.elvilix.core;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SessionManager
{
	private static SessionManager session;

	private static Image blankImage;

	private DataManager dataManager;

	public static synchronized SessionManager getSession()
	{
		if (session == null)
			session = new SessionManager();
		return session;
	}

	public synchronized DataManager getDataManager()
	{
		if (dataManager == null)
			dataManager = new DataManager(System.getProperty("elvilix.data", "data"), getUserName());
		return dataManager;
	}

	public String getUserName()
	{
		return System.getProperty("elvilix.user", System.getProperty("user.name"));
	}

	public String getHtmlServer()
	{
		return System.getProperty("elvilix.htmlServer", "http://localhost:8080/elvilix");
	}

	public int getApplicationType()
	{
		return Integer.getInteger("elvilix.applicationType", 0);
	}

	/**
	 * The client's images are not here: every image is a blank placeholder.
	 */
	public static Image getImage(String name)
	{
		if (blankImage == null)
			blankImage = new Image(Display.getDefault(), 16, 16);
		return blankImage;
	}
}
