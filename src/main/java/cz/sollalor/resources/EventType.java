/*
 * Enumerates the three event kinds: GAME_HOME, GAME_AWAY and EVENT.
 */
package cz.sollalor.resources;

public enum EventType {
    GAME_HOME,
    GAME_AWAY,
    EVENT
}
