/*
 * Holds the player statistics array decoded from one response.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.PlayerStats;

public class PlayerStatsList extends Entity
{
    public PlayerStats[] playerstatss;
}
