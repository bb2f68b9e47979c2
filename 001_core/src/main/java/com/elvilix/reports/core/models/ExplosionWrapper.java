/*
 * Builds and caches the address of an impact explosion page under /elvilix/impact/, laid out as
 * owner (or "public") / project / search path / date / index.html.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;

public class ExplosionWrapper extends ReportWrapper
{
	public ExplosionWrapper(DataParent parent, String logFilename, String jobName, boolean isPublic) 
	{
		super(parent, logFilename, jobName, isPublic);
	}
	
	@Override
	public String getLogURL() {
		String url = logUrl;
		if (url == null)
		{
			// applyPattern changes sdf in place, so any later use of sdf that does not set its own
			// pattern formats this way too.
			sdf.applyPattern("MM-dd-yyyy HHmmss");
			String datestr = sdf.format(getDate());
			url = SessionManager.getSession().getHtmlServer();
			String UserName = getOwner(); 
		
			if (isPublic()) UserName = "public";				
			int pos = url.lastIndexOf('/');
			if (pos >= 0) url = url.substring(0, pos);
			
			// The job name is now transformed to be
			// projectname-searchpath
			// So we need to turn it back
			String jobName = getJobName();
			String Project = "";
			String SearchPath = "";
			// Splits at the last dash, so proj-a-src gives Project proj-a and SearchPath src; with
			// no dash, or only one at the start, both stay empty and the path holds empty
			// segments.
			pos = jobName.lastIndexOf('-');
			if (pos > 0)
			{
				Project = jobName.substring(0, pos);
				SearchPath = jobName.substring(pos + 1);
			}
			// End transformation
					
			url = url + 
			"/elvilix/impact/" +
			Utils.replaceRestrictedURLChar(UserName) + "/" + 
			Utils.replaceRestrictedURLChar(Project) + "/" +
			Utils.replaceRestrictedURLChar(SearchPath) + "/" + 
			Utils.replaceRestrictedURLChar(datestr) +  
			
			
			"/index.html";
			logUrl = url;
		}
		return url;
	}
	
}
