/*
 * Builds and caches the address of a build audit page, shaped like the bill-of-materials filename
 * but as a direct path under /elvilix/audit/ ending in -BOM.html.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;

public class BuildAuditWrapper extends ReportWrapper
{
	
	public BuildAuditWrapper(DataParent parent, String logFilename, String jobName, boolean isPublic) 
	{
		super(parent, logFilename, jobName, isPublic);
	}
	
	@Override
	public String getLogURL() 
	{
		String url = logUrl;
		// A RuntimeException from the session or the formatter reaches the caller and leaves
		// logUrl null, so the next call builds again.
		if (url == null)
		{
			url = SessionManager.getSession().getHtmlServer();
			String UserName = getOwner(); 
		
			// A public job puts "public" in place of the owner as the first path segment.
			if (isPublic()) UserName = "public";				
			int pos = url.lastIndexOf('/');
			if (pos >= 0) url = url.substring(0, pos);
			String datestr = logURLSDF.format(getDate());
			url = url + "/elvilix/audit/" +
			Utils.replaceRestrictedURLChar(UserName) + "/" + Utils.replaceRestrictedURLChar(getJobName())
			+ "-" + Utils.replaceRestrictedURLChar(getMachineName()) + "-" +
			Utils.replaceRestrictedURLChar(datestr) + "/" +
			Utils.replaceRestrictedURLChar(getJobName()) + "-" + 
			Utils.replaceRestrictedURLChar(getMachineName()) + "-" + 
			Utils.replaceRestrictedURLChar(datestr) + "-BOM.html";
			logUrl = url;
		}
		
		return url;
	}
	

}
