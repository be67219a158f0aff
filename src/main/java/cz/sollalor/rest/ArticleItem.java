/*
 * Wraps a single Article decoded from one JSON response.
 */
package cz.sollalor.rest;

import cz.sollalor.resources.Article;

public class ArticleItem extends Entity
{
    public Article article;
}
