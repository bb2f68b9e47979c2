/*
 * A tree node that groups logs by age; ImpactParent looks each one up by a bucket name such as
 * Today or 1 Week Ago and adds logs under it.
 */
package com.elvilix.reports.core.models;

import com.elvilix.core.models.DataParent;
import com.elvilix.core.privileges.EnablementFactory;
import com.elvilix.core.privileges.IPrivilegeActionFilter;

public class DateTimeParent extends DataParent implements IPrivilegeActionFilter 
{
	
	public DateTimeParent(DataParent parent, String name) 
	{
		super(parent, name);
	}

	public boolean testAttribute(Object target, String name, String value) 
	{
		return EnablementFactory.testAttribute(target, name, value);
	}

	public boolean testAttribute(String attributeName, String attributeValue) 
	{
		return false;
	}


	public int getObjectType() 
	{
		return 2;
	}

	public boolean isNewObject() 
	{
		return false;
	}


	public String getSecurityLabel() 
	{
		// The parent must be a DataParent, or the cast throws.
		return "public|" + ((DataParent)getParent()).getName();
	}

}
