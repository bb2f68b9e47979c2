package com.elvilix.reports.ui.sorters;

import com.elvilix.core.ui.OMSorter;
import com.elvilix.reports.core.models.ReportParent;

import org.eclipse.jface.viewers.Viewer;

/**
 * Class that sorts Workflow Logs
 */
public class WorkflowLogSorter extends OMSorter {

	 /**
     * This method compares 2 elements
     * when performing a sort operation
     * 
     * @param viewer - the Viewer
     * @param e1 - the first element to compare
     * @param e2 - the second element to compare
     * 
     * @return an int indicator of the comparison
     */
    public int compare(Viewer viewer, Object e1, Object e2) {
    	// Only pairs of ReportParents are ordered, by OMSorter. Any other pair, including mixed
    	// types, returns 0 and compares as equal.
    	if ((e1 instanceof ReportParent) && (e2 instanceof ReportParent)) {
    		return super.compare(viewer, e1, e2);
    	}
    	return 0;
    }
}
