/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.models;

import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.events.IModelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A model node with children. Change events go to the listeners of the tree's root.
 */
public class DataParent extends DataObject
{
	protected List children;

	private List listeners = new ArrayList();

	public DataParent(DataParent parent, String name)
	{
		super(parent, name);
	}

	public void addChild(DataParent child)
	{
		if (children == null)
			children = new ArrayList();
		children.add(child);
	}

	public void removeChild(DataObject entry)
	{
		if (children != null)
		{
			children.remove(entry);
			if (children.isEmpty())
				children = null;
		}
		fireModelObjectChanged(entry, 1, null, null, null);
	}

	/**
	 * @return the children, or null when there are none
	 */
	public Object[] getChildren()
	{
		return children == null ? null : children.toArray();
	}

	public List getChildrenAsList()
	{
		return children;
	}

	public Object getChildNamed(String childName)
	{
		if (children != null)
		{
			for (Object child : children)
			{
				if (((DataObject) child).getName().equals(childName))
					return child;
			}
		}
		return null;
	}

	public void addModelChangedListener(IModelChangedListener listener)
	{
		listeners.add(listener);
	}

	public void removeModelChangedListener(IModelChangedListener listener)
	{
		listeners.remove(listener);
	}

	public void fireModelObjectChanged(final Object changed, final int changeType, String property, Object oldValue,
			Object newValue)
	{
		DataParent root = this;
		while (root.getParent() instanceof DataParent)
			root = (DataParent) root.getParent();
		IModelChangedEvent event = new IModelChangedEvent()
		{
			public Object getChangeProvider()
			{
				return DataParent.this;
			}

			public Object[] getChangedObjects()
			{
				return new Object[] { changed };
			}

			public int getChangeType()
			{
				return changeType;
			}
		};
		for (Object listener : root.listeners.toArray())
			((IModelChangedListener) listener).modelChanged(event);
	}
}
