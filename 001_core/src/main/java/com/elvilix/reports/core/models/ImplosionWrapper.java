/*
 * Builds and caches the address of an impact implosion page: the same user, project, search path
 * and date folders under /elvilix/impact/ as the explosion page, ending in implosion.html.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.models.DataParent;

public class ImplosionWrapper extends ReportWrapper
{
	public ImplosionWrapper(DataParent parent, String logFilename, String jobName, boolean isPublic) 
	{
		super(parent, logFilename, jobName, isPublic);
	}
	
	@Override
	public String getLogURL() {
		String url = logUrl;
		if (url == null)
		{
			// The date folder uses the MM-dd-yyyy HHmmss pattern; setting it on sdf here also
			// leaves sdf with that pattern for later callers.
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
			pos = jobName.lastIndexOf('-');
			// pos > 0 ignores a dash at index 0, so a job name like -src leaves both parts empty.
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
			
			
			"/implosion.html";
			logUrl = url;
		}
		return url;
	}
	
}
