/*
 * Stand-in for the client's platform code (com.elvilix.workflow.core), which cannot be had here.
 */
package com.elvilix.workflow.core.events;

public interface IWorkflowEvent
{
	/**
	 * @return 0 when a workflow was executed, 1 when one machine of it was
	 */
	int getEventType();

	/**
	 * @return the TaskListWrapper or the MachineInfoWrapper that was executed
	 */
	Object getWorkflowEventObject();

	/**
	 * @return the time of the execution, as yyyy-MM-dd HH_mm_ss
	 */
	String getExecuteDate();
}
