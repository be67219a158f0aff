/*
 * Row kinds that StatisticsAdapter uses to choose each row's view.
 */
package cz.sollalor.statistics;

public enum StatItemType {
    subtile,
    player,
    game
}
