/*
 * Declares the JSON lookups the app makes against the REST server, one method per resource. Each
 * returns a wrapper whose single field holds the decoded object or array, and RestClient_
 * implements every method.
 */
package cz.sollalor.rest;

import com.googlecode.androidannotations.annotations.rest.Rest;

import cz.sollalor.EventItem;
import cz.sollalor.resources.MediaType;
import cz.sollalor.resources.SocialMessageType;

import org.springframework.web.client.RestTemplate;

/**
 * RestClient_ falls back to this same root when its system property is unset, so changing one
 * string does not change the other.
 */
@Rest(rootUrl = "http://203.0.113.10:8080/sollalor/rest/", converters = {})
public interface RestClient
{
    RestTemplate getRestTemplate();

    TeamStatsItem getTeamStats(String name);

    TeamStatsItems getTeamStats();

    PlayerItem getPlayer(int player);

    GoalieStatsList getGoalieStats();

    SocialMessages getLastFewSocMessages();
    SocialMessages getLastFewSocMessages(SocialMessageType filterType);

    Medias getLastFewMedias(int count);
    Medias getLastFewMedias(MediaType ofType, int count);

    GameItem getPreviousGame();
    GameItem getGame(Integer id);
    GameItem getLastGame();
    GameItems getLastGame(int gameCount);


    EventItem getLastEvent();
    Events getMonthEvents(Long from, Long to);

    VideoItem getVideo(Integer id);

    PhotoItem getPhoto(Integer id);

    Photos getGaleryPhotos(Integer id);

    PlayerStatsList getPlayerStats();

    ArticleItem getArticle(int id);

    TechnicalResources getTechnicalResource();
}
