package com.elvilix.reports.core.models;

import com.elvilix.core.models.DataObject;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.privileges.EnablementFactory;
import com.elvilix.core.privileges.IPrivilegeActionFilter;
import com.elvilix.reports.core.IReportsConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;

/**
 * Tree node that files LogWrapper entries under date groups ("Today", weekdays, "N Weeks Ago",
 * month ranges), then under one group per machine name.
 */
public class ReportParent extends DataParent implements IReportsConstants, IPrivilegeActionFilter{
    /**
     * Maps a child's name to the child; created together with the children list on the first
     * addChild, so it is null until then.
     */
    private Hashtable dateChildrenHash;
    private String URL;
    /**
     * One calendar reused by every call to break down a log date; each setTime overwrites the
     * previous date.
     */
    private GregorianCalendar childCalendar = new GregorianCalendar();

    
    public ReportParent(DataParent parent, String name,String URL) {
    	
    	this(parent,name);
    	this.URL = URL;
    }
    
    
    public ReportParent(DataParent parent, String name) {
        super(parent, name);
        
        // Not a root node and not a DateTimeParent: build the date groups
        if(parent != null  && !(parent instanceof DateTimeParent)){
            addDateTimeChildren();
        }

    }
    
    public String getURL(){
    	return URL;
    }
    
    /**
     * @see DataParent#addChild
     */
    public void addChild(DataParent child) {
        if (children == null) {
            children = new ArrayList(1);
            dateChildrenHash = new Hashtable();
        }
        children.add(child);
        // Names act as keys, so a second child with the same name replaces the first in the map
        // while both stay in the list.
        dateChildrenHash.put(child.getName(), child);
    }


    /**
     * @see DataParent#removeChild
     */
    public void removeChild( DataObject entry ) {
        if ( children != null ) {
            children.remove( entry );
            dateChildrenHash.remove( entry.getName() );
            
            // An empty list is dropped back to null, which removeGrandchild relies on when
            // deciding to remove a machine group.
            if ( children.isEmpty() )
                children = null;
        }
        // The change event fires even when there were no children to remove from.
        fireModelObjectChanged( entry, 1, null, null, null );
    }


    /**
     * Adds a grandchild LogWrapper to the specified rootlevel DataParent
     * of the hierarchy of the specified date.
     * <br><br>
     * @param logWrapper a LogWrapper instance to add to hierarchy.
     */
    public void addLogGrandchild(LogWrapper logWrapper){
        // The bucket is chosen by comparing year, then month, then WEEK_OF_MONTH, then DAY_OF_WEEK
        // against the current date fields. The key strings must match exactly the names created in
        // addDateTimeChildren.
        Date      atDate          = logWrapper.getDate();
        String    yesterdayDate   = DATE_FORMAT_MM_DD_YYYY.format(getYesterday(currentDate));
        String    currentLogDate  = DATE_FORMAT_MM_DD_YYYY.format(atDate);
        int       atMonth, atDay, atWeek, atYear;
        DataParent parent;
        
        childCalendar.setTime(atDate);
        atMonth         = (childCalendar.get(GregorianCalendar.MONTH));
        atDay           = (childCalendar.get(GregorianCalendar.DAY_OF_WEEK));
        atWeek          = (childCalendar.get(GregorianCalendar.WEEK_OF_MONTH));
        atYear          = (childCalendar.get(GregorianCalendar.YEAR));
        // A log of last year counts its months back from this year's January (December is -1).
        if (currentYear - 1 == atYear){
            atYear = currentYear;
            atMonth -= 12;
        }
        
        if (currentYear == atYear){
            if (currentMonth == atMonth){
                if (currentWeek == atWeek){
                    if (currentDay == atDay){
                        // The LogWrapper either belongs under the Today node,
                        // or it belongs under one of the WEEKDAY nodes.
                        parent = (DateTimeParent) dateChildrenHash.get("Today");
                        addGrandchild(parent, logWrapper);
                    } else { // Does not belong to Today so test what weekday it is..
                        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so Friday 6 with a log from
                        // Thursday 5 matches here before the weekday checks.
                        if (currentDay - 1 == atDay){
                            parent = (DateTimeParent) dateChildrenHash.get("Yesterday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.FRIDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Friday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.THURSDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Thursday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.WEDNESDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Wednesday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.TUESDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Tuesday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.MONDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Monday");
                            addGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.SUNDAY){
                            parent = (DateTimeParent) dateChildrenHash.get("Sunday");
                            addGrandchild(parent, logWrapper);
                        }
                    }
                } else { // The LogWrapper doesn't belong under the current week.
                         // Test to see if in one of the WEEKS AGO nodes (for the current month).
                    if (currentWeek - 1 == atWeek){
                        parent = (DateTimeParent) dateChildrenHash.get("1 Week Ago");
                        addGrandchild(parent, logWrapper);
                    } else if (currentWeek - 2 == atWeek){
                        parent = (DateTimeParent) dateChildrenHash.get("2 Weeks Ago");
                        addGrandchild(parent, logWrapper);
                    } else if (currentWeek - 3 == atWeek){
                        parent = (DateTimeParent) dateChildrenHash.get("3 Weeks Ago");
                        addGrandchild(parent, logWrapper);
                    } else if (currentWeek - 4 >= atWeek){
                        parent = (DateTimeParent) dateChildrenHash.get("4 Weeks Ago");
                        addGrandchild(parent, logWrapper);
                    }
                }
            } else if (yesterdayDate.equals(currentLogDate)){
                // Different month, but the LogWrapper is from yesterday
                // (today is the first of the month), so it goes under Yesterday.
                parent = (DateTimeParent) dateChildrenHash.get("Yesterday");
                addGrandchild(parent, logWrapper);
            } else if ((currentMonth - 1 == atMonth) ||
                       (currentMonth - 2 == atMonth) ||
                       (currentMonth - 3 == atMonth)){

                parent = (DateTimeParent) dateChildrenHash.get("1 - 3 Months ago");
                addGrandchild(parent, logWrapper);

            } else {
                       // The LogWrapper has to belong (even if it is an old file) under
                       // MORE THAN THREE MONTHS AGO
                parent = (DateTimeParent) dateChildrenHash.get("More Than 3 Months Ago");
                addGrandchild(parent, logWrapper);
            }

        } else {  // Not in the current year
                parent = (DateTimeParent) dateChildrenHash.get("More Than 3 Months Ago");
                addGrandchild(parent, logWrapper);
        }

       
    }

    /**
     * Helper method that adds the LogWrapper instance to the specified parent
     * DataParent, after checking the presence of the machine group node.
     * Places the LogWrapper object in a group based on the machine name.
     * <br><br>
     * @param parent        the DataParent instance representing the group
     *                      the LogWrapper is to be placed.
     * @param logWrapper    LogWrapper instance for entry in the model.
     */
    private void addGrandchild(DataParent parent, LogWrapper logWrapper){
        Object[]    children    = null;
        ReportParent    machineParent = null;
        LogWrapper  child       = null;

        // The machine group is created on first use, with this date node as its parent.
        if ((machineParent = (ReportParent) parent.getChildNamed(logWrapper.getMachineName())) == null){
            machineParent = new ReportParent(parent, logWrapper.getMachineName());
            parent.addChild(machineParent);
        }

        // If the machine group already holds a LogWrapper with the same displayName,
        // the new one is not added.
        if ((children = machineParent.getChildren()) != null){
            // An equal name is rejected as a duplicate; any other entry is appended, also when it
            // is older than one already there (names sorted in the MM-dd-yy format, or a public log
            // after a private one).
            for (int i = 0; i < children.length; i++){
                if ((children[i] != null) && (children[i] instanceof LogWrapper)){
                    child = (LogWrapper) children[i];
                    if ((child.getDisplayName().compareTo(logWrapper.getDisplayName())) == 0){
                        return;
                    }
                }
            }
        }

        // Set the new parent and add to the end.
        logWrapper.setParent(machineParent);
        machineParent.addChild(logWrapper);

    }

    /**
     * Helper method that removes a process LogWrapper instance from its parent
     * date group, as well as the machine group (if possible).
     * <br><br>
     * @param logWrapper    LogWrapper instance for removal of the model.
     */
    private void removeGrandchild(DataParent parent, LogWrapper logWrapper){
        ReportParent    machineParent = null;
        List        children    = null;

        // Without a machine group, the entry is assumed to sit directly under the date node.
        if ((machineParent = (ReportParent) parent.getChildNamed(logWrapper.getMachineName())) == null){
            parent.removeChild(logWrapper);
        } else {
            // Remove the LogWrapper from its machine heading, if left empty, remove
            // the machine heading as well.
            machineParent.removeChild(logWrapper);
            // A null list means the last child was removed, because removeChild resets the list to
            // null when it empties.
            if (((children = machineParent.getChildrenAsList()) == null) ||
                (children.size() == 0)){
                parent.removeChild(machineParent);
            }
        }
    }

    /**
     * The nodes built here depend on the current date fields at construction time.
     * addLogGrandchild and removeRootDecendant look them up by these exact names.
     */
    private void addDateTimeChildren(){
        // Need to setup the initial DateTimeParent children, based on
        // the current calendar date setting.


        // Handle Today and Yesterday
        addChild(new DateTimeParent(this, "Today"));
        addChild(new DateTimeParent(this, "Yesterday"));


        // Weekday nodes are only added when today is neither Monday nor Tuesday.
        if (!((currentDay == GregorianCalendar.MONDAY) || (currentDay == GregorianCalendar.TUESDAY))){

            // Indexes WEEKDAYS downward from currentDay - 4 to 0; with currentDay Friday (6) it
            // adds WEEKDAYS[2], [1] and [0].
            for (int count = 4; (currentDay - count) >= 0; count++){
                addChild(new DateTimeParent(this, WEEKDAYS[currentDay - count]));
            }
        }
        // From Tuesday on, this week's Sunday is neither Today nor Yesterday.
        if (currentDay > GregorianCalendar.MONDAY){
            addChild(new DateTimeParent(this, "Sunday"));
        }

        // Test if we're in the first week, if we're not, add elements that correspond
        if (currentWeek != 1){
            // One node per earlier week of the month, capped at four: currentWeek 3 yields "1 Week
            // Ago" and "2 Weeks Ago".
            for (int count = 1; count < currentWeek; count++){
                if (count == 1) addChild(new DateTimeParent(this, "1 Week Ago"));
                if (count == 2) addChild(new DateTimeParent(this, "2 Weeks Ago"));
                if (count == 3) addChild(new DateTimeParent(this, "3 Weeks Ago"));
                if (count == 4) addChild(new DateTimeParent(this, "4 Weeks Ago"));
            }
        }

        //Finally, add one-three months ago and more then three months ago
        addChild(new DateTimeParent(this, "1 - 3 Months ago"));
        addChild(new DateTimeParent(this, "More Than 3 Months Ago"));

    }


    /**
     * This is used to determine where an entry in the date
     * grouped trees needs to be removed from, based on the "current"
     * week and day.
     */
    public void removeRootDecendant(LogWrapper logWrapper){
        // Must pick the same date group that addLogGrandchild picked, or the entry is searched for
        // under the wrong node.
        DataParent    parent          = null;
        Hashtable   lookupHash      = dateChildrenHash;

        // When a child named by the log label exists, its own date groups are searched instead of
        // this node's.
        if (((parent = (DataParent) dateChildrenHash.get(logWrapper.getLogLabel())) != null) &&
            (parent instanceof ReportParent)){
            lookupHash = ((ReportParent) parent).getdateChildrenHash();
        }

        Date atDate = logWrapper.getDate();
        String yesterdayDate = DATE_FORMAT_MM_DD_YYYY.format(getYesterday(currentDate));
        String currentLogDate = DATE_FORMAT_MM_DD_YYYY.format(atDate);

        int atMonth, atDay, atWeek, atYear;

        childCalendar.setTime(atDate);
        atMonth = (childCalendar.get(GregorianCalendar.MONTH));
        atDay = (childCalendar.get(GregorianCalendar.DAY_OF_WEEK));
        atWeek = (childCalendar.get(GregorianCalendar.WEEK_OF_MONTH));
        atYear = (childCalendar.get(GregorianCalendar.YEAR));
        if (currentYear - 1 == atYear){
            atYear = currentYear;
            atMonth -= 12;
        }

        if (currentYear == atYear){
            if (currentMonth == atMonth){
                if (currentWeek == atWeek){
                        if (currentDay == atDay){
                        // The LogWrapper either belongs under the Today node,
                        // or it belongs under one of the WEEKDAY nodes.
                        parent = (DateTimeParent) lookupHash.get("Today");
                        removeGrandchild(parent, logWrapper);
                        } else {
                        // Does not belong to Today so test what weekday it is..
                        if (currentDay - 1 == atDay){
                            parent = (DateTimeParent) lookupHash.get("Yesterday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.FRIDAY){
                            parent = (DateTimeParent) lookupHash.get("Friday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.THURSDAY){
                            parent = (DateTimeParent) lookupHash.get("Thursday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.WEDNESDAY){
                            parent = (DateTimeParent) lookupHash.get("Wednesday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.TUESDAY){
                            parent = (DateTimeParent) lookupHash.get("Tuesday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.MONDAY){
                            parent = (DateTimeParent) lookupHash.get("Monday");
                            removeGrandchild(parent, logWrapper);
                        } else if (atDay == GregorianCalendar.SUNDAY){
                            parent = (DateTimeParent) lookupHash.get("Sunday");
                            removeGrandchild(parent, logWrapper);
                        }
                        }
                } else {
                // The LogWrapper doesn't belong under the current week.
                // Test to see if in one of the WEEKS AGO nodes (for the current month).
                if (currentWeek - 1 == atWeek){
                    parent = (DateTimeParent) lookupHash.get("1 Week Ago");
                    removeGrandchild(parent, logWrapper);
                } else if (currentWeek - 2 == atWeek){
                    parent = (DateTimeParent) lookupHash.get("2 Weeks Ago");
                    removeGrandchild(parent, logWrapper);
                } else if (currentWeek - 3 == atWeek){
                    parent = (DateTimeParent) lookupHash.get("3 Weeks Ago");
                    removeGrandchild(parent, logWrapper);
                } else if (currentWeek - 4 >= atWeek){
                    parent = (DateTimeParent) lookupHash.get("4 Weeks Ago");
                    removeGrandchild(parent, logWrapper);
                }
                }
            } else if (yesterdayDate.equals(currentLogDate)){
                // Yesterday in the previous month was filed under Yesterday.
                parent = (DateTimeParent) lookupHash.get("Yesterday");
                removeGrandchild(parent, logWrapper);
            } else {
                if ((currentMonth - 1 == atMonth) || (currentMonth - 2 == atMonth) || (currentMonth - 3 == atMonth)){
                parent = (DateTimeParent) lookupHash.get("1 - 3 Months ago");
                removeGrandchild(parent, logWrapper);
                } else {
                // The LogWrapper has to belong (even if it is an old file) under
                // MORE THAN 3 MONTHS AGO
                parent = (DateTimeParent) lookupHash.get("More Than 3 Months Ago");
                removeGrandchild(parent, logWrapper);
                }
            }

        } else {
            // Not in the current year
            {
                parent = (DateTimeParent) lookupHash.get("More Than 3 Months Ago");
                removeGrandchild(parent, logWrapper);
            }

        }
    }
    /**
     * Returns the calendar used to break down the dates of child entries.
     * @return the child calendar
     */
	public GregorianCalendar getchildCalendar() {
		// Returns the shared instance itself, so a caller's changes affect later date breakdowns
		// here.
		return childCalendar;
	}
	
	public Hashtable getdateChildrenHash(){
		// Null until the first child is added.
		return dateChildrenHash;
	}
	public boolean isNewObject() {	
		return false;
	}
	
    public boolean testAttribute(Object target,String name, String value){
        return EnablementFactory.testAttribute(target, name, value);
    }
    public boolean testAttribute(String attributeName, String attributeValue){
        // The two-argument form always answers false.
        return false;
    }
	
	public int getObjectType() {
		return 2;
	}

	/**
	 * Result is "public|" followed by an area name. Under a date group the area is the name of the
	 * node above that group; directly under a ReportParent it is this node's own name; otherwise
	 * the area is empty, giving "public|".
	 */
	public String getSecurityLabel() {
		String area = "";
		Object parent = getParent();
		if (parent instanceof DateTimeParent) {
			area = ((ReportParent)(((DateTimeParent) parent).getParent())).getName();
		} else if (parent instanceof ReportParent) {
			area = getName();
		}
		
		return "public|" + area;
	}

	/**
 	* Get the passed Date minus one day and return.  
 	*/
	public static Date getYesterday(Date date) {
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTime(date);
		// Adding -1 to DAY_OF_MONTH rolls across month and year ends: March 1 gives the last day
		// of February, January 1 gives December 31.
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		return yesterday.getTime();
		}
	}
