/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.privileges;

import org.eclipse.ui.IActionFilter;

public interface IPrivilegeActionFilter extends IActionFilter
{
}
