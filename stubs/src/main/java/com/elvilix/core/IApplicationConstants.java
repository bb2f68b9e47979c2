/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here. The
 * plug-ins use none of its constants.
 */
package com.elvilix.core;

public interface IApplicationConstants
{
}
