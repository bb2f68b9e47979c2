/*
 * Displays a report or workflow log as a page in an embedded browser. After the control is built,
 * a panel listener loads the URL of any LogWrapper or ReportWrapper that arrives in a view event,
 * and blanks the page for anything else. setURL loads a given address directly.
 */
package com.elvilix.reports.ui.views;

import com.elvilix.core.IApplicationConstants;
import com.elvilix.core.events.ViewEvent;
import com.elvilix.core.events.ViewEventListener;
import com.elvilix.core.ui.views.AbstractView;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.core.models.ReportWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Workflow audit report view
 */
public class ReportBrowser extends AbstractView implements IApplicationConstants {
	/**
	 * View identifier used with showView to open this view.
	 */
	public static final String	ID = "com.elvilix.reports.ui.views.ReportBrowser";

	private Browser browser;
	
	protected void initListeners() {
		SymPanel lSymPanel = new SymPanel();
		addPanelEventListener(lSymPanel);
	}
	
	/**
	 * Creates the contents of the view part control
	 * 
	 * @param parent
	 *            the parent composite
	 */
	public void createPartControl(Composite parent) {
		// Two equal-width columns: the browser spans both columns and two rows and fills all
		// space, and the text field sits below it in the first column.
		GridLayout layout = new GridLayout(2, true);
		parent.setLayout(layout);
		
	    browser = new Browser(parent, SWT.NONE);
	    GridData layoutData = new GridData(GridData.FILL_BOTH);
	    layoutData.horizontalSpan = 2;
	    layoutData.verticalSpan = 2;
	    browser.setLayoutData(layoutData);

	    Text text = new Text(parent, SWT.SINGLE);
	    layoutData = new GridData(GridData.FILL_HORIZONTAL);
	    text.setLayoutData(layoutData);
	    
	    // Registered last, so the listener never runs before the browser field is set.
	    initListeners();
	}
	
	/**
	 * Pass the focus request to the viewer's control.
	 */
	public void setFocus() {
		// Relies on createPartControl having run, since browser is null before then.
		browser.setFocus();
	}
	
	/**
	 *  Listener for ViewEvent notifications 
	 * 
	 */
	class SymPanel implements ViewEventListener {
		/* (non-Javadoc)
		 * @see com.elvilix.core.events.ViewEventListener#panelEventOccurred(com.elvilix.core.events.ViewEvent)
		 */
		public void panelEventOccurred(ViewEvent panelEvent) {
			// LogWrapper is tested before ReportWrapper, so an object that is both shows its log
			// URL.
			if (panelEvent.getUpdatedObject() instanceof LogWrapper) {
				browser.setUrl(((LogWrapper)panelEvent.getUpdatedObject()).getLogURL());
			} else if (panelEvent.getUpdatedObject() instanceof ReportWrapper) {
				browser.setUrl(((ReportWrapper) panelEvent.getUpdatedObject()).getURL());
			}  else {
				// empty the url
				browser.setText("");
			}
		}	
	}
	
	/**
	 * Set the URL
	 * 
	 * @param url
	 */
	public void setURL(String url) {
		browser.setUrl(url);
	}
}
