/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui;

import com.elvilix.core.models.DataParent;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class UIUtils
{
	public static IWorkbenchPage getActiveWorkbenchPage()
	{
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	public static Shell getActiveWorkbenchShell()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}

	/**
	 * @return the first selected element of the viewer if it is a DataParent, else null
	 */
	public static DataParent getFirstSelectedDataParent(StructuredViewer viewer)
	{
		Object first = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		return first instanceof DataParent ? (DataParent) first : null;
	}
}
