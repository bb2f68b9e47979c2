package com.elvilix.reports.ui.actions;

import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.actions.AbstractActionDelegate;
import com.elvilix.reports.core.ReportsDataManager;
import com.elvilix.reports.core.models.DateTimeParent;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.ReportParent;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Delete the selected Log(s)
 * 
 */
public class DeleteReportAction extends AbstractActionDelegate
{
	public static final String	ID	= "com.elvilix.reports.ui.actions.DeleteReportAction";

	/**
	 * Run the action. Asks for confirmation, then deletes the selected log or report group.
	 */
	@Override
	public void run()
	{
		// With no selection the action does nothing.
		if (input == null) return;

		// The specific LogWrapper case is tested first. Any other DataParent is treated as a
		// report group.
		if (input instanceof LogWrapper)
		{
			LogWrapper logWrapper = (LogWrapper) input;

			// Declining the dialog leaves everything untouched.
			if (deleteConfirmation() == false) return;

			ReportsDataManager.getInstance().deleteLogWrapper(logWrapper);
		}
		else if (input instanceof DataParent)
		{
			DataParent reportParent = (DataParent) input;

			if (deleteReportConfirmation() == false) return;

			ReportsDataManager.getInstance().deleteReportsWrapper(reportParent);
		}
	}

	/**
	 * Verify that this is truly what the user wants to do
	 * 
	 * @return
	 */
	protected boolean deleteReportConfirmation()
	{
		String name = "";

		Object parent = ((DataParent) input).getParent();

		// The confirmation label follows the hierarchy. A DateTimeParent shows as "<report>
		// <time>", and its child as "<report> <time> <name>", e.g. "Nightly 0930 build". The casts
		// assume a DateTimeParent always sits under a ReportParent.
		if (input instanceof DateTimeParent)
		{
			name = ((ReportParent) input.getParent()).getName() + " " + input.getName();
		}
		else if (parent instanceof DateTimeParent)
		{
			name = ((ReportParent) ((DateTimeParent) parent).getParent()).getName() + " "
					+ ((DateTimeParent) parent).getName() + " " + input.getName();
		}
		else
		{
			name = input.getName();
		}

		return MessageDialog.openQuestion(getWindow().getShell(), "Confirm Delete",
				"Are you sure you want to delete all logs for \"" + name + "\"?");
	}

	/**
	 * Publicly allowed to set the model object as well, since there are multiple ways to select a Log object. MUST
	 * handle null objects.
	 * 
	 * @param parent
	 */
	public void setInput(LogWrapper parent)
	{
		// Passing null clears the input, so run() then does nothing.
		input = parent;
	}
}
