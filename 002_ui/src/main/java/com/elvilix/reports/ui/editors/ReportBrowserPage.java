/*
 * Single form page of the report viewer editor. castEditorInput keeps the input as an
 * AbstractReportWrapper, and addParts puts a ReportBrowserPart, which embeds an SWT Browser on the
 * report URL, into the managed form. If building the browser raises SWTError, the page logs it,
 * closes its editor and rethrows it to the caller.
 */
package com.elvilix.reports.ui.editors;

import com.elvilix.core.SessionManager;
import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.ui.OMFormToolkit;
import com.elvilix.core.ui.editors.OMFormPage;
import com.elvilix.reports.core.models.AbstractReportWrapper;
import com.elvilix.reports.ui.Activator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWTError;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Form page for working with Report wrappers
 * 
 */
public class ReportBrowserPage extends OMFormPage
{
	public static final String	ID	= "com.elvilix.reports.ui.editors.ReportBrowserPage";

	/**
	 * Set by castEditorInput; null until that method runs.
	 */
	AbstractReportWrapper		reportWrapper;

	FormEditor					editor;

	/**
	 * Constructor
	 * 
	 * @param editor
	 */
	public ReportBrowserPage(FormEditor editor)
	{
		super(editor, ID, "Report");
		this.editor = editor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPage#addParts(org.eclipse.ui.forms.IManagedForm,
	 * com.elvilix.core.ui.OMFormToolkit)
	 */
	@Override
	protected void addParts(IManagedForm managedForm, OMFormToolkit toolkit) throws SWTError
	{
		try
		{
			// The part builds an SWT Browser, and SWT raises SWTError when no usable browser
			// implementation is available on the system.
			ReportBrowserPart part = new ReportBrowserPart(getEditorInput());
			managedForm.addPart(part);
		}
		catch (SWTError swt)
		{
			Activator.log("Caught SWTError while opening browser based Report editor:" + swt.getMessage(),
					IStatus.ERROR);
			Activator.log("Editor will be automatically closed", IStatus.INFO);

			// Passing false closes the editor without asking to save.
			getEditor().close(false);

			throw swt;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPage#castEditorInput(org.eclipse.ui.IEditorInput)
	 */
	@Override
	protected void castEditorInput(IEditorInput input)
	{
		// Assert.isTrue throws an AssertionFailedException with this message when the input is of
		// any other type.
		Assert.isTrue(input instanceof AbstractReportWrapper, "Editor Input Error");
		reportWrapper = (AbstractReportWrapper) input;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPage#setPageImage(org.eclipse.ui.forms.widgets.ScrolledForm)
	 */
	@Override
	protected void setPageImage(ScrolledForm form)
	{
		form.setBackgroundImage(SessionManager.getImage("form_banner.gif"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPage#setPageTitle(org.eclipse.ui.forms.widgets.ScrolledForm)
	 */
	@Override
	protected void setPageTitle(ScrolledForm form)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.events.IModelChangedListener#modelChanged(com.elvilix.core.events.IModelChangedEvent)
	 */
	public void modelChanged(IModelChangedEvent event)
	{
		// Model change events alter nothing on this page; the disposed check is all it does.
		if (isDisposed()) return;
	}
}
