/*
 * Gives reports their own LogWrapper subtype, which adds no state and forwards every constructor
 * argument unchanged.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.models.DataParent;

public class ReportWrapper extends LogWrapper{

	public ReportWrapper(DataParent parent, String logFilename, String jobName, boolean isPublic) {
		super(parent, logFilename, jobName, isPublic);
	}

}
