/*
 * Binds LeagueTableActivity to activity_league_table and splits its work between a worker thread
 * and the UI thread. Before super.onCreate, init_ loads the error and loading strings, hides the
 * title bar and creates the REST client, table adapter, error dialog and menu. The overridden
 * setContentView then looks up the title and league button, routes the club button to
 * statisticsClubClick, lets the components bind and calls afterView. load is executed in the
 * background, while updateAdapter, showProgress and hideProgress are posted to handler_, so
 * results and the spinner change on the UI thread.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.leaguetable.LeagueTableAdapter_;
import cz.sollalor.resources.TeamStats;

import java.util.List;

public final class LeagueTableActivity_
    extends LeagueTableActivity
{

    /**
     * Tied to the UI thread's looper because the activity is constructed on that thread.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_table);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        serverCommError = resources_.getString(R.string.server_communication_error);
        loadingString = resources_.getString(R.string.loading);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        restClient = CacheRestClient_.getInstance_(this);
        adapter = LeagueTableAdapter_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
    }

    private void afterSetContentView_() {
        titleTextView = ((TextView) findViewById(R.id.top_bar_title));
        buttonLeague = ((Button) findViewById(R.id.btn_statistics_league));
        View view_btn_statistics_club = findViewById(R.id.btn_statistics_club);
        // The club button is optional in the layout; if it is missing, no listener is set and
        // nothing fails.
        if (view_btn_statistics_club!= null) {
            view_btn_statistics_club.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LeagueTableActivity_.this.statisticsClubClick();
                }

            }
            );
        }
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((LeagueTableAdapter_) adapter).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        // Runs last, so it sees the views and all four components ready.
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

    @Override
    public void updateAdapter(final List<TeamStats> teamStats) {
        // The runnable keeps a reference to the same teamStats list, not a copy. Any change made
        // to that list before the post runs is what the adapter receives.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    LeagueTableActivity_.super.updateAdapter(teamStats);
                } catch (RuntimeException e) {
                    Log.e("LeagueTableActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void showProgress() {
        // Posts run in call order on the UI thread, so showProgress followed by hideProgress from
        // a worker always applies in that order.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    LeagueTableActivity_.super.showProgress();
                } catch (RuntimeException e) {
                    Log.e("LeagueTableActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void hideProgress() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    LeagueTableActivity_.super.hideProgress();
                } catch (RuntimeException e) {
                    Log.e("LeagueTableActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void load() {
        // Each call submits a separate task. load returns immediately, and any RuntimeException
        // from the superclass is only logged.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    LeagueTableActivity_.super.load();
                } catch (RuntimeException e) {
                    Log.e("LeagueTableActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
