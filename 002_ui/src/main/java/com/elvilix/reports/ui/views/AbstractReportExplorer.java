/*
 * Shared base for tree views that browse report and workflow-log models. It installs a category
 * filter by default and loads data on populate only if the reports data manager has none yet. It
 * adds a Clear Filters toolbar action, an optional registered context menu, and report launching
 * on double-click. Selected report wrappers can be pushed to the ReportBrowser view as panel
 * events, and model changes involving logs refresh the tree.
 */
package com.elvilix.reports.ui.views;

import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.events.ViewEvent;
import com.elvilix.core.events.ViewEventListener;
import com.elvilix.core.models.DataObject;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.UIUtils;
import com.elvilix.core.ui.views.AbstractExplorerView;
import com.elvilix.reports.core.IReportsConstants;
import com.elvilix.reports.core.ReportsDataManager;
import com.elvilix.reports.core.models.AbstractReportWrapper;
import com.elvilix.reports.core.models.LogWrapper;
import com.elvilix.reports.ui.Activator;
import com.elvilix.reports.ui.actions.LaunchReportAction;
import com.elvilix.reports.ui.filters.MojoReportsFilter;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.PartInitException;

/**
 * Report Explorer view
 */
public abstract class AbstractReportExplorer extends AbstractExplorerView implements IReportsConstants {
	protected ReportSelectionDoubleClickListener	selListener;
	
	/**
	 * Assigned anew each time makeActions runs.
	 */
	public Action clearFilterAction;
	
	/**
	 * The Action to launch a Report in Report Browser
	 */
	protected LaunchReportAction launchReportAction;
	
	/**
	 * Clear Filters calls resetFilters on the viewer, which drops this filter as well, so the full
	 * category tree shows until the filter is added again.
	 */
	protected void addDefaultFilters() {
		// Filter out the Build and impact report trees for Mojo
		addFilter(new MojoReportsFilter());
	}
	
	/**
	 * True only when the stored value is the exact string "true"; an unset key or any other text
	 * gives false. Subclasses may override this to read a different key.
	 */
	protected boolean getAutoLoadPreference() {
		boolean autoLoadReportsData = false;
		if (Activator.getInstance().getPreferenceStore().getString(
				"auto_load_data").equals("true")) {
			autoLoadReportsData = true;
		}
		return autoLoadReportsData;
	}
		
	protected boolean dataAlreadyLoaded() {
		return ReportsDataManager.getInstance().dataRetrieved();
	}

	/* (non-Javadoc)
	 * @see com.elvilix.core.ui.views.AbstractExplorerView#populate()
	 */
	public void populate() {
		// Loads only while the data manager reports that no data has been retrieved; later calls
		// leave the existing tree as it is.
		if (!dataAlreadyLoaded()) {
			loadData(false);
		}
	}

	/**
	 * Initialize the Explorer or Browser View
	 */
	protected void initListeners() {
		// The panel listener does nothing on events, but it is still registered alongside the
		// double-click listener.
		SymPanel lSymPanel = new SymPanel();
		addPanelEventListener(lSymPanel);
		
		// Register the DoubleClickListener
		selListener = new ReportSelectionDoubleClickListener();
		treeViewer.addDoubleClickListener(selListener);
	}
	
	protected void makeActions(IToolBarManager toolBarManager) {
		// Passing a null ID adds the Clear Filters action but skips creating a context menu.
		makeActions(toolBarManager, null);
	}
	
	/**
	 * Hook up the actions to the toolbar for the view
	 */
	protected void makeActions(IToolBarManager toolBarManager, String ID) {

		// Create filter actions and add to toolbar
		clearFilterAction = createClearFilterAction();
		toolBarManager.add(clearFilterAction);
		
		// Create a menu group for adding additional context menu items.
	    if (ID != null && ID.length() > 0) {
			// A context menu is built only for a non-empty ID. Registering it with the site under
			// that ID lets menu contributions for that ID be added to it.
			MenuManager menuMgr = new MenuManager(ID);
		    Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		    treeViewer.getControl().setMenu(menu);
		    getSite().registerContextMenu(ID, menuMgr, treeViewer);
	    }
	}
	
    private Action createClearFilterAction() {
		Action action = new Action("Clear Filters") {
			public void run() {
				// Any part name containing "Report Explorer", for example "Report Explorer:
				// Nightly", is reset to exactly "Report Explorer"; names containing neither phrase
				// stay unchanged. Filters are removed either way.
				if (AbstractReportExplorer.this.getPartName().contains("Workflow Log Explorer")) {
					AbstractReportExplorer.this.setPartName("Workflow Log Explorer");
				}
				else if (AbstractReportExplorer.this.getPartName().contains("Report Explorer")) {
					AbstractReportExplorer.this.setPartName("Report Explorer");
				}
				AbstractReportExplorer.this.removeAllFilters();
			}
		};
		action.setToolTipText("Clear filters to display all Reports...");
		return action;
	}
	
	/**
	 * Pass the focus request to the viewer's control.
	 */
	public void setFocus() {
		treeViewer.getControl().setFocus();
	}
	
	protected void addDefaultSorters() {
	}
	
	public void addFilter(ViewerFilter filter) {
		treeViewer.addFilter(filter);
	}
	
	public void removeFilter(ViewerFilter filter) {
		treeViewer.removeFilter(filter);
	}
	
	public void removeAllFilters() {
		treeViewer.resetFilters();
	}
	
	protected void createPreViewerContent(Composite parent) {
		
	}
	
	protected void createPostViewerContent(Composite parent) {
		
	}
	
	protected void showReportBrowser() {
		try {
			// showView opens the view if needed and brings it forward. Doing this before the loop
			// means the browser part exists, with its listener registered, before any events are
			// fired.
			UIUtils.getActiveWorkbenchPage().showView(ReportBrowser.ID);
			if ((treeViewer.getSelection() != null) && treeViewer.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
				@SuppressWarnings("unchecked") Iterator<DataObject> iterator = selection.iterator();
				while (iterator.hasNext()) {
					Object selObj = iterator.next();
					// Only report wrappers are forwarded; other selected objects are skipped.
					if (selObj instanceof AbstractReportWrapper) {
						fireReportSelectionPanelEvent(selObj);
					}
				}
			}			
		} catch (PartInitException e) {
			// If the view fails to open, an error dialog is shown and no events are fired.
			MessageDialog.openError(UIUtils.getActiveWorkbenchShell(),"Error", "Error opening editor:"+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Method to fire Panel Events when the selected report changes
	 * 
	 * @param rpt
	 */
	private void fireReportSelectionPanelEvent(Object rpt) {
		// A null argument is ignored; otherwise the object is wrapped in a ViewEvent of type 16,
		// with this view as the source.
		if (rpt != null) {
			ViewEvent ve = new ViewEvent(this, 16, rpt);
			firePanelEvent(ve);
		}
	}
	
	/** 
	 * A listener to handle the double-click of a Report in the Report Explorer
	 *
	 */
	class ReportSelectionDoubleClickListener implements IDoubleClickListener {
		public ReportSelectionDoubleClickListener() {
			super();
		}
		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
		 */
		public void doubleClick(DoubleClickEvent event) {
			if (event.getSelection().isEmpty()) {
			   return;
			}
			if (event.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				@SuppressWarnings("unchecked") Iterator<DataObject> iterator = selection.iterator();
				while (iterator.hasNext()) {
					Object selObj = iterator.next();
					// One LaunchReportAction is created lazily and reused. Its input is replaced
					// before each run, so a multi-selection launches each item in turn.
					if (launchReportAction == null) {
						launchReportAction = new LaunchReportAction();
					}
					launchReportAction.setInput((DataParent)selObj);
					launchReportAction.run();
				}
			}
		}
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
		}
	}

	public void modelChanged(IModelChangedEvent event) {

		// if this object has been disposed, ignore the notification
		if (isDisposed())
			return;

		// if the underlying control has been disposed, ignore the 
		// notification
		if (treeViewer.getTree().isDisposed())
			return;

		Object changeSrc = event.getChangeProvider();

		// Only changes provided by a DataParent are considered, and only when at least one changed
		// object is a LogWrapper.
		if (changeSrc instanceof DataParent) {
			Object[] changed = event.getChangedObjects();

			for (int i = 0; i < changed.length; i++) {
				if (changed[i] instanceof LogWrapper) {
		         // refresh on the change types 4, 1 and 2
		         switch (event.getChangeType()) {
		         	case 4:
		         	case 1:
		         	case 2:
		         		treeViewer.refresh();
		         		// Returning after the first refresh gives one full refresh per event,
		         		// however many logs changed.
		         		return;
		         }
				}
			}
		}
	}

}
