/*
 * Holds one game's data as plain bean properties. It is Serializable, so a Game can pass whole
 * through Java serialization. Setters store values unchanged, and only the two total-score getters
 * change what they return, mapping null to 0. Everything else, including the per-period scores,
 * comes back exactly as stored, null included.
 */
package cz.sollalor.resources;

import java.io.Serializable;
import java.util.Date;

public class Game implements Serializable {
    /**
     * The Integer id and the String originalId are kept side by side, and nothing here links or
     * converts one to the other.
     */
    private Integer id;
    /**
     * getDate returns this same Date object, so a caller that changes it changes this game.
     */
    private Date date;
    /**
     * Totals are nullable Integers and stay null until set, but their getters never report null.
     */
    private Integer scoreLeft;
    private Integer scoreRight;
    private String teamLeft;
    private String teamRight;
    /**
     * Both logo fields hold Integers as declared, and this class does no conversion on them.
     */
    private Integer teamLogoURLLeft;
    private Integer teamLogoURLRight;
    private Integer article;
    private String originalId;
    /**
     * Per-period scores are Strings in left/right pairs for first, second, third, OT and Pen.
     * Their getters have no null default.
     */
    private String scoreLeftFirst;
    private String scoreRightFirst;
    private String scoreLeftSecond;
    private String scoreRightSecond;
    private String scoreLeftThird;
    private String scoreRightThird;
    private String scoreLeftOT;
    private String scoreRightOT;
    private String scoreLeftPen;
    private String scoreRightPen;
    /**
     * Null until setState is called; otherwise one of the three GameState values.
     */
    private GameState state;
    /**
     * A free-form String, stored and returned as given.
     */
    private String liveDetails;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Maps null to 0, so an unset score and a real 0 look the same. A game with only
     * setScoreRight(2) called reads 0 : 2.
     */
    public Integer getScoreLeft() {
        return (scoreLeft == null) ? 0 : scoreLeft;
    }

    /**
     * Accepts null, which getScoreLeft then reports as 0.
     */
    public void setScoreLeft(Integer scoreLeft) {
        this.scoreLeft = scoreLeft;
    }

    /**
     * Same null-to-0 rule as getScoreLeft.
     */
    public Integer getScoreRight() {
        return (scoreRight == null) ? 0 : scoreRight;
    }

    public void setScoreRight(Integer scoreRight) {
        this.scoreRight = scoreRight;
    }

    public String getTeamLeft() {
        return teamLeft;
    }

    public void setTeamLeft(String teamLeft) {
        this.teamLeft = teamLeft;
    }

    public String getTeamRight() {
        return teamRight;
    }

    public void setTeamRight(String teamRight) {
        this.teamRight = teamRight;
    }

    public Integer getTeamLogoURLLeft() {
        return teamLogoURLLeft;
    }

    public void setTeamLogoURLLeft(Integer teamLogoURLLeft) {
        this.teamLogoURLLeft = teamLogoURLLeft;
    }

    public Integer getTeamLogoURLRight() {
        return teamLogoURLRight;
    }

    public void setTeamLogoURLRight(Integer teamLogoURLRight) {
        this.teamLogoURLRight = teamLogoURLRight;
    }

    public Integer getArticle() {
        return article;
    }

    public void setArticle(Integer article) {
        this.article = article;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    /**
     * Unlike getScoreLeft, this returns null for an unset period.
     */
    public String getScoreLeftFirst() {
        return scoreLeftFirst;
    }

    public void setScoreLeftFirst(String scoreLeftFirst) {
        this.scoreLeftFirst = scoreLeftFirst;
    }

    public String getScoreRightFirst() {
        return scoreRightFirst;
    }

    public void setScoreRightFirst(String scoreRightFirst) {
        this.scoreRightFirst = scoreRightFirst;
    }

    public String getScoreLeftSecond() {
        return scoreLeftSecond;
    }

    public void setScoreLeftSecond(String scoreLeftSecond) {
        this.scoreLeftSecond = scoreLeftSecond;
    }

    public String getScoreRightSecond() {
        return scoreRightSecond;
    }

    public void setScoreRightSecond(String scoreRightSecond) {
        this.scoreRightSecond = scoreRightSecond;
    }

    public String getScoreLeftThird() {
        return scoreLeftThird;
    }

    public void setScoreLeftThird(String scoreLeftThird) {
        this.scoreLeftThird = scoreLeftThird;
    }

    public String getScoreRightThird() {
        return scoreRightThird;
    }

    public void setScoreRightThird(String scoreRightThird) {
        this.scoreRightThird = scoreRightThird;
    }

    /**
     * OT and Pen scores follow the period rule: a String, or null when unset.
     */
    public String getScoreLeftOT() {
        return scoreLeftOT;
    }

    public void setScoreLeftOT(String scoreLeftOT) {
        this.scoreLeftOT = scoreLeftOT;
    }

    public String getScoreRightOT() {
        return scoreRightOT;
    }

    public void setScoreRightOT(String scoreRightOT) {
        this.scoreRightOT = scoreRightOT;
    }

    public String getScoreLeftPen() {
        return scoreLeftPen;
    }

    public void setScoreLeftPen(String scoreLeftPen) {
        this.scoreLeftPen = scoreLeftPen;
    }

    public String getScoreRightPen() {
        return scoreRightPen;
    }

    public void setScoreRightPen(String scoreRightPen) {
        this.scoreRightPen = scoreRightPen;
    }

    /**
     * May return null if no state was ever set.
     */
    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        this.state = state;
    }

    public String getLiveDetails() {
        return liveDetails;
    }

    public void setLiveDetails(String liveDetails) {
        this.liveDetails = liveDetails;
    }
}
