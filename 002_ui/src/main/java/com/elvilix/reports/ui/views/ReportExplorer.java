package com.elvilix.reports.ui.views;

import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.UIUtils;
import com.elvilix.reports.core.IReportsConstants;
import com.elvilix.reports.core.ReportsDataManager;
import com.elvilix.reports.ui.Activator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Report Explorer view
 */
public class ReportExplorer extends AbstractReportExplorer implements IReportsConstants {
	public static final String	ID = "com.elvilix.reports.ui.views.ReportExplorer";
	
	/**
	 * This uses the same key and rule as AbstractReportExplorer: only the exact string "true", as
	 * written by ReportsPreferencePage, enables auto-load.
	 */
	protected boolean getAutoLoadPreference() {
		boolean autoLoadReportsData = false;
		if (Activator.getInstance().getPreferenceStore().getString(
				"auto_load_data").equals("true")) {
			autoLoadReportsData = true;
		}
		return autoLoadReportsData;
	}

	protected String getDataTypeName() {
		return "Workflow Reports";
	}
	
	/**
	 * This public override only delegates to the superclass.
	 */
	public void setPartName(String name) {
		super.setPartName(name);
	}
	
	/**
	 * Gets the DataParent root of the object model to be modelled in the Explorer
	 * 
	 * @param monitor
	 *            a progress monitor to monitor the progress of the operation
	 * @return the DataParent root of the reports model
	 */
	protected DataParent getRootDataParent(boolean forceReload, IProgressMonitor monitor) throws DataException {
		// Use the ReportsDataManager to access the model
		ReportsDataManager reportsManager = ReportsDataManager.getInstance();
		// forceReload is passed through unchanged. The parse-error flag is checked only after
		// loading has finished.
		DataParent reports = reportsManager.getReports(forceReload, monitor);
		// The warning is a modal dialog on the active workbench shell. The partially loaded model
		// is still returned and shown.
		if (reportsManager.isParseErrors()) {
			MessageDialog.openWarning(UIUtils.getActiveWorkbenchShell(), "Date Parse Warning", "Some Reports did not load properly due to Date Parsing errors. " 
				         + "Please confirm that any logging submitted via the command line has the correct date/time format for the -ld flag.\n"); 
		} 
		return reports;
	}

	/**
	 * Hook up the actions to the toolbar for the view
	 */
	protected void makeActions(IToolBarManager toolBarManager) {
		// Passing the ID registers this view's context menu under it.
		super.makeActions(toolBarManager, ID);
	}
}
