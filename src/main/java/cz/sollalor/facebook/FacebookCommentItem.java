/*
 * Plain data holder for one comment: author, message, like count and creation time text.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

public class FacebookCommentItem extends Entity{
	public FacebookFrom from;
	public String message;
	public Integer likes;
	public String  created_time;
}
