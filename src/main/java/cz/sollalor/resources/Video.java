/*
 * Pairs a VideoType with a URL string, both null until set; nothing here checks or parses the URL.
 */
package cz.sollalor.resources;

public class Video {
    private VideoType type;
    private String url;

    public VideoType getType() {
        return type;
    }

    public void setType(VideoType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
