/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui.views;

import com.elvilix.core.SessionManager;
import com.elvilix.core.events.ViewEvent;
import com.elvilix.core.events.ViewEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.ui.part.ViewPart;

/**
 * A view of the client. The open views share one bus of panel events.
 */
public abstract class AbstractView extends ViewPart
{
	private static final List<ViewEventListener> panelListeners = new CopyOnWriteArrayList<ViewEventListener>();

	private final List<ViewEventListener> ownListeners = new ArrayList<ViewEventListener>();

	private boolean disposed;

	protected SessionManager session = SessionManager.getSession();

	protected abstract void initListeners();

	public boolean isDisposed()
	{
		return disposed;
	}

	public void addPanelEventListener(ViewEventListener listener)
	{
		ownListeners.add(listener);
		panelListeners.add(listener);
	}

	public void firePanelEvent(ViewEvent event)
	{
		for (ViewEventListener listener : panelListeners)
			listener.panelEventOccurred(event);
	}

	@Override
	public void dispose()
	{
		disposed = true;
		panelListeners.removeAll(ownListeners);
		super.dispose();
	}
}
