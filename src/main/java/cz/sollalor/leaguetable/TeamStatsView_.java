/*
 * Builds a TeamStatsView: onFinishInflate inflates item_league_table into the view once, then
 * finds the ten TextViews by id. The static build method runs that step right after construction,
 * since a view made with new gets no onFinishInflate call of its own. Once build returns, bind can
 * be called safely on the result.
 */
package cz.sollalor.leaguetable;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class TeamStatsView_
    extends TeamStatsView
{

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public TeamStatsView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
    }

    /**
     * Runs after inflate so the ids exist among this view's children; before that each lookup
     * returns null.
     */
    private void afterSetContentView_() {
        league_table_vb_goals_shot = ((TextView) findViewById(R.id.league_table_vb_goals_shot));
        league_table_plus_minus = ((TextView) findViewById(R.id.league_table_plus_minus));
        league_table_p_loses = ((TextView) findViewById(R.id.league_table_p_loses));
        league_table_rank = ((TextView) findViewById(R.id.league_table_rank));
        league_table_vp_wins_ot = ((TextView) findViewById(R.id.league_table_vp_wins_ot));
        league_table_pp_loses_ot = ((TextView) findViewById(R.id.league_table_pp_loses_ot));
        league_table_v_wins = ((TextView) findViewById(R.id.league_table_v_wins));
        league_table_ib_goals_againts = ((TextView) findViewById(R.id.league_table_ib_goals_againts));
        league_table_b_points = ((TextView) findViewById(R.id.league_table_b_points));
        league_table_z_games = ((TextView) findViewById(R.id.league_table_z_games));
    }

    @Override
    public void onFinishInflate() {
        // Guard against inflating twice, which would add a second set of children and point the
        // fields at them.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_league_table, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static TeamStatsView build(Context context) {
        TeamStatsView_ instance = new TeamStatsView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
