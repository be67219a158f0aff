/*
 * Builds the club statistics screen on every resume: it fetches team stats, recent games and the
 * player and goalie lists synchronously, writes the summary numbers into the header text views,
 * and fills the adapter with one flat list of section titles each followed by its rows. A click on
 * a player row opens the player screen by id, a click on a game row opens that game's article, and
 * title rows do nothing.
 */
package cz.sollalor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.Game;
import cz.sollalor.resources.GoalieStats;
import cz.sollalor.resources.Player;
import cz.sollalor.resources.PlayerStats;
import cz.sollalor.resources.TeamStats;
import cz.sollalor.rest.ArticleItem;
import cz.sollalor.rest.GameItems;
import cz.sollalor.rest.GoalieStatsList;
import cz.sollalor.rest.PlayerStatsList;
import cz.sollalor.rest.TeamStatsItem;
import cz.sollalor.rest.TechnicalResourceConstants;
import cz.sollalor.statistics.StatItem;
import cz.sollalor.statistics.StatItemType;
import cz.sollalor.statistics.StatisticsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatisticsActivity extends ListActivity {

	String serverCommError;
	
	String loadingString;	
	
	@Bean
	ErrorDialog errorDialog;
	
	@Bean
	CacheRestClient restClient;
	
	Button buttonClub;
	
	TextView titleTextView;

	TextView statRank;

	TextView statGames;
	
	TextView statWin;
	
	TextView statLos;
	
	TextView statPoints;
	
	TextView statGoals;	
	
	@Bean
	StatisticsAdapter adapter;
	
	@Bean
	MenuComponent menuComponent;
	
	void afterView() {
		buttonClub.setSelected(true);
		titleTextView.setText(R.string.stats);
		// Attaches an empty list first so the list view has an adapter before load fills it in
		// onResume.
		adapter.setItems(new ArrayList<StatItem>());
		setListAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		menuComponent.showBanner();
		load();
	}
	
	ProgressDialog progressDialog;
	
	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}

	void hideProgress() {
		// Guards against a call before any dialog has been shown.
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
	/**
	 * All four requests finish before the header or list changes, so a failed request leaves both
	 * as they were; any exception hides the progress and shows the server error.
	 */
	void load() {
		showProgress();
		List<StatItem> lists = new ArrayList<StatItem>();
		try {
			TeamStatsItem teamStatsItem = restClient.getTeamStats("pce");
			GameItems lastGames = restClient.getLastGame(3);
			PlayerStatsList playerStats = restClient.getPlayerStats();
			GoalieStatsList goalieStats = restClient.getGoalieStats();

			teamStats(teamStatsItem);
			lastThreeGames(lists, lastGames);
			players(lists, playerStats);
			goalies(lists, goalieStats);

			updateAdapter(lists);
			hideProgress();
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommError, ex);
		}
	}

	/**
	 * Leaves the header unchanged when the item or its stats are null.
	 */
	private void teamStats(TeamStatsItem teamStatsItem) {
		if (teamStatsItem!=null) {
			TeamStats teamstats = teamStatsItem.teamstats;
			if (teamstats !=null) {
				setMainStats(teamstats);
			}
		}
	}

	void setMainStats(TeamStats teamstats) {
		statRank.setText(""+teamstats.getRank());
		statGames.setText(""+teamstats.getGames());
		// Pairs are shown as first/second, e.g. 20 wins and 3 overtime wins give "20/3".
		statWin.setText(teamstats.getWins()+"/"+teamstats.getOverTimeWins());
		statLos.setText(teamstats.getLoses()+"/"+teamstats.getOverTimeLoses());
		statGoals.setText(teamstats.getShootGoals()+"/"+teamstats.getAgaintsGoals());
		statPoints.setText(""+teamstats.getPoints());
	}

	private void goalies(List<StatItem> lists, GoalieStatsList goalieStats) {
		lists.add(new StatItem(getString(R.string.goalies), StatItemType.subtile));		
		for (GoalieStats g:goalieStats.goaliestatss) {
			// Goalie rows pass the fixed label "B" where player rows pass each player's position.
			StatItem statItem = new StatItem("B", g.getName()+" "+g.getSurname(), StatItemType.player);
			statItem.playerId = g.getPlayerId();
			lists.add(statItem);
		}
	}

	private void players(List<StatItem> lists, PlayerStatsList playerStats) {
		lists.add(new StatItem(getString(R.string.players), StatItemType.subtile));
		for (PlayerStats p : playerStats.playerstatss) {
			StatItem statItem = new StatItem(p.getPosition(), p.getName()+" "+p.getSurname(), StatItemType.player);
			statItem.playerId = p.getPlayerId();
			lists.add(statItem);
		}
	}

	/**
	 * Adds one row per returned game, keeping its article id for showGame.
	 */
	private void lastThreeGames(List<StatItem> lists, GameItems lastGames) {
		lists.add(new StatItem(getString(R.string.last_three_games), StatItemType.subtile));
		for (Game g : lastGames.games) {
			String score = getScore(g);
			String team = getTeam(g);
			StatItem statItem = new StatItem(team, score, StatItemType.game);
			statItem.gameArticleId = g.getArticle();
			lists.add(statItem);
		}
	}

	/**
	 * Returns the opponent: the right team when the left one equals the club shortcut, ignoring
	 * case, otherwise the left team.
	 */
	private String getTeam(Game g) {
		return g.getTeamLeft().equalsIgnoreCase(getString(R.string.club_shortcut))?g.getTeamRight():g.getTeamLeft();
	}

	/**
	 * Starts from the loss indicator and switches to the win indicator only when the higher score
	 * belongs to the club; draws and games without the club keep the loss indicator. E.g. left 4,
	 * right 2 with the club on the left gives the win indicator followed by " 4 : 2".
	 */
	private String getScore(Game g) {
		int left = g.getScoreLeft();
		int right = g.getScoreRight();
		String result = getString(R.string.los_indicator_string);
		if (left>right) {
			if (g.getTeamLeft().equalsIgnoreCase(getString(R.string.club_shortcut)))
				result = getString(R.string.win_indicator_string);
		} else if (right>left) {
			if (g.getTeamRight().equalsIgnoreCase(getString(R.string.club_shortcut)))
				result = getString(R.string.win_indicator_string);
		}
		return result+" "+left+" : "+right;
	}

	void listItemClicked(StatItem item) {
		if (item.type==StatItemType.player) {
			showPlayerScreenOld(item);
		} 
		if (item.type==StatItemType.game) {
			showGame(item);
		}
	}

	/**
	 * A game without an article id opens nothing.
	 */
	private void showGame(StatItem item) {
		Intent intent = new Intent(this, ArticleActivity_.class);
		Integer articleId = item.gameArticleId;
		if (articleId!=null) {
			intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, articleId);
			startActivity(intent);
		}
	}

	@SuppressWarnings("unused")
	void showPlayerScreenWeb(StatItem item) {
		showProgress();
		webLikeProfile(item);
	}

	/**
	 * Maps placeholders to the player's fields and passes the map with the profile URL from the
	 * technical resources to the web screen; any failure is swallowed and the progress dialog is
	 * always dismissed in finally.
	 */
	@SuppressWarnings("unused")
	private void webLikeProfile(StatItem item) {
		try {
			if (item.playerId!=null) {
				Player p = restClient.getPlayer(item.playerId).player;
				
				Intent intent = new Intent(this, WebActivity_.class);
				
				HashMap<String, String> replaces = new HashMap<String, String>();
				
				replaces.put("__NAME__",p.getName()+" "+p.getSurname());
				// Birth date is written as day.month.year.
				replaces.put("__BORN__",new SimpleDateFormat("dd.MM.yyyy").format(p.getBirth()));
				replaces.put("__HEIGHT__",p.getHeight());
				replaces.put("__WEIGHT__",p.getWeight());
				replaces.put("__BIO__",getBIO(p.getProfileText()));
				replaces.put("__JERSEY__",""+p.getNumber());
				replaces.put("__POSITION__",p.getPosition());
				replaces.put("__STICK__",p.getStickHandling());				
				replaces.put("__IMG__",p.getPhotoUrl());
				
				intent.putExtra(WebActivity.EXTRA_RAW_RESOURCE_REPLACE, replaces);
				intent.putExtra(WebActivity.EXTRA_URL, restClient.getTechnicalResource().get(TechnicalResourceConstants.PROFILE_URL));
				startActivity(intent);
			}
		} catch (Exception ex) {
			
		} finally {
			hideProgress();
		}
	}

	/**
	 * The profile text holds an article id whose content becomes the bio; a non-numeric id or a
	 * failed fetch gives an empty string.
	 */
	private String getBIO(String profileText) {
		String s = "";
		try {
			ArticleItem article = restClient.getArticle(Integer.valueOf(profileText));
			s=article.article.getContent();
		} catch (Exception ex) {}			
		return s;
	}

	private void showPlayerScreenOld(StatItem item) {
		if (item.playerId!=null) {
			Intent intent = new Intent(this, PlayerActivity_.class);
			intent.putExtra(PlayerActivity.EXTRA_PLAYER_ID, item.playerId);
			startActivity(intent);
		}
	}

	void updateAdapter(List<StatItem> lists) {
		adapter.setItems(lists);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Finishes this screen before opening the league table, so back does not return here.
	 */
	@SuppressWarnings("unused")
	void statisticsLeagueClick() {
		finish();
		Intent intent = new Intent(this, LeagueTableActivity_.class);
		startActivity(intent);
	}
}
