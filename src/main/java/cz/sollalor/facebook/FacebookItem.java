/*
 * Plain data holder for one post: author, message, actions, link, name, creation time and its
 * nested comments.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

import java.util.List;

public class FacebookItem extends Entity{
	public String id;
	public FacebookFrom from;
	public String message;
	public List<FacebookAction> actions;
	public String link;
	public String name;
	public String created_time;
	public FacebookComments comments;
}
