/*
 * Opens a selected report either inside the workbench or in an external browser. run takes the
 * report from setInput or, failing that, from the viewer's first selected DataParent. On Windows
 * it opens the ReportBrowserViewer editor, and if that raises SWTError it falls back to a
 * background job that passes the report URL to BrowserLauncher, as it does on every other
 * platform.
 */
package com.elvilix.reports.ui.actions;

import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.UIUtils;
import com.elvilix.core.ui.actions.AbstractActionDelegate;
import com.elvilix.integration.BrowserLauncher;
import com.elvilix.reports.core.models.AbstractReportWrapper;
import com.elvilix.reports.ui.Activator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWTError;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class LaunchReportAction extends AbstractActionDelegate
{
	public static final String	ID	= "com.elvilix.reports.ui.action.launchReport";

	/**
	 * Default constructor
	 */
	public LaunchReportAction()
	{
		super();
	}

	/**
	 * Constructor that loads the viewer
	 * 
	 * @param viewer
	 */
	public LaunchReportAction(StructuredViewer viewer)
	{
		super(viewer);
	}

	/**
	 * Run the action
	 */
	@Override
	public void run()
	{
		if (viewer != null && input == null)
		{
			// Only consulted when no input was given through setInput; the chosen element stays in
			// the field for later runs.
			input = UIUtils.getFirstSelectedDataParent(viewer);
		}

		// Only report wrappers can be opened.
		if (input == null || input instanceof AbstractReportWrapper == false) return;

		// On Windows the report is first shown in the embedded browser editor.
		if (Utils.isWin32())
		{

			IWorkbenchPage page = getWindow().getActivePage();

			IEditorPart editor = null;

			try
			{
				page.getViewReferences();

				// The report wrapper doubles as the editor input; a wrapper that is not an
				// IEditorInput ends in the ClassCastException dialog below.
				editor = page.openEditor((IEditorInput) input,
						"com.elvilix.reports.ui.editors.ReportBrowserViewer");
			}
			catch (SWTError swt)
			{
				Activator.log("Caught SWTError opening browser based editor:" + swt.getMessage(), IStatus.WARNING);

				// Exit current state

				if (editor != null)
				{
					page.closeEditor(editor, false);
				}

				// Fall back to an external browser
				Activator.log("Attempting external browser launch...", IStatus.INFO);

				// The URL is opened in a Job so the launch runs off the UI thread; the job reads
				// input when it runs, not when it is scheduled.
				Job job = new Job("Launch External Browser")
				{
					@Override
					protected IStatus run(IProgressMonitor monitor)
					{
						try
						{
							BrowserLauncher.openURL(((AbstractReportWrapper) input).getURL());

							return Status.OK_STATUS;
						}
						catch (Exception e)
						{
							Activator.log("Caught an Exception while attempting to open an external browser:"
									+ e.getMessage(), IStatus.ERROR);

							// A failed launch is logged at error level, and the job ends with
							// CANCEL_STATUS rather than an error status.
							return Status.CANCEL_STATUS;
						}
					}
				};

				job.schedule();
			}
			catch (ClassCastException c)
			{
				// These failures are only shown to the user in a dialog; unlike SWTError, neither
				// leads to the external browser.
				MessageDialog.openError(getWindow().getShell(), "Error", "Error casting " + c.getMessage());
			}
			catch (PartInitException e)
			{
				MessageDialog.openError(getWindow().getShell(), "Error", "Error opening editor:" + e.getMessage());
			}
		}
		else // Assume other architectures can launch external browsers instead
		{
			Activator.log("Attempting external browser launch...", IStatus.INFO);

			Job job = new Job("Launch External Browser")
			{
				@Override
				protected IStatus run(IProgressMonitor monitor)
				{
					try
					{
						BrowserLauncher.openURL(((AbstractReportWrapper) input).getURL());

						return Status.OK_STATUS;
					}
					catch (Exception e)
					{
						Activator.log("Caught an Exception while attempting to open an external browser:"
								+ e.getMessage(), IStatus.ERROR);

						return Status.CANCEL_STATUS;
					}
				}
			};

			job.schedule();
		}
	}

	/**
	 * Publicly allowed to set the model object as well, since there are multiple ways to select a Log object. MUST
	 * handle null objects.
	 * 
	 * @param parent
	 */
	@Override
	public void setInput(DataParent parent)
	{
		input = parent;
	}
}
