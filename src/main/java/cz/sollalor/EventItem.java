/*
 * Entity wrapping one Event in a public field for callers.
 */
package cz.sollalor;

import cz.sollalor.resources.Event;
import cz.sollalor.rest.Entity;

public class EventItem extends Entity {
	
	public Event event;
	
}
