/*
 * Plain data holder pairing a name with a link; no logic.
 */
package cz.sollalor.facebook;

import cz.sollalor.rest.Entity;

public class FacebookAction extends Entity{
	public String name;
	public String link;
}
