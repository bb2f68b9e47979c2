/*
 * Stand-in for the client's platform code (com.elvilix.workflow.core), which cannot be had here.
 */
package com.elvilix.workflow.core.events;

public interface IWorkflowEventListener
{
	void workflowEventOccurred(IWorkflowEvent event);
}
