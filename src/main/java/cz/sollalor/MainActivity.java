/*
 * Builds the home screen: a list of recent media plus a header for the latest game. It can start
 * from data passed in extras, or load everything through the caching REST client on a background
 * thread and post the results to the UI thread. A broadcast receiver registered between onResume
 * and onPause refetches the game, or switches between the normal header (record bar and date) and
 * the live header (live bar and score). Tapping media opens an article, a gallery or a video. The
 * two header buttons open the previous game's and the current game's articles.
 */
package cz.sollalor;

import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.sharedpreferences.Pref;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MainAppContext;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.components.VideoPlayer;
import cz.sollalor.medias.MediaAdapter;
import cz.sollalor.resources.Game;
import cz.sollalor.resources.GameState;
import cz.sollalor.resources.Media;
import cz.sollalor.resources.MediaType;
import cz.sollalor.resources.TeamStats;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.Medias;
import cz.sollalor.rest.TeamStatsItem;
import cz.sollalor.rest.VideoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

@NoTitle
@EActivity(R.layout.activity_main)
public class MainActivity extends ListActivity {

    public static final String EXTRA_DISABLE_BACK = "disableBack";
    /**
     * This is the only action the receiver is registered for. The BROADCAST_EXTRA_ keys are
     * checked independently, so one intent may trigger several reactions, in the order update,
     * start, stop, scheduled.
     */
    public static final String BROADCAST_UPDATE = "BROADCAST_UPDATE";
    public static final String BROADCAST_EXTRA_UPDATE = "BROADCAST_EXTRA_UPDATE";

    public static final String BROADCAST_EXTRA_GAME_START = "BROADCAST_EXTRA_GAME_START";
    public static final String BROADCAST_EXTRA_GAME_STOP = "BROADCAST_EXTRA_GAME_STOP";
    public static final String BROADCAST_EXTRA_GAME_SCHEDULED = "BROADCAST_EXTRA_GAME_SCHEDULED";
    public static final String EXTRA_PREV_GAME = "prevGame";
    public static final String EXTRA_LAST_GAME = "lastGame";
    public static final String EXTRA_LEFT_TEAM = "leftTeam";
    public static final String EXTRA_RIGHT_TEAM = "rightTeam";
    public static final String EXTRA_MEDIAS = "medias";
    @Bean
    MediaAdapter mediaAdapter;
    @Bean
    ErrorDialog errorDialog;
    @Bean
    MenuComponent menuComponent;
    @Bean
    CacheRestClient restClient;
    @Bean
    CacheImageDownloader imageDownloader;
    /**
     * Team logos are read through imageDownloader, while reload() clears the cache through
     * downloader.
     */
    @Bean
    CacheImageDownloader downloader;
    ProgressDialog progressDialog;
    @StringRes
    String loadingString;
    @StringRes
    String serverCommunicationError;
    @Pref
    AppPrefs_ appPrefs;
    @ViewById
    Button backButton;

    @Extra
    Boolean disableBack;
    @Extra
    ArrayList<Media> medias;
    @Extra(EXTRA_LEFT_TEAM)
    TeamStatsItem leftTS;
    @Extra(EXTRA_RIGHT_TEAM)
    TeamStatsItem rightTS;
    @Extra
    GameItem lastGame;

    @Extra
    GameItem prevGame;

    /**
     * These article ids are set from the previous game and the displayed game; while one is null
     * its header button does nothing.
     */
    Integer previousGameArticleId = null;
    Integer matchDetailsId = null;

    @ViewById
    LinearLayout bilanceBar;
    @ViewById
    TextView gameDate;
    @ViewById
    TextView leftTeamShortcut;
    @ViewById
    TextView rightTeamShortcut;

    @ViewById
    ImageView rightTeamLogo;
    @ViewById
    ImageView leftTeamLogo;
    @ViewById
    TextView leftBilance;
    @ViewById
    TextView rightBilance;
    @ViewById
    TextView leftPoints;
    @ViewById
    TextView rightPoints;
    @ViewById
    TextView leftStanding;
    @ViewById
    TextView rightStanding;
    @ViewById
    TextView leftScore;
    @ViewById
    TextView rightScore;
    @ViewById
    TextView gameScore;
    @ViewById
    TextView livePoints;
    @ViewById
    TextView liveThirds;

    @ViewById
    LinearLayout liveGameBar;

    AlarmManager alarmManager;

    MainAppContext ctx;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update branch fetches the latest game and both teams' stats directly inside
            // onReceive, then hands them to updateGame.
            if (intent.hasExtra(BROADCAST_EXTRA_UPDATE)) {
                GameItem game = restClient.getLastGame();
                Game lastGame = game != null ? game.game : null;
                // When no game is available, the header keeps its current contents.
                if (lastGame != null) {
                    TeamStatsItem leftTS = restClient.getTeamStats(game.game.getTeamLeft());
                    TeamStatsItem rightTS = restClient.getTeamStats(game.game.getTeamRight());
                    updateGame(lastGame, leftTS, rightTS);
                }
            }
            if (intent.hasExtra(BROADCAST_EXTRA_GAME_START)) {
                showLiveMode();
            }
            if (intent.hasExtra(BROADCAST_EXTRA_GAME_STOP)) {
                showGameEnd();
            }
            if (intent.hasExtra(BROADCAST_EXTRA_GAME_SCHEDULED)) {
                showNormalMode();
            }
        }
    };

    private void showGameEnd() {
        // A finished game keeps the live layout, so the final score stays visible instead of the
        // date.
        showLiveMode();
    }

    private void showNormalMode() {
        // In the normal layout the record bar and date are shown and the live bar and score
        // hidden; showLiveMode sets exactly the opposite.
        bilanceBar.setVisibility(View.VISIBLE);
        liveGameBar.setVisibility(View.GONE);
        gameScore.setVisibility(View.GONE);
        gameDate.setVisibility(View.VISIBLE);
    }

    private void showLiveMode() {
        liveGameBar.setVisibility(View.VISIBLE);
        bilanceBar.setVisibility(View.GONE);
        gameScore.setVisibility(View.VISIBLE);
        gameDate.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This pairs with the registration in onResume, so broadcasts are handled only while the
        // screen is in the foreground.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(BROADCAST_UPDATE));
        menuComponent.showBanner();
        // Both live and finished states show the live layout. Any other state of a passed game
        // leaves the layout as afterView set it; with no game extra, the normal layout is applied.
        if (lastGame != null && lastGame.game != null) {
            if (lastGame.game.getState() == GameState.live) {
                showLiveMode();
            } else if (lastGame.game.getState() == GameState.finished) {
                showLiveMode();
            }
        } else {
            showNormalMode();
        }
    }

    @AfterViews
    void afterView() {

        // The normal layout is the starting point; onResume runs after this and may switch to
        // live.
        showNormalMode();

        mediaAdapter.setMainScreen(true);
        // The Boolean extra may be absent, so it is checked for null before unboxing.
        if ((disableBack != null) && disableBack) {
            backButton.setVisibility(View.GONE);
        }

        // The network load is skipped only when both medias and lastGame were passed; prevGame is
        // optional.
        if (medias != null && lastGame != null) {
            mediaAdapter.setMedias(medias);
            updateGame(lastGame.game, leftTS, rightTS);
            if (prevGame != null) {
                updatePrevious(prevGame);
            }
        } else {
            load();
        }

        // The adapter is attached after its media are set, or empty while load() runs in the
        // background.
        setListAdapter(mediaAdapter);
    }

    @UiThread
    void updatePrevious(GameItem previousGame) {
        Game game = previousGame.game;
        if (game != null) {
            // Only the previous game's article id is kept; it feeds the prevGame button.
            previousGameArticleId = game.getArticle();
        }
    }

    @ItemClick(resName = "listview")
    void listItemClicked(final Media item) {

        // The media type selects the target. ARTICLE and GALERY pass the media id (plus title and
        // date for a gallery) as extras, and VIDEO looks up the video details by id before
        // starting the player.
        if (item.getMediaType() == MediaType.ARTICLE) {
            Intent intent = new Intent(this, ArticleActivity_.class);
            intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, item.getMedia());
            startActivity(intent);
        } else if (item.getMediaType() == MediaType.GALERY) {
            Intent intent = new Intent(this, GaleryActivity_.class);
            intent.putExtra(GaleryActivity.EXTRA_GALERY_ID, item.getMedia());
            intent.putExtra(GaleryActivity.EXTRA_GALERY_NAME, item.getTitle());
            intent.putExtra(GaleryActivity.EXTRA_GALERY_DATE, item.getDate());
            startActivity(intent);
        } else if (item.getMediaType() == MediaType.VIDEO) {
            VideoItem videoItem = restClient.getVideo(item.getMedia());
            VideoPlayer.playVideo(this, videoItem.video);
        }
    }

    @Click(R.id.prevGame)
    void prevGame() {
        if (previousGameArticleId != null) {
            Intent intent = new Intent(this, ArticleActivity_.class);
            // The Media object only carries the id through setMedia and getMedia into the extra.
            Media item = new Media();
            item.setMedia(previousGameArticleId);
            intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, item.getMedia());
            startActivity(intent);
        }
    }

    @Click(R.id.matchDetails)
    void matchDetails() {
        if (matchDetailsId != null) {
            Intent intent = new Intent(this, ArticleActivity_.class);
            Media item = new Media();
            item.setMedia(matchDetailsId);
            intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, item.getMedia());
            startActivity(intent);
        }
    }

    @Background
    void reload() {
        // Clears both the REST and image caches, preloads articleCount items, then calls load().
        // Because load() is itself @Background, it is queued as a separate background task.
        showProgress();

        restClient.invalidateAll();
        downloader.cleanCache();
        restClient.preload(appPrefs.articleCount().get());

        load();
    }

    @Background
    void load() {
        try {
            showProgress();

            // The preference articleCount sets how many recent media are requested, both here and
            // in reload's preload.
            Medias medias = restClient.getLastFewMedias(appPrefs.articleCount().get());
            if (medias != null) {
                updateAdapterWithMedias(medias.medias);
            }

            GameItem game = restClient.getLastGame();
            if (game != null) {
                // Stats are fetched for each team id of the latest game before the single header
                // update.
                TeamStatsItem leftTS = restClient.getTeamStats(game.game.getTeamLeft());
                TeamStatsItem rightTS = restClient.getTeamStats(game.game.getTeamRight());
                updateGame(game.game, leftTS, rightTS);
            }

            GameItem previousGame = restClient.getPreviousGame();
            if (previousGame != null) {
                updatePrevious(previousGame);
            }

            hideProgress();
        } catch (Exception ex) {
            hideProgress();
            errorDialog.showMessage(serverCommunicationError, ex);
        }
    }

    private TeamStatsItem checkTSI(TeamStatsItem tsi) {
        if (tsi == null) {
            tsi = new TeamStatsItem();
            tsi.teamstats = new TeamStats();
        }

        if (tsi.teamstats == null) {
            tsi.teamstats = new TeamStats();
        }
        return tsi;
    }

    @UiThread
    void showProgress() {
        // This check avoids stacking a second dialog when reload() and load() both call
        // showProgress.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", loadingString);
        }
    }

    @UiThread
    void hideProgress() {
        progressDialog.dismiss();
    }

    @UiThread
    void updateAdapterWithMedias(Media[] articles) {
        // The list is replaced and redrawn together on the UI thread.
        mediaAdapter.setMedias(Arrays.asList(articles));
        mediaAdapter.notifyDataSetChanged();
    }

    @UiThread
    void updateGame(Game game, TeamStatsItem leftTS, TeamStatsItem rightTS) {

        try {
            // Any exception while formatting, such as a missing date, is only logged and the
            // previous date text stays.
            gameDate.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(game.getDate()));
        } catch (Exception ex) {
            Log.e("TAG", ex.getMessage(), ex);
        }

        // Null stats are replaced before any field access; a missing team shows the default values
        // of a new TeamStats.
        leftTS = checkTSI(leftTS);
        rightTS = checkTSI(rightTS);
        if (game != null) {

            // The displayed game's article id feeds the matchDetails button.
            matchDetailsId = game.getArticle();

            leftBilance.setText(getBilance(leftTS) + "");
            rightBilance.setText(getBilance(rightTS) + "");

            // Appending "" converts numbers to text, so setText takes a CharSequence instead of
            // treating an int as a resource id.
            leftPoints.setText(leftTS.teamstats.getPoints() + "");
            rightPoints.setText(rightTS.teamstats.getPoints() + "");

            leftScore.setText(getScore(leftTS) + "");
            rightScore.setText(getScore(rightTS) + "");

            // This shows e.g. "3:2", the left team's score first.
            gameScore.setText(game.getScoreLeft() + ":" + game.getScoreRight());

            leftStanding.setText(leftTS.teamstats.getRank() + "");
            rightStanding.setText(rightTS.teamstats.getRank() + "");

            // Logos are fetched by id. A failure shows the error dialog, but the team shortcuts
            // and live texts below are still filled.
            try {
                {
                    Integer logoId = game.getTeamLogoURLLeft();
                    if (logoId != null) {

                        Bitmap logo = imageDownloader.getPhoto(logoId, false);
                        leftTeamLogo.setImageBitmap(logo);
                    }
                }
                {
                    Integer logoId = game.getTeamLogoURLRight();
                    if (logoId != null) {

                        Bitmap logo = imageDownloader.getPhoto(logoId, false);
                        rightTeamLogo.setImageBitmap(logo);
                    }
                }
            } catch (Exception e) {
                errorDialog.showMessage(serverCommunicationError, e);
            }

            leftTeamShortcut.setText(game.getTeamLeft() + "");
            rightTeamShortcut.setText(game.getTeamRight() + "");

            String livePointString = "<font color='red'>branky a nahrávky:</font>";

            if (game.getLiveDetails() != null) {
                livePointString += " <font color='white'>" + game.getLiveDetails() + "</font>";
            }

            // Html.fromHtml turns the font tags into colour spans, making the label red and the
            // live details white.
            livePoints.setText(Html.fromHtml(livePointString), TextView.BufferType.SPANNABLE);
            liveThirds.setText(getScoreThirds(game));

        }

    }

    private String orDash(String score) {
        // A missing period score is shown as "-".
        return score == null?  "-" : score;
    }

    // Period scores, followed by overtime and penalty shots when they were played.
    private String getScoreThirds(Game game) {
        StringBuffer sb = new StringBuffer();
        sb.append(orDash(game.getScoreLeftFirst())).append(":").append(orDash(game.getScoreRightFirst())).append(", ");
        sb.append(orDash(game.getScoreLeftSecond())).append(":").append(orDash(game.getScoreRightSecond())).append(", ");
        sb.append(orDash(game.getScoreLeftThird())).append(":").append(orDash(game.getScoreRightThird()));
        // Overtime and penalty parts are added only when the left value is non-blank. For example,
        // periods 1:0, 0:1, 1:1 with overtime 1:0 give "1:0, 0:1, 1:1, 1:0 OT".
        if (game.getScoreLeftOT() != null && !"".equals(game.getScoreLeftOT().trim())) {
            sb.append(", ");
            sb.append(orDash(game.getScoreLeftOT())).append(":").append(orDash(game.getScoreRightOT())).append(" OT");
        }
        if (game.getScoreLeftPen() != null && !"".equals(game.getScoreLeftPen().trim())) {
            sb.append(", ");
            sb.append(orDash(game.getScoreLeftPen())).append(":").append(orDash(game.getScoreRightPen())).append(" Pen");
        }
        return sb.toString();
    }

    private String getScore(TeamStatsItem teamStats) {
        // Goals scored and conceded are joined as text, e.g. "45-30", not subtracted.
        return teamStats.teamstats.getShootGoals() + "-" + teamStats.teamstats.getAgaintsGoals();
    }

    private CharSequence getBilance(TeamStatsItem teamStats) {
        // The record reads wins, overtime wins, overtime losses and losses, e.g. "10-2-1-5".
        return teamStats.teamstats.getWins() + "-" +
                teamStats.teamstats.getOverTimeWins() + "-" +
                teamStats.teamstats.getOverTimeLoses() + "-" +
                teamStats.teamstats.getLoses();
    }
}
