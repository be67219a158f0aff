/*
 * Holds one media entry as plain fields with getters and setters: an Integer named media, a
 * MediaType, a title, a date and an Integer previewPhoto, all null until set.
 */
package cz.sollalor.resources;

import java.io.Serializable;
import java.util.Date;

/**
 * With no declared serialVersionUID the JVM derives one from the class shape, so changing fields
 * breaks reading older serialized copies; serializing also needs the MediaType value to be
 * serializable.
 */
public class Media implements Serializable {
    private Integer media;
    private MediaType mediaType;
    private String title;
    private Date date;
    private Integer previewPhoto;

    public Integer getMedia() {
        return media;
    }

    public void setMedia(Integer media) {
        this.media = media;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getPreviewPhoto() {
        return previewPhoto;
    }

    public void setPreviewPhoto(Integer previewPhoto) {
        this.previewPhoto = previewPhoto;
    }
}
