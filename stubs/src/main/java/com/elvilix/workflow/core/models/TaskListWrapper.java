/*
 * Stand-in for the client's platform code (com.elvilix.workflow.core), which cannot be had here.
 */
package com.elvilix.workflow.core.models;

import com.elvilix.core.models.DataParent;

/**
 * A workflow; its children are its MachineInfoWrappers.
 */
public class TaskListWrapper extends DataParent
{
	private final boolean publicBuild;

	public TaskListWrapper(DataParent parent, String name, boolean publicBuild)
	{
		super(parent, name);
		this.publicBuild = publicBuild;
	}

	public boolean isPublicBuild(boolean reload)
	{
		return publicBuild;
	}
}
