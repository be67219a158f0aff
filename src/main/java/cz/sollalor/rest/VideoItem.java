/*
 * Holds one Video decoded from a lookup by id.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Video;

public class VideoItem extends Entity
{
    public Video video;
}
