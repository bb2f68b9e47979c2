/*
 * Read-only editor that shows one report. Its input must be an AbstractReportWrapper, which
 * castEditorInput keeps for the part name and tooltip. addPages adds a single ReportBrowserPage
 * that renders the report URL in an embedded browser.
 */
package com.elvilix.reports.ui.editors;

import com.elvilix.core.ui.editors.OMFormEditor;
import com.elvilix.reports.core.models.AbstractReportWrapper;
import com.elvilix.reports.ui.Activator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class ReportBrowserViewer extends OMFormEditor
{
	public static final String	ID	= "com.elvilix.reports.ui.editors.ReportBrowserViewer";

	AbstractReportWrapper		logDataWrapper;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvilix.core.ui.editors.OMFormEditor#unmarshallTgtFile(java.lang.String)
	 */
	@Override
	protected IEditorInput unmarshallTgtFile(String tgtFileName)
	{
		// Returns null for every file name; LaunchReportAction opens this editor with the report
		// wrapper itself as the input.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.elvilix.core.ui.editors.OMFormEditor#castEditorInput(org.eclipse.ui.IEditorInput
	 * )
	 */
	@Override
	protected void castEditorInput(IEditorInput input)
	{
		// Any other input type throws AssertionFailedException with the message "Wrong Log Data".
		Assert.isTrue(input instanceof AbstractReportWrapper, "Wrong Log Data");
		logDataWrapper = (AbstractReportWrapper) input;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormEditor#dispose()
	 */
	@Override
	public void dispose()
	{
		super.dispose();
	}

	/**
	 * Sets the part name and tooltip to the report name.
	 * 
	 * @param readOnly
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormEditor#setEditorTitle(boolean)
	 */
	@Override
	protected void setEditorTitle(boolean readOnly)
	{
		// Guards against a title update before castEditorInput has stored the wrapper; until then
		// the default part name is kept.
		if (logDataWrapper != null)
		{
			setPartName(logDataWrapper.getName());
			setTitleToolTip(logDataWrapper.getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.elvilix.core.ui.editors.OMFormEditor#addPages()
	 */
	@Override
	protected void addPages()
	{
		try
		{
			addPage(new ReportBrowserPage(this));
		}
		catch (PartInitException e)
		{
			// The exception is logged together with its stack trace and not rethrown, so addPages
			// returns normally and the editor is left without its report page.
			Activator
					.log(
							"PartInitException caught while "
									+ "attempting to add pages to the Report Browser Viewer",
							IStatus.ERROR, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.forms.editor.FormEditor#init(org.eclipse.ui.IEditorSite,
	 * org.eclipse.ui.IEditorInput)
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException
	{
		super.init(site, input);
	}

	/**
	 * Does NOT allow saves. This is used for viewing data only
	 * 
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor)
	{
	}
}
