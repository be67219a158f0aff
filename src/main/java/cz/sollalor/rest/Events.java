/*
 * Holds the Event array returned by the month-range lookup.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Event;

public class Events extends Entity
{
    public Event[] events;
}
