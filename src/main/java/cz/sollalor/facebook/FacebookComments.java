/*
 * Wraps a list of comment items in one data field.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

import java.util.List;

public class FacebookComments  extends Entity{
	public List<FacebookCommentItem> data;
}
