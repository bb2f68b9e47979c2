package com.elvilix.reports.ui.views;

import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.UIUtils;
import com.elvilix.reports.core.IReportsConstants;
import com.elvilix.reports.core.ReportsDataManager;
import com.elvilix.reports.ui.Activator;
import com.elvilix.reports.ui.sorters.WorkflowLogSorter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Workflow log explorer view
 */
public class WorkflowLogExplorer extends AbstractReportExplorer implements IReportsConstants {
	public static final String ID = "com.elvilix.reports.ui.views.WorkflowLogExplorer";
	
	ReportSelectionDoubleClickListener	selListener;
	
	/**
	 * Overriding this keeps MojoReportsFilter off this view. Clear Filters leaves this sorter in
	 * place, because resetFilters does not touch sorters.
	 */
	protected void addDefaultFilters() {
		// No filters here, only sort the Workflow Logs
		treeViewer.setSorter(new WorkflowLogSorter());
	}
	
	/**
	 * This reads a separate key from the Report Explorer, so the two views auto-load
	 * independently.
	 */
	protected boolean getAutoLoadPreference() {
		boolean autoLoadWorkflowLogData = false;
		if (Activator.getInstance().getPreferenceStore().getString(
				"auto_load_workflow_log_data").equals("true")) {
			autoLoadWorkflowLogData = true;
		}
		return autoLoadWorkflowLogData;
	}
	
	protected String getDataTypeName() {
		return "Workflow Logs";
	}
	
	public void setPartName(String name) {
		super.setPartName(name);
	}
	
	/**
	 * Gets the DataParent root of the object model to be modeled in the Explorer
	 * 
	 * @param monitor
	 *            a progress monitor to monitor the progress of the operation
	 * @return the DataParent root of the object model to be modelled in the Explorer
	 */
	protected DataParent getRootDataParent(boolean forceReload, IProgressMonitor monitor) throws DataException {
		// Use the ReportsDataManager to access the model
		ReportsDataManager reportsManager = ReportsDataManager.getInstance();
		// This uses the same ReportsDataManager and parse-error flag as ReportExplorer. A warning
		// does not stop the partially loaded logs from being returned.
		DataParent logs = reportsManager.getWorkflowLog(forceReload, monitor);
		if (reportsManager.isParseErrors()) {
			MessageDialog.openWarning(UIUtils.getActiveWorkbenchShell(), "Date Parse Warning", "Some Build Logs did not load properly due to Date Parsing errors. " 
				         + "Please confirm that any logging submitted via the command line has the correct date/time format for the -ld flag.\n"); 
		} 
		return logs;
	}
	
	/**
	 * Hook up the actions to the toolbar for the view
	 */
	protected void makeActions(IToolBarManager toolBarManager) {
		// Passing the ID registers this view's context menu under it.
		super.makeActions(toolBarManager, ID);
	}
}
