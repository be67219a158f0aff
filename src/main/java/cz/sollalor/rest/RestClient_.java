/*
 * Implements RestClient as blocking JSON GETs over one RestTemplate. Every method takes the same
 * path: it puts any arguments into a map keyed by the placeholder names in a path template, builds
 * headers that ask for application/json, calls exchange with the template appended to rootUrl, and
 * returns the decoded body as the matching wrapper type. The only state is the template and the
 * root URL, and both are fixed at construction. No call depends on another having run first.
 */
package cz.sollalor.rest;

import cz.sollalor.EventItem;
import cz.sollalor.resources.SocialMessageType;

import java.util.Collections;
import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public class  RestClient_
    implements RestClient
{
    /**
     * A system property that points the client at another server, such as the REST stand-in.
     */
    public static final String ROOT_URL_PROPERTY = "sollalor.rest.rootUrl";
    /**
     * Shared by every call. getRestTemplate hands out this same instance, so converters or
     * interceptors added there apply to all later requests.
     */
    private RestTemplate restTemplate;
    /**
     * Read from the system property once per instance, so setting the property later does not
     * affect clients already built. Paths are joined by plain concatenation: each request URL is
     * this string followed directly by the method's path template.
     */
    private String rootUrl;

    /**
     * Builds its own RestTemplate with that class's default converters and error handler.
     */
    public RestClient_() {
        super();
        restTemplate = new RestTemplate();
        rootUrl = System.getProperty(ROOT_URL_PROPERTY, "http://203.0.113.10:8080/sollalor/rest/");
    }

    /**
     * Uses the caller's template as it is, so its converters and error handler decide how
     * responses are decoded and which statuses throw.
     */
    public RestClient_(RestTemplate restTemplate) {
        super();
        this.restTemplate = restTemplate;
        rootUrl = System.getProperty(ROOT_URL_PROPERTY, "http://203.0.113.10:8080/sollalor/rest/");
    }

    /**
     * Wraps the given request factory in a new RestTemplate, which lets the caller choose the HTTP
     * client or its timeouts while keeping the default converters.
     */
    public RestClient_(ClientHttpRequestFactory requestFactory) {
        super();
        restTemplate = new RestTemplate(requestFactory);
        rootUrl = System.getProperty(ROOT_URL_PROPERTY, "http://203.0.113.10:8080/sollalor/rest/");
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Fetches a single game from the fixed last-game path. Unlike getLastGame(int), it takes no
     * count and decodes into GameItem rather than an array wrapper.
     */
    public GameItem getLastGame() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The Accept header limits the response to JSON, the format the wrapper types are decoded
        // from. These three lines repeat in every method, and each call builds fresh headers, so
        // no request shares header state with another.
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        // exchange returns the full response, but only its body is kept, so the status code and
        // response headers are dropped. With RestTemplate's default error handler, a 4xx or 5xx
        // status throws instead of reaching getBody, and an empty body yields null.
        ResponseEntity<GameItem> responseEntity = restTemplate.exchange(rootUrl.concat("/game/last.json"), HttpMethod.GET, requestEntity, GameItem.class);
        GameItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Expands both bounds into the path by name: from = 100 and to = 200 give
     * /event/fromDate/100/toDate/200.json after the root. The values go in unchanged, so the
     * caller decides their unit.
     */
    public Events getMonthEvents(Long from, Long to) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("from", from);
        urlVariables.put("to", to);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        // The map overload of exchange fills {from} and {to} by key. The map keys must therefore
        // match the placeholder names exactly, and a placeholder with no matching key makes
        // expansion fail.
        ResponseEntity<Events> responseEntity = restTemplate.exchange(rootUrl.concat("/event/fromDate/{from}/toDate/{to}.json"), HttpMethod.GET, requestEntity, Events.class, urlVariables);
        Events responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Takes no arguments: the whole goalie list comes back in one response, wrapped as
     * GoalieStatsList.
     */
    public GoalieStatsList getGoalieStats() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<GoalieStatsList> responseEntity = restTemplate.exchange(rootUrl.concat("/goaliestats.json"), HttpMethod.GET, requestEntity, GoalieStatsList.class);
        GoalieStatsList responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * The int is boxed into the map and expanded into the path, so player 7 requests
     * /player/7.json under the root. PlayerItem lacks Entity's any-setter for extra JSON
     * properties.
     */
    public PlayerItem getPlayer(int player) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("player", player);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<PlayerItem> responseEntity = restTemplate.exchange(rootUrl.concat("/player/{player}.json"), HttpMethod.GET, requestEntity, PlayerItem.class, urlVariables);
        PlayerItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Without a name, this returns every team's stats in an array wrapper, whereas
     * getTeamStats(String) returns one entry.
     */
    public TeamStatsItems getTeamStats() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<TeamStatsItems> responseEntity = restTemplate.exchange(rootUrl.concat("/teamstats.json"), HttpMethod.GET, requestEntity, TeamStatsItems.class);
        TeamStatsItems responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * The message count is fixed at 10 in the path rather than passed by the caller. The filtered
     * overload below uses the same fixed count.
     */
    public SocialMessages getLastFewSocMessages() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<SocialMessages> responseEntity = restTemplate.exchange(rootUrl.concat("/socialmessage/last/10.json"), HttpMethod.GET, requestEntity, SocialMessages.class);
        SocialMessages responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Decodes into PhotoItem, which does not extend Entity, so it lacks the any-setter that lets
     * the other wrappers accept unexpected JSON properties.
     */
    public PhotoItem getPhoto(Integer id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<PhotoItem> responseEntity = restTemplate.exchange(rootUrl.concat("/photo/{id}.json"), HttpMethod.GET, requestEntity, PhotoItem.class, urlVariables);
        PhotoItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Asks for one team's stats by its name, which fills the {name} segment of the path.
     */
    public TeamStatsItem getTeamStats(String name) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("name", name);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<TeamStatsItem> responseEntity = restTemplate.exchange(rootUrl.concat("/teamstats/byname/{name}.json"), HttpMethod.GET, requestEntity, TeamStatsItem.class, urlVariables);
        TeamStatsItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Given gallery id 3, this requests /photo/by/galery/3.json and returns every photo of that
     * gallery in one Photos array.
     */
    public Photos getGaleryPhotos(Integer id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<Photos> responseEntity = restTemplate.exchange(rootUrl.concat("/photo/by/galery/{id}.json"), HttpMethod.GET, requestEntity, Photos.class, urlVariables);
        Photos responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Decodes into EventItem from the app package rather than into one of the wrappers in this
     * package.
     */
    public EventItem getLastEvent() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<EventItem> responseEntity = restTemplate.exchange(rootUrl.concat("/event/last.json"), HttpMethod.GET, requestEntity, EventItem.class);
        EventItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Like getGoalieStats, this fetches the full list with no parameters.
     */
    public PlayerStatsList getPlayerStats() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<PlayerStatsList> responseEntity = restTemplate.exchange(rootUrl.concat("/playerstats.json"), HttpMethod.GET, requestEntity, PlayerStatsList.class);
        PlayerStatsList responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * count = 5 requests /media/last/5.json. The count is not checked here, so zero or negative
     * values reach the server unchanged.
     */
    public Medias getLastFewMedias(int count) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("count", count);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<Medias> responseEntity = restTemplate.exchange(rootUrl.concat("/media/last/{count}.json"), HttpMethod.GET, requestEntity, Medias.class, urlVariables);
        Medias responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Shares its name with the no-argument getLastGame but reaches a different path and decodes an
     * array: gameCount = 3 requests /game/last/3.json and returns GameItems.
     */
    public GameItems getLastGame(int gameCount) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("gameCount", gameCount);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<GameItems> responseEntity = restTemplate.exchange(rootUrl.concat("/game/last/{gameCount}.json"), HttpMethod.GET, requestEntity, GameItems.class, urlVariables);
        GameItems responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * The parameter type is written in full because the Spring MediaType import already holds the
     * simple name in this file. The filter fills {filter} from its string form, so a filter X with
     * count 5 gives /media/filter/X/last/5.json.
     */
    public Medias getLastFewMedias(cz.sollalor.resources.MediaType filter, int count) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("filter", filter);
        urlVariables.put("count", count);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<Medias> responseEntity = restTemplate.exchange(rootUrl.concat("/media/filter/{filter}/last/{count}.json"), HttpMethod.GET, requestEntity, Medias.class, urlVariables);
        Medias responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Follows the same pattern as getPhoto, keyed by id under /video/.
     */
    public VideoItem getVideo(Integer id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<VideoItem> responseEntity = restTemplate.exchange(rootUrl.concat("/video/{id}.json"), HttpMethod.GET, requestEntity, VideoItem.class, urlVariables);
        VideoItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Fixed path with no arguments; it returns one game like getLastGame(), but from the
     * previous-game path.
     */
    public GameItem getPreviousGame() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<GameItem> responseEntity = restTemplate.exchange(rootUrl.concat("/game/previous.json"), HttpMethod.GET, requestEntity, GameItem.class);
        GameItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * The Integer id fills {id}, so getGame(12) requests /game/12.json under the root.
     */
    public GameItem getGame(Integer id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<GameItem> responseEntity = restTemplate.exchange(rootUrl.concat("/game/{id}.json"), HttpMethod.GET, requestEntity, GameItem.class, urlVariables);
        GameItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Unlike the Integer-id lookups, id is a primitive int here, so a null id cannot reach the
     * map.
     */
    public ArticleItem getArticle(int id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<ArticleItem> responseEntity = restTemplate.exchange(rootUrl.concat("/article/{id}.json"), HttpMethod.GET, requestEntity, ArticleItem.class, urlVariables);
        ArticleItem responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Returns TechnicalResources, whose setter turns the JSON array into a key-to-value map during
     * decoding. Callers read entries with get, using the keys in TechnicalResourceConstants.
     */
    public TechnicalResources getTechnicalResource() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<TechnicalResources> responseEntity = restTemplate.exchange(rootUrl.concat("/technicalresource.json"), HttpMethod.GET, requestEntity, TechnicalResources.class);
        TechnicalResources responseBody = responseEntity.getBody();
        return responseBody;
    }

    /**
     * Combines the filter path with the fixed count of 10 used by the unfiltered version, and the
     * filter fills {filter} from its string form.
     */
    public SocialMessages getLastFewSocMessages(SocialMessageType filter) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("filter", filter);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<SocialMessages> responseEntity = restTemplate.exchange(rootUrl.concat("/socialmessage/filter/{filter}/last/10.json"), HttpMethod.GET, requestEntity, SocialMessages.class, urlVariables);
        SocialMessages responseBody = responseEntity.getBody();
        return responseBody;
    }
}
