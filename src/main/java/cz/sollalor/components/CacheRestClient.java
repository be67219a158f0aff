/*
 * Implements RestClient by passing calls to an inner RestClient and keeping each answer in memory.
 * Calls that take a key use one map each, and calls without a key use one field each. Each getter
 * checks its slot and calls the inner client only when the slot is empty or no longer matches. It
 * then wraps the result in a Cache and returns the data from the slot. Entries never expire on
 * their own: invalidateAll clears every slot and invalidateLastGameCache clears one. afterInject
 * adds a lenient Jackson converter to the inner client's RestTemplate, and getObjectMapper exposes
 * the same mapper.
 */
package cz.sollalor.components;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import cz.sollalor.EventItem;
import cz.sollalor.resources.MediaType;
import cz.sollalor.resources.SocialMessageType;
import cz.sollalor.rest.ArticleItem;
import cz.sollalor.rest.Events;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.GameItems;
import cz.sollalor.rest.GoalieStatsList;
import cz.sollalor.rest.Medias;
import cz.sollalor.rest.PhotoItem;
import cz.sollalor.rest.Photos;
import cz.sollalor.rest.PlayerItem;
import cz.sollalor.rest.PlayerStatsList;
import cz.sollalor.rest.RestClient;
import cz.sollalor.rest.SocialMessages;
import cz.sollalor.rest.TeamStatsItem;
import cz.sollalor.rest.TeamStatsItems;
import cz.sollalor.rest.TechnicalResources;
import cz.sollalor.rest.VideoItem;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@EBean(scope = Scope.Singleton)
public class CacheRestClient implements RestClient {

    /**
     * Client that sends the actual requests; every cache miss goes through it.
     */
    RestClient restClient;

    ObjectMapper objectMapper;

    /**
     * Keyed caches. A key in a map counts as answered even when its stored data is null, so a null
     * response keeps being returned until the cache is invalidated.
     */
    Map<Integer, Cache<ArticleItem>> articlesCacheMap = new HashMap<Integer, Cache<ArticleItem>>();
    Map<Integer, Cache<GameItem>> gamesCacheMap = new HashMap<Integer, Cache<GameItem>>();
    Map<Integer, Cache<PhotoItem>> photosCacheMap = new HashMap<Integer, Cache<PhotoItem>>();
    Map<Integer, Cache<Photos>> galeryCacheMap = new HashMap<Integer, Cache<Photos>>();
    /**
     * Keyed by the pair of from and to bounds. A hit needs an equal Dual key, so lookups depend on
     * how Dual compares pairs.
     */
    Map<Dual<Long, Long>, Cache<Events>> eventsCacheMap = new HashMap<Dual<Long, Long>, Cache<Events>>();
    Map<Integer, Cache<VideoItem>> videosCacheMap = new HashMap<Integer, Cache<VideoItem>>();
    Map<MediaType, Cache<Medias>> mediasCacheMap = new HashMap<MediaType, Cache<Medias>>();
    Map<SocialMessageType, Cache<SocialMessages>> socMessagesCacheMap = new HashMap<SocialMessageType, Cache<SocialMessages>>();
    Map<Integer, Cache<PlayerItem>> playerCacheMap = new HashMap<Integer, Cache<PlayerItem>>();
    Map<String, Cache<TeamStatsItem>> teamStatsCacheMap = new HashMap<String, Cache<TeamStatsItem>>();
    /**
     * Single-slot caches for calls without a key; null means not fetched yet.
     */
    Cache<Medias> lastFewMediasCache = null;
    Cache<GameItem> lastGameCache = null;
    Cache<SocialMessages> lastFewSocMessagesCache = null;
    Cache<GameItem> prevGameCache = null;
    Cache<TechnicalResources> technicalResourceCache = null;
    Cache<PlayerStatsList> playerStatsCache = null;
    Cache<GoalieStatsList> goalieStatsCache = null;
    Cache<GameItems> gameStatsCache = null;
    Cache<TeamStatsItems> teamStatsItemsCache = null;
    Cache<EventItem> lastEventCache = null;

    /**
     * Adds the converter at the end of the template's converter list, so converters already
     * present are checked first for matching types.
     */
    void afterInject() {
        MappingJacksonHttpMessageConverter jacksonConverter = new MappingJacksonHttpMessageConverter();
        objectMapper = createFaultTolerantMapper();
        jacksonConverter.setObjectMapper(objectMapper);
        restClient.getRestTemplate().getMessageConverters().add(jacksonConverter);
    }

    /**
     * Parses leniently. Unknown properties, nulls for primitive fields and numbers for enums are
     * accepted instead of failing. The parser also allows comments, single quotes, unquoted field
     * names, unquoted control characters and a backslash before any character. With
     * WRAP_EXCEPTIONS off, exceptions raised during deserialization pass through unwrapped.
     */
    private ObjectMapper createFaultTolerantMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_NUMBERS_FOR_ENUMS, false);
        objectMapper.configure(DeserializationConfig.Feature.WRAP_EXCEPTIONS, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        return objectMapper;
    }

    @Override
    public Medias getLastFewMedias(int count) {
        // Refetches when the cached list length differs from count. For example, 5 items cached
        // and a call with 10 refetches. If the server returns fewer than count items, every call
        // refetches.
        if (lastFewMediasCache == null || lastFewMediasCache.getData().medias.length != count) {
            Medias data = restClient.getLastFewMedias(count);
            lastFewMediasCache = new Cache<Medias>(data);
        }
        return lastFewMediasCache.getData();
    }

    @Override
    public ArticleItem getArticle(int id) {
        // The keyed getters below all follow this order: on a miss, fetch, store in the map, then
        // read the value back from the map.
        if (!articlesCacheMap.containsKey(id)) {
            ArticleItem data = restClient.getArticle(id);
            articlesCacheMap.put(id, new Cache<ArticleItem>(data));
        }
        return articlesCacheMap.get(id).getData();
    }

    @Override
    public GameItem getLastGame() {
        GameItem data;
        // A response without a game is not stored, so each call asks the server again; the
        // previous game comes from its own slot.
        if (lastGameCache == null) {
            data = restClient.getLastGame();
            // Without a current game, fall back to the previous one and leave the cache empty
            if (data.game == null) {
                data = getPreviousGame();
            }else {
                lastGameCache = new Cache<GameItem>(data);
            }
        } else {
            data = lastGameCache.getData();
        }
        return data;
    }

    @Override
    public PhotoItem getPhoto(Integer id) {
        if (!photosCacheMap.containsKey(id)) {
            PhotoItem data = restClient.getPhoto(id);
            photosCacheMap.put(id, new Cache<PhotoItem>(data));
        }
        return photosCacheMap.get(id).getData();
    }

    @Override
    public GameItem getGame(Integer id) {
        if (!gamesCacheMap.containsKey(id)) {
            GameItem data = restClient.getGame(id);
            gamesCacheMap.put(id, new Cache<GameItem>(data));
        }
        return gamesCacheMap.get(id).getData();
    }

    @Override
    public Events getMonthEvents(Long from, Long to) {
        Dual<Long, Long> key = new Dual<Long, Long>(from, to);
        if (!eventsCacheMap.containsKey(key)) {
            Events data = restClient.getMonthEvents(from, to);
            eventsCacheMap.put(key, new Cache<Events>(data));
        }
        return eventsCacheMap.get(key).getData();
    }

    @Override
    public Photos getGaleryPhotos(Integer galeryId) {
        if (!galeryCacheMap.containsKey(galeryId)) {
            Photos data = restClient.getGaleryPhotos(galeryId);
            galeryCacheMap.put(galeryId, new Cache<Photos>(data));
        }
        return galeryCacheMap.get(galeryId).getData();
    }

    @Override
    public VideoItem getVideo(Integer id) {
        if (!videosCacheMap.containsKey(id)) {
            VideoItem data = restClient.getVideo(id);
            videosCacheMap.put(id, new Cache<VideoItem>(data));
        }
        return videosCacheMap.get(id).getData();
    }

    @Override
    public Medias getLastFewMedias(MediaType filterMediaType, int count) {
        // Same length check as the unfiltered variant, applied per media type. A type cached with
        // 3 items is reused for count 3 but refetched for count 4.
        if (!mediasCacheMap.containsKey(filterMediaType) || mediasCacheMap.get(filterMediaType).getData().medias.length != count) {
            Medias m = restClient.getLastFewMedias(filterMediaType, count);
            mediasCacheMap.put(filterMediaType, new Cache<Medias>(m));
        }
        return mediasCacheMap.get(filterMediaType).getData();
    }

    @Override
    public RestTemplate getRestTemplate() {
        // Returns the inner client's template, the same one afterInject added the converter to.
        return restClient.getRestTemplate();
    }

    @Override
    public SocialMessages getLastFewSocMessages() {
        if (lastFewSocMessagesCache == null) {
            SocialMessages data = restClient.getLastFewSocMessages();
            lastFewSocMessagesCache = new Cache<SocialMessages>(data);
        }
        return lastFewSocMessagesCache.getData();
    }

    @Override
    public SocialMessages getLastFewSocMessages(SocialMessageType filter) {
        // One slot per filter; the unfiltered call keeps its result in a separate field.
        if (!socMessagesCacheMap.containsKey(filter)) {
            SocialMessages data = restClient.getLastFewSocMessages(filter);
            socMessagesCacheMap.put(filter, new Cache<SocialMessages>(data));
        }
        return socMessagesCacheMap.get(filter).getData();
    }

    @Override
    public GameItem getPreviousGame() {
        if (prevGameCache == null) {
            GameItem data = restClient.getPreviousGame();
            prevGameCache = new Cache<GameItem>(data);
        }
        return prevGameCache.getData();
    }

    @Override
    public TechnicalResources getTechnicalResource() {
        if (technicalResourceCache == null) {
            TechnicalResources data = restClient.getTechnicalResource();
            technicalResourceCache = new Cache<TechnicalResources>(data);
        }
        return technicalResourceCache.getData();
    }

    @Override
    public GoalieStatsList getGoalieStats() {
        if (goalieStatsCache == null) {
            GoalieStatsList data = restClient.getGoalieStats();
            goalieStatsCache = new Cache<GoalieStatsList>(data);
        }
        return goalieStatsCache.getData();
    }

    @Override
    public TeamStatsItem getTeamStats(String name) {
        if (!teamStatsCacheMap.containsKey(name)) {
            TeamStatsItem data = restClient.getTeamStats(name);
            teamStatsCacheMap.put(name, new Cache<TeamStatsItem>(data));
        }
        return teamStatsCacheMap.get(name).getData();
    }

    @Override
    public TeamStatsItems getTeamStats() {
        if (teamStatsItemsCache == null) {
            TeamStatsItems data = restClient.getTeamStats();
            teamStatsItemsCache = new Cache<TeamStatsItems>(data);
        }
        return teamStatsItemsCache.getData();
    }

    @Override
    public PlayerStatsList getPlayerStats() {
        if (playerStatsCache == null) {
            PlayerStatsList data = restClient.getPlayerStats();
            playerStatsCache = new Cache<PlayerStatsList>(data);
        }
        return playerStatsCache.getData();
    }

    @Override
    public GameItems getLastGame(int gameCount) {
        // The slot ignores gameCount. After the first call, later calls get the first result
        // whatever count they pass.
        if (gameStatsCache == null) {
            GameItems data = restClient.getLastGame(gameCount);
            gameStatsCache = new Cache<GameItems>(data);
        }
        return gameStatsCache.getData();
    }

    @Override
    public EventItem getLastEvent() {
        if (lastEventCache == null) {
            EventItem data = restClient.getLastEvent();
            lastEventCache = new Cache<EventItem>(data);
        }
        return lastEventCache.getData();
    }

    @Override
    public PlayerItem getPlayer(int player) {
        if (!playerCacheMap.containsKey(player)) {
            PlayerItem data = restClient.getPlayer(player);
            playerCacheMap.put(player, new Cache<PlayerItem>(data));
        }
        return playerCacheMap.get(player).getData();
    }

    /**
     * Clears all ten maps and nulls all ten single slots, so each getter fetches again on its next
     * call. objectMapper and restClient are left as they are.
     */
    public void invalidateAll() {
        articlesCacheMap.clear();
        gamesCacheMap.clear();
        photosCacheMap.clear();
        galeryCacheMap.clear();
        eventsCacheMap.clear();
        videosCacheMap.clear();
        mediasCacheMap.clear();
        socMessagesCacheMap.clear();
        playerCacheMap.clear();
        teamStatsCacheMap.clear();
        lastFewMediasCache = null;
        lastGameCache = null;
        lastFewSocMessagesCache = null;
        prevGameCache = null;
        technicalResourceCache = null;
        playerStatsCache = null;
        goalieStatsCache = null;
        gameStatsCache = null;
        lastEventCache = null;
        teamStatsItemsCache = null;
    }

    /**
     * Fills this class's caches through its own methods.
     */
    public void preload(int mediasCount) {
        // Technical resources come first, because the team list is read from their keys.
        TechnicalResources technicalResources = getTechnicalResource();
        getLastFewMedias(mediasCount);
        getLastGame();

        // Example: a key LOGO_Alpha loads team stats for Alpha, and keys without the prefix are
        // skipped. replaceAll removes every LOGO_ in the key, not only the leading one.
        for (Map.Entry<String, String> entry : technicalResources.entrySet()) {
            if (entry.getKey().startsWith("LOGO_")) {
                String team = entry.getKey().replaceAll("LOGO_", "");
                getTeamStats(team);
            }
        }
    }

    /**
     * Makes the next getLastGame fetch again, while the previous-game slot stays cached.
     */
    public void invalidateLastGameCache() {
        lastGameCache = null;
    }

    /**
     * Returns null until afterInject has run.
     */
    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
