/*
 * Bundle activator that keeps a static handle to the running plugin, creates one
 * ReportsDataManager from the current session on start, and offers static logging helpers. The
 * constructor publishes the instance and stop clears it, so the log methods work only between
 * construction and stop; outside that window getInstance returns null and logging would throw.
 */
package com.elvilix.reports.core;

import com.elvilix.core.OMPlugin;
import com.elvilix.core.SessionManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class Activator extends OMPlugin {

	private static Activator plugin;

	public static final String ID = "com.elvilix.reports.core"; //$NON-NLS-1$

	private ReportsDataManager reportsDataManager;

	public Activator() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);

		// Create the ReportsDataManager once for the current session.
		if (reportsDataManager == null) {
			reportsDataManager = new ReportsDataManager(
					SessionManager.getSession());
		}
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getInstance returns null from this point on.
		plugin = null;
		super.stop(context);
	}

	public static Activator getInstance() {
		return plugin;
	}

	// *************************************************
	// Logging methods
	// *************************************************
	public static void log(String msg) {
		log(msg, IStatus.INFO);
	}

	public static void log(String msg, int severity) {
		log(msg, severity, null);
	}

	/**
	 * The severity value is also passed as the status code, so both fields of the logged Status
	 * carry the same number.
	 */
	public static void log(String msg, int severity, Exception ex) {
		getInstance().getLog().log(
				new Status(severity, getInstance().getBundle()
						.getSymbolicName(), severity, msg, ex));
	}
}
