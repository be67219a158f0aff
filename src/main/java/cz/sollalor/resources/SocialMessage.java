/*
 * Holds one social post as plain fields with getters and setters: a SocialMessageType, an author,
 * a date, the tweet text, a url and an originalUrl, all null until set.
 */
package cz.sollalor.resources;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no declared serialVersionUID, so field changes break reading older serialized
 * copies; the type field's class must be serializable too.
 */
public class SocialMessage implements Serializable {
    private SocialMessageType type;
    private String author;
    private Date date;
    private String tweet;
    private String url;
    private String originalUrl;

    public SocialMessageType getType() {
        return type;
    }

    public void setType(SocialMessageType type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the given Date itself, not a copy.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getTweet() {
        return tweet;
    }

    public void setTweet(String tweet) {
        this.tweet = tweet;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
