/*
 * League table row that writes one team's TeamStats into ten TextViews as text. The views are
 * found by TeamStatsView_, so bind may only run on a view built that way.
 */
package cz.sollalor.leaguetable;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.ViewById;

import cz.sollalor.resources.TeamStats;

public class TeamStatsView extends LinearLayout {
	
	/**
	 * Each field is filled from the view id of the same name.
	 */
	@ViewById
	TextView league_table_vb_goals_shot;
	@ViewById
	TextView league_table_plus_minus;
	@ViewById
	TextView league_table_p_loses;
	@ViewById
	TextView league_table_rank;
	@ViewById
	TextView league_table_vp_wins_ot;
	@ViewById
	TextView league_table_pp_loses_ot;
	@ViewById
	TextView league_table_v_wins;
	@ViewById
	TextView league_table_ib_goals_againts;
	@ViewById
	TextView league_table_b_points;
	@ViewById
	TextView league_table_z_games;
	
	
	
	public TeamStatsView(Context context){
		super(context);
	}
	
	public void bind(TeamStats teamStats){		
		
		// Rank and short name join as, for example, rank 3 and "ABC" giving "3. ABC".
		league_table_rank.setText(teamStats.getRank()+". "+teamStats.getTeamShortcut());
		// Concatenating with an empty string turns each value into its text form, so 7 games shows
		// "7".
		league_table_z_games.setText(""+teamStats.getGames());
		
		league_table_v_wins.setText(""+teamStats.getWins());
		league_table_vp_wins_ot.setText(""+teamStats.getOverTimeWins());
		league_table_pp_loses_ot.setText(""+teamStats.getOverTimeLoses());
		league_table_p_loses.setText(""+teamStats.getLoses());
		league_table_vb_goals_shot.setText(""+teamStats.getShootGoals());
		league_table_ib_goals_againts.setText(""+teamStats.getAgaintsGoals());
		
		league_table_b_points.setText(""+teamStats.getPoints());
		
		// Goal difference, e.g. 42 shot and 30 against shows 12.
		int plusMinus = teamStats.getShootGoals() - teamStats.getAgaintsGoals();
		league_table_plus_minus.setText(""+plusMinus);
		
	}
	
}
