/*
 * Stand-in for the client's platform code (com.elvilix.core), which cannot be had here.
 */
package com.elvilix.core.exceptions;

public class DataException extends Exception
{
	public DataException(String message)
	{
		super(message);
	}
}
