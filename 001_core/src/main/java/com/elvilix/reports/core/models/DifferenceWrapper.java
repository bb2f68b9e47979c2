/*
 * Builds and caches the address of a difference report: a DiffReport query to the ReportServlet
 * whose filename is owner (or "public") / job-machine-date / job-machine-date-diff.data.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;

public class DifferenceWrapper extends ReportWrapper 
{
	
	public DifferenceWrapper(DataParent parent, String logFilename,	String jobName, boolean isPublic) 
	{
		super(parent, logFilename, jobName, isPublic);
	}
	
	@Override
	public String getLogURL() {
		String url = logUrl;
		// Built once per object; a RuntimeException from the session or the formatter propagates
		// and leaves the cache empty.
		if (url == null)
		{
			url = SessionManager.getSession().getHtmlServer();
			String UserName = getOwner(); 
		
			if (isPublic()) UserName = "public";				
			// Cutting at the last '/' drops the server address's final segment, so the servlet
			// path hangs off its parent.
			int pos = url.lastIndexOf('/');
			if (pos >= 0) url = url.substring(0, pos);
			String datestr = logURLSDF.format(getDate());
			url = url + "/elvilix/ReportServlet?report=DiffReport&filename=" +
			Utils.replaceRestrictedURLChar(UserName) + "/" + Utils.replaceRestrictedURLChar(getJobName())
			+ "-" + Utils.replaceRestrictedURLChar(getMachineName()) + "-" +
			Utils.replaceRestrictedURLChar(datestr) + "/" +
			Utils.replaceRestrictedURLChar(getJobName()) + "-" + 
			Utils.replaceRestrictedURLChar(getMachineName()) + "-" + 
			Utils.replaceRestrictedURLChar(datestr) + "-diff.data";
			logUrl = url;
		}
		
		return url;
	}

}
