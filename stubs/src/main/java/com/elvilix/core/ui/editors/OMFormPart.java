/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.editors;

import com.elvilix.core.ui.OMFormToolkit;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.AbstractFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * A form part of the client: it fills the form's body when it is added to the form.
 */
public abstract class OMFormPart extends AbstractFormPart
{
	private final IEditorInput editorInput;

	public OMFormPart(IEditorInput editorInput, int style)
	{
		this.editorInput = editorInput;
	}

	protected abstract void initListeners();

	protected abstract void update();

	protected abstract void castEditorInput(IEditorInput input);

	protected abstract void setPageTitle(ScrolledForm form);

	protected abstract void fillBody(IManagedForm managedForm, OMFormToolkit toolkit, Composite body);

	protected abstract void registerControls();

	protected abstract void unregisterControls();

	@Override
	public void initialize(IManagedForm form)
	{
		super.initialize(form);
		castEditorInput(editorInput);
		setPageTitle(form.getForm());
		fillBody(form, (OMFormToolkit) form.getToolkit(), form.getForm().getBody());
		registerControls();
		initListeners();
	}

	@Override
	public void dispose()
	{
		unregisterControls();
		super.dispose();
	}
}
