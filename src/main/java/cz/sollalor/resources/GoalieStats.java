/*
 * Holds one goalie's figures as plain fields with getters and setters and no logic: a player id,
 * name and surname, int counts of games, minutes, assists and pim, and two decimal figures,
 * average and savesPercentage.
 */
package cz.sollalor.resources;

public class GoalieStats {
    /**
     * A primitive, so an unset id reads as 0 rather than null.
     */
    private int playerId;
    private String name;
    private String surname;
    /**
     * Counts start at 0 and accept any int, negatives included.
     */
    private int games;
    private int minutes;
    /**
     * Both doubles are kept as given, with no rounding or range check, and read 0.0 until set.
     */
    private double average;
    private double savesPercentage;
    private int assists;
    private int pim;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public double getSavesPercentage() {
        return savesPercentage;
    }

    public void setSavesPercentage(double savesPercentage) {
        this.savesPercentage = savesPercentage;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }
}
