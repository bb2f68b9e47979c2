/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.models;

/**
 * A named node of a model tree.
 */
public class DataObject
{
	protected DataParent parent;

	protected String name;

	public DataObject(DataParent parent, String name)
	{
		this.parent = parent;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Object getParent()
	{
		return parent;
	}
}
