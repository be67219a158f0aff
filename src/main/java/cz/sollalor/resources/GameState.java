/*
 * Lists the three states a game can have, held in Game.state.
 */
package cz.sollalor.resources;

public enum GameState {
    scheduled,
    live,
    finished
}
