/*
 * Checks the background refresh. Alarms set by the splash and by MainAppContext go to the Refresh
 * and RefreshLive receivers, which start RefreshIntentService_. The service sends the update
 * broadcasts that MainActivity shows. The tests also check the memory and disk caches of
 * CacheRestClient and CacheImageDownloader. fire() plays one alarm through this whole path, and
 * lastGame() and state() change the served last game, so that each step of live mode can be
 * forced.
 */
package cz.sollalor.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cz.sollalor.AppPrefs_;
import cz.sollalor.AppTestBase;
import cz.sollalor.MainActivity;
import cz.sollalor.MainActivity_;
import cz.sollalor.R;
import cz.sollalor.SplashActivity_;
import cz.sollalor.resources.Photo;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.PhotoItem;

import java.util.Date;
import java.util.List;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

public class RefreshTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The tests inspect this client's caches after the service has run, so they rely on
     * getInstance_ returning the one instance shared with the service and the activities.
     */
    private CacheRestClient client() {
        return CacheRestClient_.getInstance_(app);
    }

    /** The alarm set for that receiver, or null. */
    private ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return a;
            }
        }
        return null;
    }

    /** Fires the receiver's alarm, runs the service it starts and returns the BROADCAST_UPDATE it sent, if any. */
    private Intent fire(Class<?> receiver) throws Exception {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int before = sent.size();
        alarm(receiver).operation.send();
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RefreshIntentService_.class, service).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle();
        // The list cannot be empty here, because sending the alarm added at least one broadcast.
        Intent last = sent.get(sent.size() - 1);
        return sent.size() > before + 1 && MainActivity.BROADCAST_UPDATE.equals(last.getAction()) ? last : null;
    }

    /** Changes the stand-in's answers to game/last.json as the test needs. */
    private void lastGame(UnaryOperator<String> change) {
        rewrite("/game/last.json", change);
    }

    /**
     * Only a state written exactly as "scheduled" in the answer is replaced. The tests call
     * state("scheduled") to go back from live, so they expect each change to start from the
     * original answer.
     */
    private void state(String state) {
        lastGame(json -> json.replace("\"scheduled\"", "\"" + state + "\""));
    }

    @Test
    public void alarmsFromSplashKeepHomeUpToDate() throws Exception {
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, home).setup().get();
        GameItem game = (GameItem) home.getSerializableExtra("lastGame");
        // The live alarm is set for the upcoming game's start, and the plain refresh repeats every
        // 300000 ms.
        assertEquals(game.game.getDate().getTime(), alarm(RefreshLive.class).triggerAtTime);
        assertEquals(5 * 60 * 1000, alarm(Refresh.class).interval);

        // A scheduled game gives GAME_SCHEDULED, and the home screen shows the bilance bar.
        assertTrue(fire(Refresh.class).hasExtra(MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bar_bilance).getVisibility());

        state("live");
        // Once the game is live, RefreshLive reports GAME_START, and the live bar replaces the
        // bilance bar.
        Intent update = fire(RefreshLive.class);
        assertTrue(update.hasExtra(MainActivity.BROADCAST_EXTRA_GAME_START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bar_live_game).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bar_bilance).getVisibility());
    }

    @Test
    public void liveUpdateFollowsTheGameState() throws Exception {
        state("live");
        // Starting live mode directly schedules RefreshLive, so fire() has an alarm to send
        // without the splash.
        MainAppContext.getCtx().startLiveMode(new Date());
        Intent update = fire(RefreshLive.class);
        assertTrue(update.hasExtra(MainActivity.BROADCAST_EXTRA_GAME_START) && update.hasExtra(MainActivity.BROADCAST_EXTRA_UPDATE));

        state("scheduled");
        update = fire(RefreshLive.class);
        // A game that falls back to scheduled keeps the live alarm. A finished one sends GAME_STOP
        // and the alarm is cancelled.
        assertTrue(update.hasExtra(MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED));
        assertNotNull(alarm(RefreshLive.class));

        state("finished");
        update = fire(RefreshLive.class);
        assertTrue(update.hasExtra(MainActivity.BROADCAST_EXTRA_GAME_STOP));
        assertNull(alarm(RefreshLive.class));
    }

    @Test
    public void normalUpdateRestartsLiveModeForANewGameAndRefillsTheCaches() throws Exception {
        CacheRestClient c = client();
        CacheImageDownloader d = CacheImageDownloader_.getInstance_(app);
        // Fills the article and photo caches first, so that their clearing by the refresh can be
        // seen.
        c.getArticle(1);
        d.getPhoto(1, false);
        MainAppContext.getCtx().startRefresh();

        // The game is new to the app, so the refresh schedules the live alarm for its start,
        // stores its id in lastGameId, empties the article and photo caches and refills the
        // technical resources and team statistics.
        Intent update = fire(Refresh.class);
        assertTrue(update.hasExtra(MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED));
        GameItem game = c.getLastGame();
        assertEquals(game.game.getDate().getTime(), alarm(RefreshLive.class).triggerAtTime);
        assertEquals(game.game.getId().intValue(), new AppPrefs_(app).lastGameId().get());
        assertTrue(c.articlesCacheMap.isEmpty());
        assertFalse(d.isCached(1, false));
        assertNotNull(c.technicalResourceCache);
        assertFalse(c.teamStatsCacheMap.isEmpty());

        // With the same game already recorded, a second refresh sends no update and does not
        // restart live mode.
        MainAppContext.getCtx().stopLiveMode();
        assertNull(fire(Refresh.class));
        assertNull(alarm(RefreshLive.class));
    }

    @Test
    public void restAnswersComeFromMemoryUntilInvalidated() {
        CacheRestClient c = client();
        GameItem game = c.getLastGame();
        Object medias = c.getLastFewMedias(3), article = c.getArticle(1);
        // Repeated calls return the same objects, so the answers come from memory, not from new
        // requests.
        assertSame(game, c.getLastGame());
        assertSame(medias, c.getLastFewMedias(3));
        assertSame(article, c.getArticle(1));

        c.invalidateLastGameCache();
        // The first argument is evaluated before the assignment, so the old and new games are
        // compared, and game then holds the new one for the check after invalidateAll.
        assertNotSame(game, game = c.getLastGame());
        assertSame(article, c.getArticle(1));

        c.invalidateAll();
        assertNotSame(game, c.getLastGame());
        assertNotSame(medias, c.getLastFewMedias(3));
        assertNotSame(article, c.getArticle(1));
    }

    @Test
    public void withoutCurrentGameThePreviousOneIsGiven() {
        CacheRestClient c = client();
        // When there is no current game, the previous game is given in its place. lastGameCache
        // stays null, so the next call asks the server again.
        lastGame(json -> "{\"game\": null}");
        GameItem previous = c.getPreviousGame();
        assertSame(previous, c.getLastGame());
        assertNull(c.lastGameCache);

        lastGame(json -> json);
        // After the original answer is restored, the last game is the current one again and
        // differs from the previous game.
        assertNotEquals(previous.game.getId(), c.getLastGame().game.getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosStayOnDiskApartUntilCleanCacheButNotWhenUndecodable() throws Exception {
        CacheImageDownloader d = CacheImageDownloader_.getInstance_(app);
        // Starts from an empty disk cache. The preview (true) and the full photo (false) are
        // cached separately.
        d.cleanCache();
        assertNotNull(d.getPhoto(1, true));
        assertTrue(d.isCached(1, true));
        assertFalse(d.isCached(1, false));
        assertNotNull(d.getPhoto(1, false));
        assertTrue(d.isCached(1, false));

        d.cleanCache();
        assertFalse(d.isCached(1, true) || d.isCached(1, false));

        // The photo's url points at a JSON document, so it cannot be decoded. Putting it straight
        // into photosCacheMap under id 99 skips fetching the photo's data, and the failed decode
        // must give null and store nothing on disk.
        PhotoItem broken = new PhotoItem();
        broken.photo = new Photo();
        broken.photo.setUrl(rootUrl + "technicalresource.json");
        client().photosCacheMap.put(99, new Cache<PhotoItem>(broken));
        assertNull(d.getPhoto(99, false));
        assertFalse(d.isCached(99, false));
    }
}
