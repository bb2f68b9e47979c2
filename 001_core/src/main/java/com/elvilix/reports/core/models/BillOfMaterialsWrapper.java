/*
 * Builds and caches the address of a bill-of-materials report: the session's HTML server address,
 * cut at its last '/', gets a ReportServlet query whose filename is owner (or "public") /
 * job-machine-date / job-machine-date-bom.data.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;

public class BillOfMaterialsWrapper extends ReportWrapper
{
	
	public BillOfMaterialsWrapper(DataParent parent, String logFilename, String jobName, boolean isPublic) 
	{
		super(parent, logFilename, jobName, isPublic);
		
	}
	
	@Override
	public String getLogURL() 
	{
		// logUrl holds the result, so the session and formatter are read only until one call
		// succeeds.
		String url = logUrl;
		if (url == null)
		{
		  // A RuntimeException leaves logUrl unset and gives null, never a half-built address, so
		  // the next call tries again.
		  try 
		    {
	
				url = SessionManager.getSession().getHtmlServer();
				String UserName = getOwner(); 
			
				if (isPublic()) UserName = "public";				
				int pos = url.lastIndexOf('/');
				// Drops the last path segment, so a server value of srv/app/page becomes srv/app;
				// with no '/', the whole value is kept.
				if (pos >= 0) url = url.substring(0, pos);
				String datestr = logURLSDF.format(getDate());
				url = url + "/elvilix/ReportServlet?report=BomReport&filename=" +
				Utils.replaceRestrictedURLChar(UserName) + "/" + Utils.replaceRestrictedURLChar(getJobName())
				+ "-" + Utils.replaceRestrictedURLChar(getMachineName()) + "-" +
				Utils.replaceRestrictedURLChar(datestr) + "/" +
				Utils.replaceRestrictedURLChar(getJobName()) + "-" + 
				Utils.replaceRestrictedURLChar(getMachineName()) + "-" + 
				Utils.replaceRestrictedURLChar(datestr) + "-bom.data";
				logUrl = url;
		    }
			catch (RuntimeException rte)
			{
				url = null;
			}
		}
		
		return url;
	}
}
