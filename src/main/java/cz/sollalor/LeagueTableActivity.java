/*
 * Shows the league standings list. After the views bind, the league tab button is marked selected
 * and an empty list is attached, so the ListView has an adapter before data arrives. Each resume
 * fetches team stats on a background thread and sorts them by rank ascending. The sorted rows are
 * swapped into the adapter on the UI thread, with a progress dialog for the duration and an error
 * dialog on failure.
 */
package cz.sollalor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.leaguetable.LeagueTableAdapter;
import cz.sollalor.resources.TeamStats;
import cz.sollalor.rest.TeamStatsItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@NoTitle
@EActivity(R.layout.activity_league_table)
public class LeagueTableActivity extends ListActivity {

    @StringRes
    String serverCommError;

    @StringRes
    String loadingString;

    ProgressDialog progressDialog;

    @ViewById
    TextView titleTextView;

    @ViewById
    Button buttonLeague;

    @Bean
    CacheRestClient restClient;

    @Bean
    LeagueTableAdapter adapter;

    @Bean
    ErrorDialog errorDialog;

    @Bean
    MenuComponent menuComponent;

    @AfterViews
    void afterView() {
        // Selecting the league button marks which tab of the shared menu bar this screen
        // represents.
        buttonLeague.setSelected(true);
        titleTextView.setText(R.string.stats);
        // Starting with an empty list means the adapter has items to report even before the first
        // load completes.
        adapter.setItems(new ArrayList<TeamStats>());
        setListAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuComponent.showBanner();
        load();
    }

    @UiThread
    void showProgress() {
        progressDialog = ProgressDialog.show(this, "", loadingString);
    }

    @UiThread
    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Background
    void load() {
        // showProgress is @UiThread, so this call from the background thread is posted rather than
        // run inline.
        showProgress();
        try {
            TeamStatsItems teamStatsItem = restClient.getTeamStats();
            teamStats(teamStatsItem);

            hideProgress();
        } catch (Exception ex) {
            hideProgress();
            errorDialog.showMessage(serverCommError, ex);
        }
    }

    private void teamStats(TeamStatsItems teamStatsItem) {
        // A null response or a null array leaves the adapter showing its current rows, which is
        // the empty list on the first load.
        if (teamStatsItem != null) {
            TeamStats[] teamstats = teamStatsItem.teamstatss;
            if (teamstats != null) {
                Arrays.sort(teamstats, new Comparator<TeamStats>() {
                    @Override
                    public int compare(TeamStats lhs, TeamStats rhs) {
                        // Subtraction orders by rank ascending: comparing rank 1 with rank 3 gives
                        // 1 - 3 = -2, so rank 1 comes first.
                        return lhs.getRank() - rhs.getRank();
                    }
                });
                // Arrays.asList wraps the sorted array in place, so the adapter sees the teams in
                // rank order.
                updateAdapter(Arrays.asList(teamstats));
            }
        }
    }

    @UiThread
    void updateAdapter(List<TeamStats> teamStats) {
        adapter.setItems(teamStats);
        adapter.notifyDataSetChanged();
    }

    void statisticsClubClick() {
        // Finishing first takes this screen off the back stack, so Back from the statistics screen
        // does not return here.
        finish();
        Intent intent = new Intent(this, StatisticsActivity_.class);
        startActivity(intent);
    }
}
