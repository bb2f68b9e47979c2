/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core;

import org.eclipse.core.runtime.Plugin;

public class OMPlugin extends Plugin
{
}
