/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public abstract class OMPerspective implements IPerspectiveFactory
{
	public void createInitialLayout(IPageLayout layout)
	{
		initPerspectiveLayout(layout);
	}

	protected abstract void initPerspectiveLayout(IPageLayout layout);
}
