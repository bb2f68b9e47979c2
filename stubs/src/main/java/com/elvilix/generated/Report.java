/*
 * Stand-in for the client's generated server types (com.elvilix.generated), which cannot be had
 * here.
 */
package com.elvilix.generated;

/**
 * A servlet report: its name and its address relative to the HTML server.
 */
public class Report
{
	private final String name;

	private final String urlString;

	public Report(String name, String urlString)
	{
		this.name = name;
		this.urlString = urlString;
	}

	public String getName()
	{
		return name;
	}

	public String getURLString()
	{
		return urlString;
	}
}
