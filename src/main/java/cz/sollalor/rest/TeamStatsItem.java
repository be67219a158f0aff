/*
 * Holds one TeamStats decoded from a lookup by team name.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.TeamStats;

public class TeamStatsItem extends Entity
{
    public TeamStats teamstats;
}
