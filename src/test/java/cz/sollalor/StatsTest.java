/*
 * Checks the club statistics, league table and player profile screens against the served data.
 * open() builds an activity and idles, so that work posted while it was being set up has run
 * before anything is asserted. texts() and rows() flatten TextViews into strings such as "2|40|",
 * one list row per line, so a whole screen is compared in one assertEquals. next() removes one
 * started activity from the application's queue, so each tap is checked against the intent it
 * produced.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class StatsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Integer.valueOf makes Java pick putExtra(String, Serializable) over putExtra(String, int),
     * because that overload needs no unboxing. The id is therefore stored as a Serializable
     * Integer.
     */
    private static PlayerActivity_ player(int id) {
        return open(PlayerActivity_.class, new Intent().putExtra(PlayerActivity.EXTRA_PLAYER_ID, Integer.valueOf(id)));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Appends each view's text followed by '|'. For two ids showing "2" and "40" the result is
     * "2|40|", and an empty text still adds its '|'. An id that is not in the view throws
     * NullPointerException.
     */
    private static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) v.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    /** Each row of the screen's list as its columns' texts. */
    private static String rows(Activity a, int... ids) {
        ListView list = (ListView) a.findViewById(android.R.id.list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(texts(list.getAdapter().getView(i, null, list), ids)).append('\n');
        }
        return s.toString();
    }

    /**
     * The position also serves as the item id, and no row view is passed.
     */
    private static void tap(Activity a, int position) {
        ListView list = (ListView) a.findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
    }

    @Test
    public void clubStatisticsWithLastGamesPlayersAndGoaliesOpeningProfileGameAndLeague() {
        StatisticsActivity_ a = open(StatisticsActivity_.class, new Intent());
        assertEquals("2|40|20/4|13/3|118/97|71|", texts(a.getWindow().getDecorView(), R.id.stat_rank, R.id.stat_games,
                R.id.stat_win_otwin, R.id.stat_los_otlos, R.id.stat_goals, R.id.points));
        // The list mixes section headers and items. Position 0 is the games header, 1 to 3 are the
        // games, 4 is the players header, 5 and 6 are players, 7 is the goalies header and 8 is
        // the goalie. Taps at 0, 1 and 8 below rely on this layout.
        assertEquals("Poslední tři zápasy||\nHRA|V 2 : 3|\nLIB|P 2 : 3|\nLIB|P 3 : 1|\nHráči||\nU|Jan Novák|\n"
                + "O|Petr Svoboda|\nBrankáři||\nB|Tomáš Dvořák|\n", rows(a, R.id.col1, R.id.col2));
        tap(a, 0);
        // Tapping a header starts nothing.
        assertNull(next());
        tap(a, 1);
        // The expected value is compared as an autoboxed Integer, so the article id extra must be
        // stored as an Integer.
        assertEquals(4, next().getSerializableExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        tap(a, 8);
        Intent profile = next();
        assertEquals(PlayerActivity_.class.getName(), profile.getComponent().getClassName());
        // Opening the very intent that was started proves it carries the player id that the
        // profile needs.
        PlayerActivity_ p = open(PlayerActivity_.class, profile);
        assertEquals("Tomáš Dvořák #31|Brankář|21.07.1996|84 kg|186 cm|L|", texts(p.getWindow().getDecorView(), R.id.stat_name,
                R.id.stat_position, R.id.stat_born, R.id.stat_weight, R.id.stat_height, R.id.stat_stick));
        a.findViewById(R.id.btn_statistics_league).performClick();
        assertEquals(LeagueTableActivity_.class.getName(), next().getComponent().getClassName());
        // Switching to the league table also finishes the statistics screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void leagueTableLoadedOnItsOwnThreadSortedByRankGoesBackToClub() throws Exception {
        // Replaces BackgroundExecutor's executor with a single thread, so the load truly runs off
        // the main thread. Shutdown must come after setup: if it came first, the load submitted
        // during setup would be rejected. awaitTermination waits up to 10 seconds for the load to
        // end, and idle() then delivers its results to the UI.
        ExecutorService background = Executors.newSingleThreadExecutor();
        BackgroundExecutor.setExecutor(background);
        LeagueTableActivity_ a = Robolectric.buildActivity(LeagueTableActivity_.class, new Intent()).setup().get();
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        idle();
        // The progress dialog shown while loading must have been closed once the data arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // Rows are ordered by rank. The figures add up: games are 23+3+4+10 = 40, plus/minus is
        // 125-90 = 35, and points are 23*3+3*2+4*1 = 79. The second row gives 118-97 = 21 and
        // 20*3+4*2+3 = 71.
        assertEquals("1. HRA|40|23|3|4|10|125|90|35|79|\n2. PCE|40|20|4|3|13|118|97|21|71|\n3. LIB|40|15|5|2|18|101|112|-11|57|\n",
                rows(a, R.id.league_table_rank, R.id.league_table_z_games, R.id.league_table_v_wins,
                        R.id.league_table_vp_wins_ot, R.id.league_table_pp_loses_ot, R.id.league_table_p_loses,
                        R.id.league_table_vb_goals_shot, R.id.league_table_ib_goals_againts,
                        R.id.league_table_plus_minus, R.id.league_table_b_points));
        a.findViewById(R.id.btn_statistics_club).performClick();
        assertEquals(StatisticsActivity_.class.getName(), next().getComponent().getClassName());
        // Going back to the club screen also finishes the league table.
        assertTrue(a.isFinishing());
    }

    @Test
    public void skaterProfileWithStatsAndBioArticle() {
        // Player 1 is a skater, so the skater strip shows and the goalie strip is gone. His bio
        // button opens article 8.
        PlayerActivity_ p = player(1);
        View v = p.getWindow().getDecorView();
        assertEquals("Jan Novák #17|Útočník|12.03.1994|86 kg|184 cm|L|", texts(v, R.id.stat_name, R.id.stat_position,
                R.id.stat_born, R.id.stat_weight, R.id.stat_height, R.id.stat_stick));
        assertEquals("12|15|27|38|7|18|", texts(v, R.id.stat_g, R.id.stat_a, R.id.stat_b, R.id.stat_z, R.id.stat_plusminus, R.id.stat_tm));
        assertEquals(View.VISIBLE, v.findViewById(R.id.player_strip).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.goalie_strip).getVisibility());
        v.findViewById(R.id.btn_bio).performClick();
        Intent bio = next();
        assertEquals(ArticleActivity_.class.getName(), bio.getComponent().getClassName());
        assertEquals(8, bio.getSerializableExtra(ArticleActivity.EXTRA_ARTICLE_ID));
    }

    @Test
    public void goalieGetsGoalieFiguresAndDefenderHisPositionName() {
        // Player 3 is a goalie, so only the goalie strip shows, with goalie figures. Player 2 is
        // checked only for the name of his position.
        View v = player(3).getWindow().getDecorView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.goalie_strip).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.player_strip).getVisibility());
        assertEquals("30|1790|1|2.31|92.4|2|", texts(v, R.id.statg_z, R.id.statg_m, R.id.statg_a, R.id.statg_p, R.id.statg_u, R.id.statg_tm));
        assertEquals("Obránce|", texts(player(2).getWindow().getDecorView(), R.id.stat_position));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerWithoutStatsShowsNoStripAndBioWithoutArticleIdOpensNothing() {
        // Player 4 has no statistics, so neither strip shows.
        PlayerActivity_ p = player(4);
        assertEquals(View.GONE, p.findViewById(R.id.goalie_strip).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.player_strip).getVisibility());
        // With a single id, removing the trailing '|' leaves just the name.
        assertEquals("Martin Černý #22", texts(p.getWindow().getDecorView(), R.id.stat_name).replace("|", ""));
        // Player 2 has no bio article id, so the bio button starts nothing.
        player(2).findViewById(R.id.btn_bio).performClick();
        assertNull(next());
        // With player 1's image path replaced by an HTML page, which is not an image, the profile
        // must still open and show the name.
        rewrite("/player/1.json", json -> json.replace("img/hrac1.png", "clanek/1.html"));
        assertEquals("Jan Novák #17|", texts(player(1).getWindow().getDecorView(), R.id.stat_name));
    }
}
