/*
 * Stand-in for the client's application (com.elvilix.core.ui), which cannot be had here. It runs
 * the workbench with the Reports perspective first and a Window menu holding Preferences.
 */
package com.elvilix.core.ui;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class Application implements IApplication
{
	public Object start(IApplicationContext context)
	{
		Display display = PlatformUI.createDisplay();
		try
		{
			return PlatformUI.createAndRunWorkbench(display, new Advisor()) == PlatformUI.RETURN_RESTART ? EXIT_RESTART
					: EXIT_OK;
		}
		finally
		{
			display.dispose();
		}
	}

	/**
	 * Empty in this stub, so a platform request to stop the application leaves the workbench
	 * running, whereas the Eclipse IApplication contract has stop force the running application to
	 * exit.
	 */
	public void stop()
	{
	}

	private static class Advisor extends WorkbenchAdvisor
	{
		@Override
		public String getInitialWindowPerspectiveId()
		{
			return "com.elvilix.reports.ui.ReportsPerspective";
		}

		@Override
		public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
		{
			return new WorkbenchWindowAdvisor(configurer)
			{
				@Override
				public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBarConfigurer)
				{
					return new MenuAdvisor(actionBarConfigurer);
				}
			};
		}
	}

	private static class MenuAdvisor extends ActionBarAdvisor
	{
		private IWorkbenchAction preferences;

		MenuAdvisor(IActionBarConfigurer configurer)
		{
			super(configurer);
		}

		@Override
		protected void makeActions(IWorkbenchWindow window)
		{
			preferences = ActionFactory.PREFERENCES.create(window);
			register(preferences);
		}

		@Override
		protected void fillMenuBar(IMenuManager menuBar)
		{
			MenuManager windowMenu = new MenuManager("&Window");
			windowMenu.add(preferences);
			menuBar.add(windowMenu);
		}
	}
}
