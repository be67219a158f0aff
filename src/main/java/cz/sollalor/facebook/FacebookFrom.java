/*
 * Plain data holder for an author's name and id.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

public class FacebookFrom extends Entity{
	public String name;
	public String id;
}
