/*
 * Stand-in for the client's machine configuration plug-in (com.elvilix.machineconfig.ui), which
 * cannot be had here. Its start-up UI is not rebuilt: there is nothing to configure.
 */
package com.elvilix.machineconfig.ui;

public class MachineConfigStartup
{
	public static void runStartupUI()
	{
	}
}
