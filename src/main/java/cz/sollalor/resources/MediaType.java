/*
 * Media kinds; GALERY and VIDEO get overlays in the row views.
 */
package cz.sollalor.resources;

public enum MediaType {
    ARTICLE,
    GALERY,
    VIDEO
}
