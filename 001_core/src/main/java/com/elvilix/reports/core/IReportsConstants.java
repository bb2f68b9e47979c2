/*
 * Holds report names, day and date-range labels, a date format and preference keys, plus calendar
 * values read once when the interface is initialized. Because interface fields are static and
 * final, currentDate, cal and the current* numbers stay fixed at the moment of first use and do
 * not advance while the program keeps running.
 */
package com.elvilix.reports.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public interface IReportsConstants {
	public static final SimpleDateFormat DATE_FORMAT_MM_DD_YYYY = new SimpleDateFormat(
			"MM/dd/yyyy");

	// Report names
	public static final String IMPACT_ANALYSIS = "Impact Analysis";
	public static final String IMPLOSION = "Implosion";
	public static final String EXPLOSION = "Explosion";
	public static final String REPORTS = "Reports";

	public static final String BUILD_LOGS = "Workflow Logs";
	public static final String INSIGHT = "Meister Insight";
	public static final String BUILD_AUDITS = "Build Audits";
	public static final String BILL_OF_MATERIALS = "Bill of Materials";
	public static final String DIFFS = "Differences";
	public static final String METRICS = "Workflows";
	public static final String PERFORMANCE = "Workflow Graph";
	public static final String ACTIVITY = "Workflow History";
	public static final String BUILDJOBSUM = "Workflow Summary";

	// Day and date range labels
	public static final String TODAY = "Today";
	public static final String YESTERDAY = "Yesterday";
	public static final String WEDNESDAY = "Wednesday";
	public static final String THURSDAY = "Thursday";
	public static final String FRIDAY = "Friday";
	public static final String MONDAY = "Monday";
	public static final String TUESDAY = "Tuesday";
	
	public static final String TO_THREE_MONTHS = "1 - 3 Months ago";
	public static final String ONE_WEEK = "1 Week Ago";
	public static final String TWO_WEEKS = "2 Weeks Ago";
	public static final String THREE_WEEKS = "3 Weeks Ago";
	public static final String FOUR_WEEKS = "4 Weeks Ago";
	public static final String ARCHIVE = "More Than 3 Months Ago";
	
	/**
	 * Lists only Monday to Friday, in order, so index 0 is Monday; these indexes do not match
	 * Calendar.DAY_OF_WEEK numbers.
	 */
	public static final String[] WEEKDAYS = new String[] { MONDAY, TUESDAY,
		WEDNESDAY, THURSDAY, FRIDAY };

	public static final Date currentDate = new Date();
	/**
	 * Built with the default time zone and locale in effect at initialization.
	 */
	public static final GregorianCalendar cal = new GregorianCalendar();
	/**
	 * Calendar.MONTH is zero-based, so January gives 0 and December 11.
	 */
	public static final int currentMonth = cal.get(Calendar.MONTH);
	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday gives 2.
	 */
	public static final int currentDay = cal.get(Calendar.DAY_OF_WEEK);
	/**
	 * WEEK_OF_MONTH depends on the locale's first day of the week.
	 */
	public static final int currentWeek = cal.get(Calendar.WEEK_OF_MONTH);
	public static final int currentYear = cal.get(Calendar.YEAR);

	// Preferences
	public static final String PREF_AUTO_LOAD_DATA = "auto_load_data";
	public static final String PREF_AUTO_LOAD_WL_DATA = "auto_load_workflow_log_data";

}
