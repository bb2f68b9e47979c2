/*
 * Supplies the workbench's adapter lookup with an IWorkbenchAdapter for LogWrapper objects.
 * Viewers that use workbench labels and content can then show logs by their display name, a
 * generic file icon, and the parent and children the wrapper reports.
 */
package com.elvilix.reports.ui;

import com.elvilix.core.IImageKeys;
import com.elvilix.reports.core.models.LogWrapper;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class AdapterFactory implements IAdapterFactory, IImageKeys
{
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType)
	{
		if (adapterType == IWorkbenchAdapter.class)
		{
			if (adaptableObject instanceof LogWrapper)
			{
				// One shared, stateless adapter instance serves every LogWrapper; each call
				// receives the object it has to describe.
				return logAdapter;
			}
		}

		// Any other adapter type or object yields null, meaning no adapter is offered.
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Class[] getAdapterList()
	{
		return new Class[] { IWorkbenchAdapter.class, };
	}

	private IWorkbenchAdapter logAdapter = new IWorkbenchAdapter()
	{
		public Object getParent(Object o)
		{
			return ((LogWrapper) o).getParent();
		}

		public String getLabel(Object o)
		{
			return ((LogWrapper) o).getDisplayName();
		}

		public ImageDescriptor getImageDescriptor(Object object)
		{
			return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FILE);
		}

		public Object[] getChildren(Object o)
		{
			return ((LogWrapper) o).getChildren();
		}
	};
}
