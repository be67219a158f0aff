/*
 * Holds the TeamStats array covering all teams.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.TeamStats;

public class TeamStatsItems extends Entity
{
    public TeamStats[] teamstatss;
}
