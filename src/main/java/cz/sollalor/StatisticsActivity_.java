/*
 * Subclass of StatisticsActivity that loads two strings, requests a title-less window and attaches
 * the error dialog, REST client, statistics adapter and menu before the superclass onCreate. It
 * then shows activity_statistics. Each setContentView overload finds the club button, the title
 * and the six statistic text views. It wires the league button to statisticsLeagueClick, routes
 * list taps to listItemClicked, binds the four components and calls afterView last.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.statistics.StatItem;
import cz.sollalor.statistics.StatisticsAdapter_;

public final class StatisticsActivity_
    extends StatisticsActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // The field here is serverCommError, while the other screens name this string
        // serverCommunicationError.
        serverCommError = resources_.getString(R.string.server_communication_error);
        loadingString = resources_.getString(R.string.loading);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog = ErrorDialog_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        adapter = StatisticsAdapter_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
    }

    private void afterSetContentView_() {
        buttonClub = ((Button) findViewById(R.id.btn_statistics_club));
        titleTextView = ((TextView) findViewById(R.id.top_bar_title));
        statRank = ((TextView) findViewById(R.id.stat_rank));
        statGames = ((TextView) findViewById(R.id.stat_games));
        statWin = ((TextView) findViewById(R.id.stat_win_otwin));
        statLos = ((TextView) findViewById(R.id.stat_los_otlos));
        statPoints = ((TextView) findViewById(R.id.points));
        statGoals = ((TextView) findViewById(R.id.stat_goals));
        View view_btn_statistics_league = findViewById(R.id.btn_statistics_league);
        // statisticsLeagueClick is wired only when the layout contains btn_statistics_league.
        if (view_btn_statistics_league!= null) {
            view_btn_statistics_league.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StatisticsActivity_.this.statisticsLeagueClick();
                }

            }
            );
        }
        // The list uses the platform id android.R.id.list; without it no item listener is
        // attached.
        AdapterView<?> view_list = ((AdapterView<?>) findViewById(android.R.id.list));
        if (view_list!= null) {
            view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on the first row passes position 0, so the adapter's item at index 0
                    // is cast to StatItem and handed to the activity's listItemClicked.
                    listItemClicked(((StatItem) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((StatisticsAdapter_) adapter).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        // afterView runs last, after every stat view, listener and component is in place.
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

}
