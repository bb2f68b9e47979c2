package com.elvilix.reports.ui.preferences;

import com.elvilix.reports.ui.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. It holds the auto-load settings for Reports and
 * Workflow Logs.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */
public class ReportsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {


	private Composite panel;
	private BooleanFieldEditor autoLoadReports;
	private BooleanFieldEditor autoLoadWorkflowLogs;

	/**
	 * Constructor
	 */
	public ReportsPreferencePage() {
		// The explorers read the auto-load keys from this same Activator store. Saving anywhere
		// else would not affect them.
		super();
		// Store values in Mojo Perferences
		setPreferenceStore(Activator.getInstance().getPreferenceStore());
	}

	/**
	 * Create the contents
	 * 
	 * @param parent
	 */
	protected Control createContents(Composite parent) {
		GridData layoutData = null;
		// Create the panel that will manage the child components.
		panel = new Composite(parent, SWT.NONE);
		panel.setFont(parent.getFont());

		// A single column stacks the two checkboxes vertically.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 1;
		layout.marginWidth = 5;
		layout.marginHeight = 5;
		panel.setLayout(layout);
		layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		panel.setLayoutData(layoutData);

		// The key must match the one read by AbstractReportExplorer and ReportExplorer.
		autoLoadReports = new BooleanFieldEditor("auto_load_data", Messages.LOAD_REPORT_MESSAGE, panel);
		// The store is set before load(). FieldEditor.load reads nothing without a store, so the
		// checkbox would not show the saved value.
		autoLoadReports.setPage(this);
		autoLoadReports.setPreferenceStore(getPreferenceStore());
		autoLoadReports.load();
		autoLoadReports.setEnabled(true, panel);
		// The key must match the one read by WorkflowLogExplorer.
		autoLoadWorkflowLogs = new BooleanFieldEditor("auto_load_workflow_log_data", Messages.LOAD_WORKFLOW_LOG_MESSAGE, panel);
		autoLoadWorkflowLogs.setPage(this);
		autoLoadWorkflowLogs.setPreferenceStore(getPreferenceStore());
		autoLoadWorkflowLogs.load();
		autoLoadWorkflowLogs.setEnabled(true, panel);

		return panel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Performs special processing when the Defaults button has been pressed.
	 */
	protected void performDefaults() {
		super.performDefaults();
	}

	/**
	 * Method declared on IPreferencePage. Save the auto-load settings to the
	 * preference store.
	 */
	public boolean performOk() {
		// Both checkbox values are written before the superclass completes OK.
		performApply();
		return super.performOk();
	}

	/**
	 * This needs createContents to have run first, because both editors are created there.
	 */
	public void performApply() {
		autoLoadReports.store();
		// store() has already written this value. The explicit setValue writes the same boolean
		// again, and it is stored as "true"/"false", which is what the explorers compare against.
		getPreferenceStore().setValue("auto_load_data", autoLoadReports.getBooleanValue());
		autoLoadWorkflowLogs.store();
		getPreferenceStore().setValue("auto_load_workflow_log_data", autoLoadWorkflowLogs.getBooleanValue());
	}
}
