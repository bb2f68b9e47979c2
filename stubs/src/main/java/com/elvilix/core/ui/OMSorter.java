/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui;

import com.elvilix.core.models.DataObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders the client's model nodes by name.
 */
public class OMSorter extends ViewerSorter
{
	@Override
	public int compare(Viewer viewer, Object e1, Object e2)
	{
		return getComparator().compare(((DataObject) e1).getName(), ((DataObject) e2).getName());
	}
}
