/*
 * Holds one article as plain fields with getters and setters and no logic: a date, an Integer
 * photo number, a title, a teaser, the content and a web URL, all null until set.
 */
package cz.sollalor.resources;

import java.util.Date;

public class Article {
    private Date date;
    private Integer photo;
    private String title;
    private String teaser;
    private String content;
    private String webUrl;

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's Date object, not a copy, so later changes to it show through getDate.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getPhoto() {
        return photo;
    }

    public void setPhoto(Integer photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
