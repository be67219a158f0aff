/*
 * Holds one photo's Integer id and two URL strings, url and previewUrl, with no logic; every field
 * is null until set, and the class isn't Serializable.
 */
package cz.sollalor.resources;

public class Photo {
    private Integer id;
    private String url;
    private String previewUrl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
