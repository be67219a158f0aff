/*
 * Wraps an array of Article objects decoded from one response.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Article;

public class Articles extends Entity
{
    public Article[] articles;
}
