/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.events;

public interface ViewEventListener
{
	void panelEventOccurred(ViewEvent panelEvent);
}
