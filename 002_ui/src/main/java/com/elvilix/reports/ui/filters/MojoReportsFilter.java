/*
 * Hides some report-category nodes from the report tree. When the session application type is 4,
 * DataParent nodes whose names start with any of four fixed prefixes are dropped. A node named
 * exactly "Workflow Logs" is kept only when its parent is a DateTimeParent. Every other element
 * passes.
 */
package com.elvilix.reports.ui.filters;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;
import com.elvilix.reports.core.models.DateTimeParent;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Initial Report Explorer Filter
 */
public class MojoReportsFilter extends ViewerFilter {
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof DataParent) {
			// hide the build and impact report trees for this application type
			if (SessionManager.getSession().getApplicationType() == 4) {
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
			// Example: a top-level "Workflow Logs" category fails this check and is hidden, while
			// a node with the same name nested under a date grouping stays visible.
			if (((DataParent)element).getParent()  instanceof DateTimeParent) {
				return true;
			}				
			return false;
		} else {
			return true;
		}
	}
}
