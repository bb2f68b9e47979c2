package com.elvilix.reports.ui.editors;

import com.elvilix.core.IApplicationConstants;
import com.elvilix.core.ui.OMFormToolkit;
import com.elvilix.core.ui.editors.OMFormPart;
import com.elvilix.reports.core.models.AbstractReportWrapper;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Form part for the Report browser. Function is to simply display the HTML.
 * 
 */
public class ReportBrowserPart extends OMFormPart implements IApplicationConstants
{
	/**
	 * Set by castEditorInput. setPageTitle and fillBody depend on it being non-null.
	 */
	AbstractReportWrapper	input;

	Browser					browser;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#initListeners()
	 */
	@Override
	protected void initListeners()
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#update()
	 */
	@Override
	protected void update()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param input
	 */
	public ReportBrowserPart(IEditorInput input)
	{
		super(input, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#castEditorInput(org.eclipse.ui.IEditorInput)
	 */
	@Override
	protected void castEditorInput(IEditorInput input)
	{
		// Any other input fails with an unchecked AssertionFailedException.
		Assert.isTrue(input instanceof AbstractReportWrapper, "Error");
		this.input = (AbstractReportWrapper) input;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#setPageTitle(org.eclipse.ui.forms.widgets.ScrolledForm)
	 */
	@Override
	protected void setPageTitle(ScrolledForm form)
	{
		form.setText(input.getName());
		form.setToolTipText(input.getName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#fillBody(org.eclipse.ui.forms.IManagedForm,
	 * com.elvilix.core.ui.OMFormToolkit, org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void fillBody(IManagedForm managedForm, OMFormToolkit toolkit, Composite body)
	{
		// A single equal-width column holds only the browser.
		GridLayout layout = new GridLayout(1, true);
		body.setLayout(layout);
		browser = new Browser(body, SWT.NONE);
		// Grabbing and filling in both directions lets the browser take all the space the body
		// gets.
		GridData layoutData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		layoutData.horizontalSpan = 2;
		layoutData.verticalSpan = 2;
		browser.setLayoutData(layoutData);
		// Navigation starts here. The report loads asynchronously, so fillBody returns before it
		// is shown.
		browser.setUrl(input.getURL());
		// Registers the browser with the form toolkit, with focus and keyboard tracking turned on.
		toolkit.adapt(browser, true, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#registerControls()
	 */
	@Override
	protected void registerControls()
	{
		// Intentionally Left Blank
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#unregisterControls()
	 */
	@Override
	protected void unregisterControls()
	{
		// Intentionally Left Blank
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormPart#dispose()
	 */
	@Override
	public void dispose()
	{
		// When the editor closes, the workbench may already have disposed the browser widget.
		if (!browser.isDisposed())
		{
			browser.setUrl("about:blank");
		}
		// The browser is disposed before the base part. This assumes fillBody has run, since
		// browser is null until then.
		browser.dispose();
		super.dispose();
	}
}
