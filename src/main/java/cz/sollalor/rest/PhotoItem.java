/*
 * Holds one Photo; unlike most wrappers here, it does not extend Entity.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Photo;

public class PhotoItem
{
    public Photo photo;
}
