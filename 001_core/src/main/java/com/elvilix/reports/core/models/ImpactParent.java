/*
 * Files each log under a date bucket node by how far its date lies from the current one.
 * addLogGrandchild reads the log's date into a calendar, compares year, month, week of month and
 * day of week with the currentYear, currentMonth, currentWeek and currentDay fields, and picks a
 * bucket from dateChildrenHash by name. addGrandchild then links log and bucket both ways, so
 * every bucket name used must be present in that table.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.models.DataParent;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class ImpactParent extends ReportParent
{

	public ImpactParent(DataParent parent, String name, String URL) {
		super(parent, name, URL);
	}

	@Override
	public void addLogGrandchild(LogWrapper logWrapper) {
		Date atDate = logWrapper.getDate();
		GregorianCalendar childCalendar = getchildCalendar();
		Hashtable dateChildrenHash = getdateChildrenHash();
		// setTime overwrites the calendar returned by getchildCalendar, so from here on it holds
		// this log's date.
		childCalendar.setTime(atDate);
		int atMonth = childCalendar.get(Calendar.MONTH);
		// DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so currentDay - 1 on
		// a Monday (2) matches a Sunday log (1).
		int atDay = childCalendar.get(Calendar.DAY_OF_WEEK);
		int atWeek = childCalendar.get(Calendar.WEEK_OF_MONTH);
		int atYear = childCalendar.get(Calendar.YEAR);
		// A log of last year counts its months back from this year's January (December is -1).
		if (currentYear - 1 == atYear)
		{
			atYear = currentYear;
			atMonth -= 12;
		}

		if (currentYear == atYear)
		{
			if (currentMonth == atMonth)
			{
				if (currentWeek == atWeek)
				{
					if (currentDay == atDay)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Today");
						addGrandchild(parent, logWrapper);
					}
					else if (currentDay - 1 == atDay)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Yesterday");
						addGrandchild(parent, logWrapper);
					}
					else if (atDay == Calendar.FRIDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Friday");
						addGrandchild(parent, logWrapper);
					} 
					else if (atDay == Calendar.THURSDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Thursday");
						addGrandchild(parent, logWrapper);
					} 
					else if (atDay == Calendar.WEDNESDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Wednesday");
						addGrandchild(parent, logWrapper);
					} 
					else if (atDay == Calendar.TUESDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Tuesday");
						addGrandchild(parent, logWrapper);
					} 
					else if (atDay == Calendar.MONDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Monday");
						addGrandchild(parent, logWrapper);
					}
					else if (atDay == Calendar.SUNDAY)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("Sunday");
						addGrandchild(parent, logWrapper);
					}
				} else 
					if (currentWeek - 1 == atWeek)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("1 Week Ago");
						addGrandchild(parent, logWrapper);
					} 
					else if (currentWeek - 2 == atWeek)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("2 Weeks Ago");
						addGrandchild(parent, logWrapper);
					}
					else if (currentWeek - 3 == atWeek)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("3 Weeks Ago");
						addGrandchild(parent, logWrapper);
					}
					else if (currentWeek - 4 >= atWeek)
					{
						DateTimeParent parent = 
							(DateTimeParent) dateChildrenHash.get("4 Weeks Ago");
						addGrandchild(parent, logWrapper);
					}
			} else 
				if (DATE_FORMAT_MM_DD_YYYY.format(getYesterday(currentDate)).equals(DATE_FORMAT_MM_DD_YYYY.format(atDate)))
				{
					// Yesterday in the previous month, filed as removeRootDecendant looks for it.
					DateTimeParent parent = 
						(DateTimeParent) dateChildrenHash.get("Yesterday");
					addGrandchild(parent, logWrapper);
				}
				else if (
						(currentMonth - 1 == atMonth) ||
						(currentMonth - 2 == atMonth) ||
						(currentMonth - 3 == atMonth))
				{
					DateTimeParent parent = 
						(DateTimeParent) dateChildrenHash.get("1 - 3 Months ago");
					addGrandchild(parent, logWrapper);
				}  
				else
				{
					DateTimeParent parent = 
						(DateTimeParent) dateChildrenHash.get("More Than 3 Months Ago");
					addGrandchild(parent, logWrapper);
				}
		} else 
		{
			// Logs from two or more years back, or from a later year, land here.
			DateTimeParent parent = 
				(DateTimeParent) dateChildrenHash.get("More Than 3 Months Ago");
			addGrandchild(parent, logWrapper);
		}
	}

	/**
	 * Sets the log's parent before adding it, so the bucket's child list and the log's parent
	 * agree; a null bucket from a missing name throws on addChild.
	 */
	private void addGrandchild(DataParent parent, LogWrapper logWrapper) 
	{
		logWrapper.setParent(parent);
		parent.addChild(logWrapper);
	}
	
}
