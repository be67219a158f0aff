/*
 * Holds the Media array returned by the recent-media lookups.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Media;

public class Medias extends Entity
{
    public Media[] medias;
}
