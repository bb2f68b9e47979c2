/*
 * Holds localized strings for the preferences page; the static block fills the public fields from
 * the messages bundle when the class loads.
 */
package com.elvilix.reports.ui.preferences;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized strings
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.elvilix.reports.ui.preferences.messages"; //$NON-NLS-1$
	public static String LOAD_REPORT_MESSAGE;
	public static String LOAD_WORKFLOW_LOG_MESSAGE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
