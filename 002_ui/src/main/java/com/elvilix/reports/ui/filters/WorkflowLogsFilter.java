/*
 * Narrows a log tree to the logs of one workflow, whose name is captured at construction.
 * DateTimeParent and LogWrapper nodes always pass, so the groupings and log leaves under a kept
 * node stay visible. A ReportParent passes when its own name matches, or when its grandparent,
 * reached through a DateTimeParent, is a ReportParent with that name.
 */
package com.elvilix.reports.ui.filters;

import com.elvilix.core.models.DataParent;
import com.elvilix.reports.core.models.DateTimeParent;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.ReportParent;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Workflow Log Explorer Filter, only shows the logs of one Workflow
 */
public class WorkflowLogsFilter extends ViewerFilter {
	
    /**
     * Compared with equals against node names, so matching is exact and case-sensitive, and a null
     * name matches no node.
     */
    String workflowName = "";
    
	/**
	 * Constructor to capture Workflow name
	 * 
	 * @param	pWorkflowName
	 */
	public WorkflowLogsFilter(String pWorkflowName) {
		workflowName = pWorkflowName;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if ((element instanceof DateTimeParent) || (element instanceof LogWrapper)) {
				return true;
		} else if (element instanceof ReportParent) {
			if (((ReportParent)element).getName().equals(workflowName)) {
				return true;
			} else {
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
			// Other DataParents are shown only when named exactly "Workflow Logs" or nested under
			// a DateTimeParent; for example, a category named "Build Audit" at the top level is
			// hidden.
			if (((DataParent)element).getName().equals("Workflow Logs")) {
				return true;
			} 
			if (((DataParent)element).getParent() instanceof DateTimeParent) {
				return true;
			}
			return false;
		}
		// Elements of any other type are not filtered.
		return true;
	}
}
