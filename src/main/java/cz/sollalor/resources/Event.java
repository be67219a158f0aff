/*
 * Holds an event's start date, its EventType and two Integer numbers named game and article, all
 * null until set; the class only stores and returns them.
 */
package cz.sollalor.resources;

import java.util.Date;

public class Event {
    private Date startDate;
    private EventType type;
    private Integer game;
    private Integer article;

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date object itself, not a copy.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public Integer getGame() {
        return game;
    }

    public void setGame(Integer game) {
        this.game = game;
    }

    public Integer getArticle() {
        return article;
    }

    public void setArticle(Integer article) {
        this.article = article;
    }
}
