/*
 * Wraps the list of post items in one data field.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

import java.util.List;

public class FacebookPosts extends Entity{
	
	public List<FacebookItem> data;

}
