/*
 * Holds one player row with an id, a name, three Integer figures and an originalId. Plain getters
 * and setters store and return each value unchanged, null included.
 */
package cz.sollalor.resources;

public class TipRoster {
    private Integer id;
    private String playerName;
    /**
     * constant, plusMinus and lastGamePlusMinus are nullable Integers. Their getters return null
     * when unset, with no zero default like Game's total scores have.
     */
    private Integer constant;
    private Integer plusMinus;
    private Integer lastGamePlusMinus;
    /**
     * Kept alongside the Integer id, and nothing here relates the two.
     */
    private String originalId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public Integer getConstant() {
        return constant;
    }

    public void setConstant(Integer constant) {
        this.constant = constant;
    }

    public Integer getPlusMinus() {
        return plusMinus;
    }

    public void setPlusMinus(Integer plusMinus) {
        this.plusMinus = plusMinus;
    }

    public Integer getLastGamePlusMinus() {
        return lastGamePlusMinus;
    }

    public void setLastGamePlusMinus(Integer lastGamePlusMinus) {
        this.lastGamePlusMinus = lastGamePlusMinus;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }
}
