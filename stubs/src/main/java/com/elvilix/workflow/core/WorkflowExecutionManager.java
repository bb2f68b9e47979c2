/*
 * Stand-in for the client's platform code (com.elvilix.workflow.core), which cannot be had here.
 * The workflow engine is not rebuilt: this keeps the listeners and hands each event to them.
 */
package com.elvilix.workflow.core;

import com.elvilix.workflow.core.events.IWorkflowEvent;
import com.elvilix.workflow.core.events.IWorkflowEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkflowExecutionManager
{
	private static final WorkflowExecutionManager INSTANCE = new WorkflowExecutionManager();

	private final List<IWorkflowEventListener> listeners = new CopyOnWriteArrayList<IWorkflowEventListener>();

	public static WorkflowExecutionManager getInstance()
	{
		return INSTANCE;
	}

	public void addWorkflowEventListener(IWorkflowEventListener listener)
	{
		listeners.add(listener);
	}

	public void fireWorkflowEvent(IWorkflowEvent event)
	{
		for (IWorkflowEventListener listener : listeners)
			listener.workflowEventOccurred(event);
	}
}
