/*
 * Describes one build log found by file name and gives the address that displays it. The
 * constructor parses the file name once into label, job name, machine, date and date pattern,
 * taking the owner from the session's user name. getName, getDateString and getSecurityLabel read
 * these fields, and getLogURL builds and caches an OMDisplayLog query from them. The remaining
 * methods answer fixed values to editor-input and privilege-filter callers.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.privileges.EnablementFactory;
import com.elvilix.core.privileges.IPrivilegeActionFilter;

import java.text.ParseException;
import java.util.Date;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;

public class LogWrapper extends AbstractReportWrapper implements
		IPrivilegeActionFilter
{

	private final String logFilename;
	private String jobName;
	private boolean isPublic;
	private String datePattern;
	private String owner;
	private String logLabel;
	private String machineName;
	private String displayName;
	private Date date;
	/**
	 * Cache of the display address; null until getLogURL first builds it.
	 */
	public String logUrl;

	public LogWrapper(DataParent parent, String logFilename, String jobName,
			boolean isPublic)
	{
		super(parent, logFilename);
		this.parent = parent;
		this.logFilename = logFilename;
		parseName(logFilename, jobName, isPublic);
	}

	private void parseName(String fullName, String jobName, boolean isPublic)
	{
		String logLabel = jobName;
		// A name holding jobName--- carries a label running from those dashes to the next '-': for
		// job nightly and file nightly---rc-..., the label is rc and the job name becomes
		// nightly---rc. The substring assumes the name starts with jobName, and a label with no
		// '-' after it throws.
		if (fullName.indexOf(jobName + "---") >= 0)
		{
			logLabel = fullName.substring(jobName.length() + "---".length());
			int dash = logLabel.indexOf("-");
			logLabel = logLabel.substring(0, dash);
			jobName = jobName + "---" + logLabel;
		}
		// Lop off date part first.
		// must handle file name with hyphens
		int dateIndex = fullName.length() - 23;
		int fileExtIndex = fullName.length() - 4;
		int machineIndex = jobName.length() + 1;
		String dateStr = fullName.substring(dateIndex, fileExtIndex);
		sdf.applyPattern("yyyy-MM-dd HH_mm_ss");
		try
		{
			Date atDate = sdf.parse(dateStr.trim());
			// The machine name runs from just past jobName and its separator up to the date, less
			// a trailing '-': job nightly and name nightly-host1-<date><ext> give host1.
			String machineName = fullName.substring(machineIndex, dateIndex);
			if (machineName.endsWith("-"))
				machineName = machineName.substring(0, machineName.length() - 1);
			setOwner(SessionManager.getSession().getUserName());
			setPublic(isPublic);
			setJobName(jobName);
			setMachineName(machineName);
			setDate(atDate);
			setDatePattern("yyyy-MM-dd HH_mm_ss");
			setLogLabel(logLabel);
			setDisplayName(logDisplaySDF.format(atDate));

		}
		catch (ParseException pe)
		{
			// fall back to the short year date format
			dateIndex = fullName.length() - 21;
			dateStr = fullName.substring(dateIndex, fileExtIndex);
			sdf.applyPattern("MM-dd-yy HH_mm_ss");
			try
			{
				Date atDate = sdf.parse(dateStr.trim());
				String machineName = fullName.substring(machineIndex, dateIndex);
				if (machineName.endsWith("-"))
					machineName = machineName.substring(0,
							machineName.length() - 1);
				setOwner(SessionManager.getSession().getUserName());
				setPublic(isPublic);
				setJobName(jobName);
				setMachineName(machineName);
				setDate(atDate);
				setDatePattern("MM-dd-yy HH_mm_ss");
				setLogLabel(logLabel);
				setDisplayName(logDisplaySDF.format(atDate));
			}
			catch (ParseException pe2)
			{
				// If neither form parses, no setter runs: owner, job name, machine, date and label
				// stay null, and getName returns an empty string.
				System.out.println(pe2.getMessage());
			}

		}
	}

	
	public String getLogURL()
	{
		if (logUrl == null)
		{
			String datestr = logURLSDF.format(getDate());
			String url = SessionManager.getSession().getHtmlServer();
			String UserName = getOwner();
			// PublicBuildJob is true only for public logs, which also send "public" as the user
			// name.
			String publicstr = "false";
			if (isPublic())
			{
				UserName = "public";
				publicstr = "true";
			}
			int pos = url.lastIndexOf('/');
			if (pos >= 0)
				url = url.substring(0, pos);
			url = url + "/elvilix/OMDisplayLog?BuildJobName="
					+ Utils.replaceRestrictedURLChar(getJobName()) + "&Machine="
					+ Utils.replaceRestrictedURLChar(getMachineName())
					+ "&DateTime="
					+ Utils.replaceRestrictedURLChar(datestr) + "&UserName="
					+ Utils.replaceRestrictedURLChar(UserName)
					+ "&PublicBuildJob="
					+ publicstr;
			logUrl = url;
		}
		return logUrl;
	}
	
	@Override
	public String getURL() 
	{
		return getLogURL();
	}
	

	@Override
	public String getName()
	{
		// Any missing part gives an empty name instead of one holding null.
		if (logLabel == null || machineName == null || displayName == null)
			return "";
		return logLabel + "-" + machineName + "-" + displayName;
	}


	@Override
	public Object getParent()
	{
		return parent;
	}

	public void setParent(DataParent parent)
	{
		this.parent = parent;
	}

	public boolean isPublic()
	{
		return isPublic;
	}

	public void setPublic(boolean isPublic)
	{
		this.isPublic = isPublic;
	}

	public String getJobName()
	{
		return jobName;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getMachineName()
	{
		return machineName;
	}

	public void setMachineName(String machineName)
	{
		this.machineName = machineName;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public String getOwner()
	{
		return owner;
	}

	public String getDateString()
	{
		return logDisplaySDF.format(date);
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public String getLogLabel()
	{
		return logLabel;
	}

	public void setLogLabel(String logLabel)
	{
		this.logLabel = logLabel;
	}

	public String getDatePattern()
	{
		return datePattern;
	}

	public void setDatePattern(String datePattern)
	{
		this.datePattern = datePattern;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	@Override
	public boolean exists()
	{
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor()
	{
		return null;
	}

	@Override
	public IPersistableElement getPersistable()
	{
		return null;
	}

	@Override
	public String getToolTipText()
	{
		return getName();
	}

	public boolean testAttribute(Object target, String name, String value)
	{
		return EnablementFactory.testAttribute(target, name, value);
	}

	public boolean testAttribute(String attributeName, String attributeValue)
	{
		return false;
	}

	public int getObjectType()
	{
		return 2;
	}

	/**
	 * An unparsed file, with no label set, gives public|null.
	 */
	public String getSecurityLabel()
	{
		return "public|" + getLogLabel();
	}

	public boolean isNewObject()
	{
		return false;
	}

}
