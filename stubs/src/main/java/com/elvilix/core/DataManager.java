/*
 * Stand-in for the client's access to its build server, which cannot be had here. It serves the
 * files of a data folder: <data>/<kind>/<owner>/<job>/<file>, where kind is logs, bar, bom, diff or
 * impact and owner is the user or "public", and <data>/reports.properties (name=relative/url).
 */
package com.elvilix.core;

import com.elvilix.core.exceptions.DataException;
import com.elvilix.generated.Report;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

public class DataManager
{
	private static final String[] KINDS = { "logs", "bar", "bom", "diff", "impact" };

	private final File root;

	private final String userName;

	public DataManager(String dataFolder, String userName)
	{
		this.root = new File(dataFolder);
		this.userName = userName;
	}

	public Hashtable getPrivateLogs(boolean force) throws DataException
	{
		return names("logs", userName, false);
	}

	public Hashtable getPublicLogs(boolean force) throws DataException
	{
		return names("logs", "public", false);
	}

	public Hashtable getPrivateBARReports(boolean force) throws DataException
	{
		return names("bar", userName, false);
	}

	public Hashtable getPublicBARReports(boolean force) throws DataException
	{
		return names("bar", "public", false);
	}

	public Hashtable getPrivateBOMReports(boolean force) throws DataException
	{
		return names("bom", userName, false);
	}

	public Hashtable getPublicBOMReports(boolean force) throws DataException
	{
		return names("bom", "public", false);
	}

	public Hashtable getPrivateDiffReports(boolean force) throws DataException
	{
		return names("diff", userName, false);
	}

	public Hashtable getPublicDiffReports(boolean force) throws DataException
	{
		return names("diff", "public", false);
	}

	public Hashtable getPrivateImpactReports(boolean force) throws DataException
	{
		return names("impact", userName, true);
	}

	public Hashtable getPublicImpactReports(boolean force) throws DataException
	{
		return names("impact", "public", true);
	}

	public Report[] getServletReports(boolean force) throws DataException
	{
		File file = new File(root, "reports.properties");
		if (!file.isFile())
			return new Report[0];
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new DataException(e.getMessage());
		}
		ArrayList<Report> reports = new ArrayList<Report>();
		for (String name : properties.stringPropertyNames())
			reports.add(new Report(name, properties.getProperty(name)));
		return reports.toArray(new Report[reports.size()]);
	}

	/**
	 * Deletes the files of that job, machine and date in every kind's folder of the owner.
	 */
	public void delLog(String owner, boolean isPublic, String jobName, String machineName, String dateString)
			throws DataException
	{
		Date date = parse(dateString, "yyyy-MM-dd HH:mm:ss", 0);
		String folder = jobName.contains("---") ? jobName.substring(0, jobName.indexOf("---")) : jobName;
		String prefix = jobName + "-" + machineName + "-";
		boolean deleted = false;
		for (String kind : KINDS)
		{
			File[] files = new File(root, kind + "/" + (isPublic ? "public" : owner) + "/" + folder).listFiles();
			for (File file : files == null ? new File[0] : files)
			{
				String name = file.getName();
				Date at = parse(name, "yyyy-MM-dd HH_mm_ss", 4);
				if (at == null)
					at = parse(name, "MM-dd-yy HH_mm_ss", 4);
				if (name.startsWith(prefix) && at != null && at.equals(date) && file.delete())
					deleted = true;
			}
		}
		if (!deleted)
			throw new DataException("No log " + prefix + dateString + " to delete");
	}

	/**
	 * Parses the date that ends the text, before a suffix of the given length; null if none.
	 */
	private static Date parse(String text, String pattern, int suffix)
	{
		int start = text.length() - suffix - pattern.length();
		if (start < 0)
			return null;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			return format.parse(text.substring(start, text.length() - suffix));
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	private Hashtable names(String kind, String owner, boolean asList)
	{
		Hashtable table = new Hashtable();
		File[] jobs = new File(root, kind + "/" + owner).listFiles(File::isDirectory);
		for (File job : jobs == null ? new File[0] : jobs)
		{
			String[] files = job.list();
			Arrays.sort(files);
			table.put(job.getName(), asList ? new ArrayList<String>(Arrays.asList(files)) : files);
		}
		return table;
	}
}
