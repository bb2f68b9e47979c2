/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.actions;

import com.elvilix.core.models.DataParent;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * An action on the selected DataParent, usable as a plain action and as an object contribution.
 */
public abstract class AbstractActionDelegate extends Action implements IObjectActionDelegate
{
	protected DataParent input;

	protected StructuredViewer viewer;

	private IWorkbenchPart part;

	public AbstractActionDelegate()
	{
	}

	public AbstractActionDelegate(StructuredViewer viewer)
	{
		this.viewer = viewer;
	}

	public void setInput(DataParent input)
	{
		this.input = input;
	}

	protected IWorkbenchWindow getWindow()
	{
		return part != null ? part.getSite().getWorkbenchWindow() : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	protected boolean deleteConfirmation()
	{
		return MessageDialog.openQuestion(getWindow().getShell(), "Confirm Delete",
				"Are you sure you want to delete \"" + input.getName() + "\"?");
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart)
	{
		part = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		input = first instanceof DataParent ? (DataParent) first : null;
	}

	public void run(IAction action)
	{
		run();
	}
}
