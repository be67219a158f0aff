/*
 * Holds one Player; unlike most wrappers here, it does not extend Entity.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Player;

public class PlayerItem
{
    public Player player;
}
