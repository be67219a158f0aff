/*
 * Menu entry naming a target either by URI or by activity class, with optional named Serializable
 * parameters.
 */
package cz.sollalor.listview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListItem implements Serializable{
	public String menuName;
	public String activityURI;
	public Class activityClass;
	public Map<String, Serializable> parameters;

	public ListItem(String menuName, String activityURI) {
		this.menuName = menuName;
		this.activityURI = activityURI;
	}
	
	public ListItem(String menuName, Class activityClass) {
		this.menuName = menuName;
		this.activityClass = activityClass;
	}
	
	public ListItem(String menuName, Class activityClass, Map<String, Serializable> parameters) {
		this.menuName = menuName;
		this.activityClass = activityClass;
		this.parameters = parameters;
	}
	
	/**
	 * Creates the map on first use and returns this for chaining; for example, item.p("id",
	 * 5).p("id", 6) leaves id as 6, because a repeated name overwrites.
	 */
	public ListItem p(String paramName, Serializable paramValue){
		
		if(parameters == null){
			parameters = new HashMap<String, Serializable>();
		}
		
		parameters.put(paramName, paramValue);
		
		return this;
	}
}
