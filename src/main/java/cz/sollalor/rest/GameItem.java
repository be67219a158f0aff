/*
 * Holds one Game returned by the single-game lookups.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Game;

public class GameItem extends Entity
{
    public Game game;
}
