/*
 * Prepares MainActivity for the activity_main screen and for work across threads. init_ runs
 * before super.onCreate: it loads the strings, creates the preferences and shared components, and
 * restores optional extras such as the media list, team stats and games. The overridden
 * setContentView binds the header, score and live-game views, wires the previous-game,
 * match-details and list-item taps, lets each component bind and calls afterView. Results computed
 * by load reach the views through the update and progress methods.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.medias.MediaAdapter_;
import cz.sollalor.resources.Game;
import cz.sollalor.resources.Media;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.TeamStatsItem;

import java.util.ArrayList;

/**
 * load runs on the background executor; the UI methods are posted to handler_.
 */
public final class MainActivity_
    extends MainActivity
{

    /**
     * Created during construction on the UI thread, so post_ always delivers to that thread's
     * queue.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Unchecked because the medias extra is cast to ArrayList<Media> without any check on its
     * elements.
     */
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        // AppPrefs_ is constructed for each activity with this as its context, unlike the
        // components, which come from getInstance_.
        appPrefs = new AppPrefs_(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mediaAdapter = MediaAdapter_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        // Both downloader fields come from CacheImageDownloader_.getInstance_(this), and each
        // receives its own afterSetContentView_ call below.
        imageDownloader = CacheImageDownloader_.getInstance_(this);
        downloader = CacheImageDownloader_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Extras use plain string keys and each one is read only if present, so a caller may
            // pass any subset. For example, an intent carrying only lastGame sets only lastGame.
            if (extras_.containsKey("disableBack")) {
                // The Boolean cast requires disableBack to have been stored as a boolean extra; a
                // value of any other type makes the cast throw ClassCastException.
                disableBack = ((Boolean) extras_.get("disableBack"));
            }
            if (extras_.containsKey("medias")) {
                medias = ((ArrayList<Media> ) extras_.get("medias"));
            }
            if (extras_.containsKey("leftTeam")) {
                // Team stats and games must come back from the bundle as TeamStatsItem and
                // GameItem objects, or these casts throw.
                leftTS = ((TeamStatsItem) extras_.get("leftTeam"));
            }
            if (extras_.containsKey("rightTeam")) {
                rightTS = ((TeamStatsItem) extras_.get("rightTeam"));
            }
            if (extras_.containsKey("lastGame")) {
                lastGame = ((GameItem) extras_.get("lastGame"));
            }
            if (extras_.containsKey("prevGame")) {
                prevGame = ((GameItem) extras_.get("prevGame"));
            }
        }
    }

    private void afterSetContentView_() {
        backButton = ((Button) findViewById(R.id.btn_back));
        bilanceBar = ((LinearLayout) findViewById(R.id.bar_bilance));
        gameDate = ((TextView) findViewById(R.id.game_date));
        leftTeamShortcut = ((TextView) findViewById(R.id.left_team_shortcut));
        rightTeamShortcut = ((TextView) findViewById(R.id.right_team_shortcut));
        leftTeamLogo = ((ImageView) findViewById(R.id.left_team_logo));
        rightTeamLogo = ((ImageView) findViewById(R.id.right_team_logo));
        leftBilance = ((TextView) findViewById(R.id.main_left_bilance));
        rightBilance = ((TextView) findViewById(R.id.main_right_bilance));
        leftPoints = ((TextView) findViewById(R.id.main_left_last_ten));
        rightPoints = ((TextView) findViewById(R.id.main_right_last_ten));
        leftStanding = ((TextView) findViewById(R.id.main_left_standings));
        rightStanding = ((TextView) findViewById(R.id.main_right_standings));
        leftScore = ((TextView) findViewById(R.id.main_left_score));
        rightScore = ((TextView) findViewById(R.id.main_right_score));
        gameScore = ((TextView) findViewById(R.id.game_score));
        livePoints = ((TextView) findViewById(R.id.live_points));
        liveThirds = ((TextView) findViewById(R.id.live_thirds));
        liveGameBar = ((LinearLayout) findViewById(R.id.bar_live_game));
        View view_prevGame = findViewById(R.id.prevGame);
        // Each click view is optional; a layout without prevGame or matchDetails simply gets no
        // handler for it.
        if (view_prevGame!= null) {
            view_prevGame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.prevGame();
                }

            }
            );
        }
        View view_matchDetails = findViewById(R.id.matchDetails);
        if (view_matchDetails!= null) {
            view_matchDetails.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.matchDetails();
                }

            }
            );
        }
        AdapterView<?> view_list = ((AdapterView<?> ) findViewById(android.R.id.list));
        if (view_list!= null) {
            view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap passes the Media that the adapter holds at that position to
                    // listItemClicked.
                    MainActivity_.this.listItemClicked(((Media) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        ((MediaAdapter_) mediaAdapter).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
        ((CacheImageDownloader_) downloader).afterSetContentView_();
        // afterView runs only after all six components have bound to the view.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    /**
     * Shared by every UI-bound method below. The wrapped runnable runs later on the UI thread, and
     * any RuntimeException from it is logged under the MainActivity_ tag. It is not thrown back to
     * the poster, which has already returned.
     */
    private void post_(final Runnable method) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    method.run();
                } catch (RuntimeException e) {
                    Log.e("MainActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void updatePrevious(final GameItem previousGame) {
        // previousGame is captured as final, so the runnable applies exactly the game passed in,
        // even if the caller later reuses its variable.
        post_(new Runnable() { public void run() { MainActivity_.super.updatePrevious(previousGame); } });
    }

    @Override
    public void showProgress() {
        post_(new Runnable() { public void run() { MainActivity_.super.showProgress(); } });
    }

    @Override
    public void hideProgress() {
        post_(new Runnable() { public void run() { MainActivity_.super.hideProgress(); } });
    }

    @Override
    public void updateAdapterWithMedias(final Media[] articles) {
        // The array reference is captured, not copied, so any writes to articles made before the
        // post runs are seen by the superclass.
        post_(new Runnable() { public void run() { MainActivity_.super.updateAdapterWithMedias(articles); } });
    }

    @Override
    public void updateGame(final Game game, final TeamStatsItem leftTS, final TeamStatsItem rightTS) {
        // The parameters leftTS and rightTS shadow the fields of the same name. The values passed
        // here, not the fields restored from the extras, reach super.updateGame.
        post_(new Runnable() { public void run() { MainActivity_.super.updateGame(game, leftTS, rightTS); } });
    }

    @Override
    public void load() {
        // Returns before any data is fetched. A RuntimeException in the superclass load is logged
        // and not rethrown, so callers cannot observe a failed load here.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    MainActivity_.super.load();
                } catch (RuntimeException e) {
                    Log.e("MainActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
