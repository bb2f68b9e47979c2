/*
 * Stand-in for the client's platform code (com.elvilix.workflow.core), which cannot be had here.
 */
package com.elvilix.workflow.core.models;

import com.elvilix.core.models.DataParent;

/**
 * A machine of a workflow; its parent is the TaskListWrapper.
 */
public class MachineInfoWrapper extends DataParent
{
	public MachineInfoWrapper(TaskListWrapper parent, String name)
	{
		super(parent, name);
	}
}
