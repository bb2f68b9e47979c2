package com.elvilix.reports.core.models;

import com.elvilix.core.models.DataParent;

import java.text.SimpleDateFormat;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * A log or report that can be opened by its address; it is its own editor input.
 */
public abstract class AbstractReportWrapper extends DataParent implements IEditorInput
{
	/**
	 * Shared by every wrapper: callers apply their pattern before each use.
	 */
	protected static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");

	/**
	 * Display names: they sort in date order.
	 */
	protected static final SimpleDateFormat logDisplaySDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Dates in addresses, as in the stem of the log's file name.
	 */
	protected static final SimpleDateFormat logURLSDF = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");

	public AbstractReportWrapper(DataParent parent, String name)
	{
		super(parent, name);
	}

	/**
	 * @return the address of this log or report on the HTML server
	 */
	public abstract String getURL();

	public boolean exists()
	{
		return false;
	}

	public ImageDescriptor getImageDescriptor()
	{
		return null;
	}

	public IPersistableElement getPersistable()
	{
		return null;
	}

	public String getToolTipText()
	{
		return getName();
	}

	public <T> T getAdapter(Class<T> adapter)
	{
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
