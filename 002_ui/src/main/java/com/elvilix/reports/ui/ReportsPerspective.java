package com.elvilix.reports.ui;

import com.elvilix.core.ui.OMPerspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

/**
 * Perspective for browsing workflow logs and reports.
 * 
 */
public class ReportsPerspective extends OMPerspective
{
	/**
	 * The perspective ID
	 */
	public static final String	ID	= "com.elvilix.reports.ui.ReportsPerspective";

	/**
	 * Constructor
	 */
	public ReportsPerspective()
	{
		super();
	}

	/**
	 * @param layout
	 * @see com.elvilix.core.ui.OMPerspective#initPerspectiveLayout(org.eclipse.ui.IPageLayout)
	 */
	@Override
	protected void initPerspectiveLayout(IPageLayout layout)
	{
		// Perspectives are referenced by ID string, so renaming one elsewhere means updating it
		// here.
		layout.addPerspectiveShortcut("com.elvilix.admin.ui.AdminPerspective");
		layout.addPerspectiveShortcut("com.elvilix.meister.ui.MeisterPerspective");
		layout.addPerspectiveShortcut("com.elvilix.workflow.ui.WorkflowPerspective");
		layout.addPerspectiveShortcut("com.elvilix.workflow.ui.WorkflowDashboardPerspective");
		layout.addPerspectiveShortcut("com.elvilix.profile.ui.ProfilePerspective");

		/*
		 * Get the editor area.
		 */
		String editorArea = layout.getEditorArea();

		/*
		 * Show the editor area and place the explorer views in a folder to its left.
		 */
		layout.setEditorAreaVisible(true);
		// The folder sits left of the editor area and takes 0.4 of its space. The two explorer
		// views share the folder as tabs.
		IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.4f, editorArea);
		left.addView("com.elvilix.reports.ui.views.WorkflowLogExplorer");
		left.addView("com.elvilix.reports.ui.views.ReportExplorer");
	}
}
