/*
 * Holds the Photo array returned for one gallery.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Photo;

public class Photos extends Entity
{
    public Photo[] photos;
}
