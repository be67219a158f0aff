/*
 * Holds one team's figures as plain fields with getters and setters and no logic: a teamShortcut
 * string, a rank, and int counts of games, wins, overTimeWins, overTimeLoses, loses, shootGoals,
 * againtsGoals and points.
 */
package cz.sollalor.resources;

import java.io.Serializable;

/**
 * Serializable using only a String and ints, but with no declared serialVersionUID, so adding or
 * removing fields breaks reading older serialized copies.
 */
public class TeamStats implements Serializable {
    private String teamShortcut;
    private int rank;
    /**
     * Every count is set on its own; nothing computes games or points from the win and loss
     * fields, so they agree only if the caller sets them so.
     */
    private int games;
    private int wins;
    private int overTimeWins;
    private int overTimeLoses;
    private int loses;
    private int shootGoals;
    private int againtsGoals;
    private int points;

    public String getTeamShortcut() {
        return teamShortcut;
    }

    public void setTeamShortcut(String teamShortcut) {
        this.teamShortcut = teamShortcut;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getOverTimeWins() {
        return overTimeWins;
    }

    public void setOverTimeWins(int overTimeWins) {
        this.overTimeWins = overTimeWins;
    }

    public int getOverTimeLoses() {
        return overTimeLoses;
    }

    public void setOverTimeLoses(int overTimeLoses) {
        this.overTimeLoses = overTimeLoses;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public int getShootGoals() {
        return shootGoals;
    }

    public void setShootGoals(int shootGoals) {
        this.shootGoals = shootGoals;
    }

    public int getAgaintsGoals() {
        return againtsGoals;
    }

    public void setAgaintsGoals(int againtsGoals) {
        this.againtsGoals = againtsGoals;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
