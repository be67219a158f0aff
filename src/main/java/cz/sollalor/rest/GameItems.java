/*
 * Holds the Game array returned for a count of recent games.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Game;

public class GameItems extends Entity
{
    public Game[] games;
}
