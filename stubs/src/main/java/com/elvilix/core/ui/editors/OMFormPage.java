/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.editors;

import com.elvilix.core.ui.OMFormToolkit;

import org.eclipse.swt.SWTError;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * A form page of the client: it casts the input, titles the form and adds its parts.
 */
public abstract class OMFormPage extends FormPage
{
	public OMFormPage(FormEditor editor, String id, String title)
	{
		super(editor, id, title);
	}

	protected abstract void castEditorInput(IEditorInput input);

	protected abstract void setPageTitle(ScrolledForm form);

	protected abstract void setPageImage(ScrolledForm form);

	protected abstract void addParts(IManagedForm managedForm, OMFormToolkit toolkit) throws SWTError;

	@Override
	protected void createFormContent(IManagedForm managedForm)
	{
		castEditorInput(getEditorInput());
		setPageTitle(managedForm.getForm());
		setPageImage(managedForm.getForm());
		addParts(managedForm, (OMFormToolkit) managedForm.getToolkit());
	}

	public boolean isDisposed()
	{
		return getPartControl() == null || getPartControl().isDisposed();
	}
}
