package com.elvilix.reports.ui;

import com.elvilix.core.ui.OMAbstractUIPlugin;
import com.elvilix.machineconfig.ui.MachineConfigStartup;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends OMAbstractUIPlugin
{
	// The plug-in ID
	public static final String PLUGIN_ID = "com.elvilix.reports.ui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator()
	{
		// The shared instance is set before any other work, so getInstance() returns this plug-in
		// from construction on.
		plugin = this;

		MachineConfigStartup.runStartupUI();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);

		IPreferenceStore prefStore = getPreferenceStore();

		if (prefStore == null)
		{
			log("Preference store is null"); //$NON-NLS-1$

			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception
	{
		// From here on getInstance() returns null, so the static log methods cannot be used during
		// or after shutdown.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getInstance()
	{
		return plugin;
	}

	/**
	 * Write text to this plug in's Error Log
	 * 
	 * @param msg
	 */
	public static void log(String msg)
	{
		log(msg, IStatus.INFO);
	}

	/**
	 * Write text to this plug in's Error Log
	 * 
	 * @param msg
	 * @param code
	 */
	public static void log(String msg, int code)
	{
		log(msg, code, null);
	}

	/**
	 * Write msg to this plug in's Error Log
	 * 
	 * @param msg
	 * @param code
	 * @param e
	 */
	public static void log(String msg, int code, Exception e)
	{
		// The level is used as both severity and code. For example, log(msg, IStatus.WARNING)
		// gives a Status with severity WARNING and code WARNING. This needs the shared instance to
		// be set.
		getInstance().getLog().log(new Status(code, getInstance().getBundle().getSymbolicName(), code, msg, e));
	}
}
