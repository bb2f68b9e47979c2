/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.editors;

import com.elvilix.core.ui.OMFormToolkit;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A form editor of the client: its pages get an OMFormToolkit.
 */
public abstract class OMFormEditor extends FormEditor
{
	protected abstract IEditorInput unmarshallTgtFile(String tgtFileName);

	protected abstract void castEditorInput(IEditorInput input);

	protected abstract void setEditorTitle(boolean readOnly);

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);
		castEditorInput(input);
		setEditorTitle(true);
	}

	@Override
	protected FormToolkit createToolkit(Display display)
	{
		return new OMFormToolkit(display);
	}

	@Override
	public void doSaveAs()
	{
	}

	@Override
	public boolean isSaveAsAllowed()
	{
		return false;
	}
}
