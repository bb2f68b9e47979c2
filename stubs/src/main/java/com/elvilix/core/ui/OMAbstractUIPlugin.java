/*
 * Stand-in for the client's platform code (com.elvilix.core.ui), which cannot be had here.
 */
package com.elvilix.core.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class OMAbstractUIPlugin extends AbstractUIPlugin
{
}
