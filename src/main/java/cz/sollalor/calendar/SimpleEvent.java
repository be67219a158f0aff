/*
 * Event for calendar day cells; currentMonth picks the active or inactive cell.
 */
package cz.sollalor.calendar;

import cz.sollalor.resources.Event;

public class SimpleEvent extends Event {
    public boolean currentMonth;
}
