/*
 * Holds per-player figures as plain fields with getters and setters and no logic: a player id,
 * name, surname, position, and int counts of goals, assists, games, plusMinus and pim.
 */
package cz.sollalor.resources;

public class PlayerStats {
    /**
     * An unset id reads 0, since it is a primitive int.
     */
    private int playerId;
    private String name;
    private String surname;
    private String position;
    /**
     * Nothing here derives one figure from another, such as a total from goals and assists.
     */
    private int goals;
    private int assists;
    private int games;
    /**
     * May hold negative values; like the other counts it is stored as given with no check.
     */
    private int plusMinus;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getGames() {
        return games;
    }

    public void setGames(int games) {
        this.games = games;
    }

    public int getPlusMinus() {
        return plusMinus;
    }

    public void setPlusMinus(int plusMinus) {
        this.plusMinus = plusMinus;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }
}
