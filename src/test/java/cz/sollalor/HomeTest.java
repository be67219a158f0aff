/*
 * Tests for the home screen, MainActivity_. SplashActivity_ is built first, and the intent it
 * starts serves as the extras of the home screen; these carry serialized GameItem objects under
 * "lastGame" and "prevGame". The header must read the same whether the screen gets these extras or
 * loads the data itself. Tests change those GameItem objects and pass them back with home(extras,
 * last) to drive game states. They also send BROADCAST_UPDATE intents to a screen already shown.
 * assertLiveBar sets which of four bar views are visible in each case.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.medias.FirstMediaItemView;
import cz.sollalor.medias.MediaItemView;
import cz.sollalor.resources.Game;
import cz.sollalor.resources.GameState;
import cz.sollalor.resources.Media;
import cz.sollalor.resources.MediaType;
import cz.sollalor.rest.GameItem;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

    static Intent splashExtras() {
        // The intent the splash screen starts after setup.
        return shadowOf(Robolectric.buildActivity(SplashActivity_.class).setup().get()).getNextStartedActivity();
    }

    static MainActivity_ home(Intent intent) {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        // idle() lets loads started during setup finish before the caller reads views.
        idle();
        return home;
    }

    static MainActivity_ home(Intent extras, GameItem last) {
        // new Intent(extras) copies the extras, so the caller's intent keeps its own "lastGame"
        // while the copy gets the replacement.
        return home(new Intent(extras).putExtra("lastGame", last));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Live: bar_live_game and game_score are visible while bar_bilance and game_date are gone; not
     * live: the reverse.
     */
    static void assertLiveBar(boolean live, Activity home) {
        for (int id : new int[] {R.id.bar_live_game, R.id.game_score, R.id.bar_bilance, R.id.game_date}) {
            // Marks the two views that belong to the live bar.
            boolean liveView = id == R.id.bar_live_game || id == R.id.game_score;
            assertEquals(live == liveView ? View.VISIBLE : View.GONE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void homeShowsMediasAndGameFromSplashExtrasOrLoadingItself() {
        Intent extras = splashExtras();
        MainActivity_ fromSplash = home(extras), loaded = home(new Intent());
        Game game = ((GameItem) extras.getSerializableExtra("lastGame")).game;
        int[] header = {R.id.game_date, R.id.left_team_shortcut, R.id.right_team_shortcut,
                R.id.main_left_standings, R.id.main_left_bilance, R.id.main_left_last_ten, R.id.main_left_score,
                R.id.main_right_standings, R.id.main_right_bilance, R.id.main_right_last_ten, R.id.main_right_score};
        // Aligned index by index with header: the date as dd.MM.yyyy HH:mm, the two team
        // shortcuts, then standing, record, last-ten value and score for the left team, then the
        // same for the right team.
        String[] values = {new SimpleDateFormat("dd.MM.yyyy HH:mm").format(game.getDate()), "PCE", "HRA",
                "2", "20-4-3-13", "71", "118-97", "1", "23-3-4-10", "79", "125-90"};
        // Both screens must agree, whether the data came from the splash extras or was loaded by
        // the screen.
        for (MainActivity_ home : new MainActivity_[] {fromSplash, loaded}) {
            for (int i = 0; i < header.length; i++) assertEquals(values[i], text(home, header[i]));
            assertNotNull(((ImageView) home.findViewById(R.id.left_team_logo)).getDrawable());
            assertNotNull(((ImageView) home.findViewById(R.id.right_team_logo)).getDrawable());
            assertLiveBar(false, home);
            ListView list = home.getListView();
            assertEquals(10, list.getAdapter().getCount());
            // The first row uses its own view class, and later rows use MediaItemView.
            assertTrue(list.getAdapter().getView(0, null, list) instanceof FirstMediaItemView);
            assertTrue(list.getAdapter().getView(1, null, list) instanceof MediaItemView);
        }
        // The back button is hidden when the screen is opened from the splash extras and shown
        // when it is opened without them.
        assertEquals(View.GONE, fromSplash.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.btn_back).getVisibility());
    }

    @Test
    public void tapOnMediaOpensArticleOrGaleryOrPlaysVideo() {
        MainActivity_ home = home(splashExtras());
        ListView list = home.getListView();
        int seen = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Media media = (Media) list.getAdapter().getItem(i);
            list.performItemClick(null, i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            // Sets one bit per MediaType ordinal that occurred; the final 7 means ordinals 0, 1
            // and 2 each appeared and no higher one did.
            seen |= 1 << media.getMediaType().ordinal();
            if (media.getMediaType() == MediaType.VIDEO) {
                // A video row starts a vnd.youtube intent whose data ends with the media id.
                assertEquals("vnd.youtube:sTandIn000" + media.getMedia(), started.getDataString());
                continue;
            }
            boolean galery = media.getMediaType() == MediaType.GALERY;
            assertEquals((galery ? GaleryActivity_.class : ArticleActivity_.class).getName(), started.getComponent().getClassName());
            // Galleries pass their id as EXTRA_GALERY_ID and articles pass theirs as "article_id".
            assertEquals(media.getMedia(), started.getExtras().get(galery ? GaleryActivity.EXTRA_GALERY_ID : "article_id"));
            if (galery) {
                assertEquals(media.getTitle(), started.getStringExtra(GaleryActivity.EXTRA_GALERY_NAME));
                assertEquals(media.getDate(), started.getSerializableExtra(GaleryActivity.EXTRA_GALERY_DATE));
            }
        }
        assertEquals(7, seen);
    }

    @Test
    public void videoOpensItsLinkWhereNoAppPlaysIt() {
        MainActivity_ home = home(splashExtras());
        ListView list = home.getListView();
        int i = 0;
        while (((Media) list.getAdapter().getItem(i)).getMediaType() != MediaType.VIDEO) i++;
        String url = CacheRestClient_.getInstance_(home).getVideo(((Media) list.getAdapter().getItem(i)).getMedia()).video.getUrl();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the video's plain URL resolves, to a browser registered here.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // vnd.youtube intent cannot start and the plain URL has to be opened.
        shadowOf(home.getApplication()).checkActivities(true);
        list.performItemClick(null, i, i);
        assertEquals(url, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void liveOrFinishedGameShowsLiveBarWithPeriodScoresOtherStatesTheNormalBar() {
        Intent extras = splashExtras();
        GameItem last = (GameItem) extras.getSerializableExtra("lastGame");
        // Every state except scheduled must show the live bar, and the same GameItem is reused for
        // each state.
        for (GameState state : GameState.values()) {
            last.game.setState(state);
            assertLiveBar(state != GameState.scheduled, home(extras, last));
        }
        // With no period scores, each of the three periods shows "-:-".
        assertEquals("-:-, -:-, -:-", text(home(extras, last), R.id.live_thirds));
        GameItem prev = (GameItem) extras.getSerializableExtra("prevGame");
        MainActivity_ home = home(extras, prev);
        // The previous game in the fixtures has three periods, an overtime and a shootout, marked
        // with the suffixes OT and Pen.
        assertEquals("1:0, 0:1, 1:1, 0:0 OT, 1:2 Pen", text(home, R.id.live_thirds));
        assertEquals("2:3", text(home, R.id.game_score));
        prev.game.setScoreLeftPen(" ");
        // A penalty score that is only a blank drops the Pen part.
        assertEquals("1:0, 0:1, 1:1, 0:0 OT", text(home(extras, prev), R.id.live_thirds));
    }

    @Test
    public void previousGameAndMatchDetailsOpenTheirArticles() {
        Intent extras = splashExtras();
        MainActivity_ home = home(extras);
        int[] buttons = {R.id.prevGame, R.id.matchDetails};
        String[] games = {"prevGame", "lastGame"};
        // buttons and games are parallel: prevGame opens the previous game's article and
        // matchDetails opens the last game's article.
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ArticleActivity_.class.getName(), started.getComponent().getClassName());
            assertEquals(((GameItem) extras.getSerializableExtra(games[i])).game.getArticle(), started.getExtras().get("article_id"));
        }
    }

    @Test
    public void updateBroadcastWhileShownSwitchesBarsAndReloadsTheHeader() {
        Intent extras = splashExtras();
        GameItem last = (GameItem) extras.getSerializableExtra("lastGame");
        // The fake shortcut "OLD" shows later whether the header was reloaded from the server.
        last.game.setTeamLeft("OLD");
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class,
                new Intent(extras).putExtra("lastGame", last)).setup();
        MainActivity_ home = controller.get();
        String start = MainActivity.BROADCAST_EXTRA_GAME_START, stop = MainActivity.BROADCAST_EXTRA_GAME_STOP,
                scheduled = MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED;
        // Each broadcast carries extras keyed by the flag name; only start alone or stop alone
        // shows the live bar, and scheduled, alone or with start, shows the normal bar.
        String[][] broadcasts = {{start}, {scheduled}, {stop}, {start, scheduled}};
        for (String[] broadcast : broadcasts) {
            Intent update = new Intent(MainActivity.BROADCAST_UPDATE);
            for (String extra : broadcast) update.putExtra(extra, extra);
            home.sendBroadcast(update);
            idle();
            assertLiveBar(broadcast.length == 1 && broadcast[0] != scheduled, home);
        }
        // Broadcasts that only switch bars leave the header untouched.
        assertEquals("OLD", text(home, R.id.left_team_shortcut));
        // Clears the cached last game so that the EXTRA_UPDATE broadcast refetches it and "PCE"
        // from the server replaces "OLD".
        CacheRestClient_.getInstance_(home).invalidateLastGameCache();
        home.sendBroadcast(new Intent(MainActivity.BROADCAST_UPDATE).putExtra(MainActivity.BROADCAST_EXTRA_UPDATE, "x"));
        idle();
        assertEquals("PCE", text(home, R.id.left_team_shortcut));
        // the server reports no last game and no previous one
        CacheRestClient_ rest = CacheRestClient_.getInstance_(home);
        rewrite("/game/previous.json", json -> "null");
        rest.invalidateAll();
        assertNull(rest.getPreviousGame());
        rewrite("/game/last.json", json -> "{\"game\":null}");
        home.sendBroadcast(new Intent(MainActivity.BROADCAST_UPDATE).putExtra(MainActivity.BROADCAST_EXTRA_UPDATE, "x"));
        idle();
        // A server reply without a game leaves the header showing the earlier game instead of
        // clearing it.
        assertEquals("PCE", text(home, R.id.left_team_shortcut));

        controller.pause();
        // A start broadcast sent after pause must not turn on the live bar.
        home.sendBroadcast(new Intent(MainActivity.BROADCAST_UPDATE).putExtra(start, start));
        idle();
        assertLiveBar(false, home);
    }
}
