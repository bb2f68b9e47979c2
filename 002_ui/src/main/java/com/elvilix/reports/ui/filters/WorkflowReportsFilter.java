/*
 * Filters the report tree down to one workflow named at construction, while also applying the
 * report-category rules. A ReportParent whose name matches falls through to the final return and
 * is kept. A non-matching one is kept only under a DateTimeParent whose parent is a ReportParent
 * with the workflow name. Other DataParents get the category rules: with session application type
 * 8, four name prefixes are hidden, and a node named exactly "Workflow Logs" survives only under a
 * DateTimeParent.
 */
package com.elvilix.reports.ui.filters;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;
import com.elvilix.reports.core.models.DateTimeParent;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.ReportParent;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Workflow Report Explorer Filter
 */
public class WorkflowReportsFilter extends ViewerFilter {
	
    String workflowName = "";
    
	/**
	 * Constructor to capture Workflow name
	 * 
	 * @param	workflowName
	 */
	public WorkflowReportsFilter(String workflowName) {
		this.workflowName = workflowName;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Date groupings and log leaves always pass, so everything beneath a kept workflow node
		// stays reachable.
		if ((element instanceof DateTimeParent) || (element instanceof LogWrapper)) {
				return true;
		} else if (element instanceof ReportParent) {
			// Example: when filtering for "Nightly", a node named "Nightly" skips this block and
			// reaches the final return true, while a node named "Weekly" is shown only if its
			// grandparent is "Nightly".
			if (!((ReportParent)element).getName().equals(workflowName)) {
				ReportParent rp = (ReportParent)element;
				// check if it is a Workflow Log in the DateTimeParent category
				if (rp.getParent() instanceof DateTimeParent) {
					DateTimeParent dtp = (DateTimeParent)rp.getParent();
					if (dtp.getParent() instanceof ReportParent) {
						rp = (ReportParent)dtp.getParent();
						if (rp.getName().equals(workflowName)) {
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} else if (element instanceof DataParent) {
			// hide the build and impact report trees for this application type
			if (SessionManager.getSession().getApplicationType() == 8) {
				if (((DataParent)element).getName().startsWith("Build Audit")) {
					return false;
				} else if (((DataParent)element).getName().startsWith("Impact")) {
					return false;
				} else if (((DataParent)element).getName().startsWith("Build Service")) {
					return false;
				} else if (((DataParent)element).getName().startsWith("Projects and")) {
					return false;
				}
			}
			if (!((DataParent)element).getName().equals("Workflow Logs")) {
				return true;
			}
			if (((DataParent)element).getParent()  instanceof DateTimeParent) {
				return true;
			}				
			return false;
		}
		return true;
	}
}
