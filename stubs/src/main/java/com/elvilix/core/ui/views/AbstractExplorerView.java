/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.views;

import com.elvilix.core.events.IModelChangedListener;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataObject;
import com.elvilix.core.models.DataParent;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * A view that shows a DataParent tree, loaded through getRootDataParent.
 */
public abstract class AbstractExplorerView extends AbstractView implements IModelChangedListener
{
	protected TreeViewer treeViewer;

	private DataParent root;

	/**
	 * Hands the tree's model changes to modelChanged on the UI thread, after the change is done.
	 */
	private final IModelChangedListener modelListener = event -> PlatformUI.getWorkbench().getDisplay()
			.asyncExec(() -> modelChanged(event));

	protected abstract DataParent getRootDataParent(boolean forceReload, IProgressMonitor monitor)
			throws DataException;

	protected abstract boolean getAutoLoadPreference();

	protected abstract boolean dataAlreadyLoaded();

	protected abstract String getDataTypeName();

	public abstract void populate();

	protected abstract void createPreViewerContent(Composite parent);

	protected abstract void createPostViewerContent(Composite parent);

	protected abstract void addDefaultFilters();

	protected abstract void addDefaultSorters();

	protected abstract void makeActions(IToolBarManager toolBarManager);

	@Override
	public void createPartControl(Composite parent)
	{
		parent.setLayout(new GridLayout());
		createPreViewerContent(parent);
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		treeViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		treeViewer.setContentProvider(new TreeContentProvider());
		treeViewer.setLabelProvider(new TreeLabelProvider());
		addDefaultFilters();
		addDefaultSorters();
		initListeners();
		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
		makeActions(toolBarManager);
		toolBarManager.add(new Action("Load " + getDataTypeName())
		{
			@Override
			public void run()
			{
				loadData(true);
			}
		});
		createPostViewerContent(parent);
		if (dataAlreadyLoaded())
			loadData(false);
		else if (getAutoLoadPreference())
			populate();
	}

	/**
	 * Loads the tree and shows it; a DataException is shown in a dialog.
	 */
	public void loadData(boolean forceReload)
	{
		try
		{
			DataParent loaded = getRootDataParent(forceReload, new NullProgressMonitor());
			if (root != null)
				root.removeModelChangedListener(modelListener);
			root = loaded;
			if (root != null)
				root.addModelChangedListener(modelListener);
			treeViewer.setInput(root);
		}
		catch (DataException e)
		{
			MessageDialog.openError(getSite().getShell(), "Error", "Could not load the " + getDataTypeName() + ": "
					+ e.getMessage());
		}
	}

	@Override
	public void dispose()
	{
		if (root != null)
			root.removeModelChangedListener(modelListener);
		super.dispose();
	}

	private static class TreeContentProvider implements ITreeContentProvider
	{
		public Object[] getElements(Object input)
		{
			return getChildren(input);
		}

		public Object[] getChildren(Object element)
		{
			Object[] children = element instanceof DataParent ? ((DataParent) element).getChildren() : null;
			return children == null ? new Object[0] : children;
		}

		public Object getParent(Object element)
		{
			return element instanceof DataObject ? ((DataObject) element).getParent() : null;
		}

		public boolean hasChildren(Object element)
		{
			return getChildren(element).length > 0;
		}
	}

	/**
	 * Labels and images from the element's IWorkbenchAdapter where there is one, else its name.
	 */
	private class TreeLabelProvider extends LabelProvider
	{
		private LocalResourceManager images;

		@Override
		public String getText(Object element)
		{
			IWorkbenchAdapter adapter = Adapters.adapt(element, IWorkbenchAdapter.class);
			if (adapter != null)
				return adapter.getLabel(element);
			return element instanceof DataObject ? ((DataObject) element).getName() : String.valueOf(element);
		}

		@Override
		public Image getImage(Object element)
		{
			IWorkbenchAdapter adapter = Adapters.adapt(element, IWorkbenchAdapter.class);
			ImageDescriptor descriptor = adapter == null ? null : adapter.getImageDescriptor(element);
			if (descriptor == null)
				return null;
			if (images == null)
				images = new LocalResourceManager(JFaceResources.getResources(), treeViewer.getControl());
			return images.create(descriptor);
		}
	}
}
