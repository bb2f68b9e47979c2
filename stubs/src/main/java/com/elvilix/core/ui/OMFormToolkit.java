/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class OMFormToolkit extends FormToolkit
{
	public OMFormToolkit(Display display)
	{
		super(display);
	}
}
