/*
 * Holds the goalie statistics array decoded from one response.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.GoalieStats;

public class GoalieStatsList extends Entity
{
    public GoalieStats[] goaliestatss;
}
