/*
 * Wraps a metric report whose address is fixed in the constructor: the session's HTML server
 * address, cut at its last '/', then /elvilix/ and the given relative path.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;

public class MetricReportWrapper extends AbstractReportWrapper
{

	private String URL;

	public MetricReportWrapper(DataParent parent, String name, String URL)
	{
		super(parent, name);
		String url = SessionManager.getSession().getHtmlServer();
		int pos = url.lastIndexOf('/');
		if (pos >= 0)
			url = url.substring(0, pos);
		url = url + "/elvilix/" + URL;
		this.URL = url;
	}

	@Override
	public String getURL()
	{
		return URL;
	}

}
