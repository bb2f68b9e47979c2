/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.events;

import java.util.EventObject;

/**
 * An event between views: what changed; the code says how.
 */
public class ViewEvent extends EventObject
{
	private final Object updatedObject;

	public ViewEvent(Object source, int code, Object updatedObject)
	{
		super(source);
		this.updatedObject = updatedObject;
	}

	public Object getUpdatedObject()
	{
		return updatedObject;
	}
}
