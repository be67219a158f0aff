/*
 * Shows one player's profile: photo, name with jersey number, position, birth date, weight,
 * height, stick handling and a stats strip. afterView fetches technical resources. Each onResume
 * hides both strips, fetches player stats, goalie stats and the player for playerId. It then
 * reveals only the strip that matches the position code, and only when a stats row for that player
 * exists. showBioArticle opens the article whose id is stored in the player's profile text.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.GoalieStats;
import cz.sollalor.resources.Player;
import cz.sollalor.resources.PlayerStats;
import cz.sollalor.rest.GoalieStatsList;
import cz.sollalor.rest.PlayerStatsList;
import cz.sollalor.rest.TechnicalResources;

import java.text.SimpleDateFormat;

public class PlayerActivity extends Activity {
	public static final String EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID";

	@Bean
	MenuComponent menuComponent;

	TextView topBarTitle;

	TextView name;

	@Bean
	CacheImageDownloader downloader;

	ImageView imageView;

	TextView position;

	TextView goals;

	TextView assist;

	TextView points;

	TextView games;

	TextView born;

	TextView weight;

	TextView height;

	TextView stick;

	TextView plusminus;

	TextView pim;

	LinearLayout goalieStrip;

	LinearLayout playerStrip;

	TextView statg_a;

	TextView statg_m;

	TextView statg_p;

	TextView statg_tm;

	TextView statg_z;

	TextView statg_u;

	Integer playerId;

	@Bean
	CacheRestClient restClient;

	@Bean
	ErrorDialog errorDialog;

	Player player;

	TechnicalResources technicalResource;

	String serverComError;

	ProgressDialog progressDialog;

	String loadingString;

	void afterView() {
		topBarTitle.setText("");
		technicalResource = restClient.getTechnicalResource();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menuComponent.showBanner();
		// Both strips start hidden on every resume, so a strip stays hidden when no stats row
		// matches this player.
		goalieStrip.setVisibility(View.GONE);
		playerStrip.setVisibility(View.GONE);
		showProgress();
		PlayerStatsList ps;
		try {
			ps = restClient.getPlayerStats();
			GoalieStatsList gs = restClient.getGoalieStats();
			player = restClient.getPlayer(playerId).player;
			if (player != null) {
				if (player.getPhotoUrl() != null) {
					imageView.setImageBitmap(downloader.getImage(player.getPhotoUrl()));
				}
				name.setText(player.getName() + " " + player.getSurname() + " #" + player.getNumber());
				String shortPos = player.getPosition();
				// Codes g and b mark a goalie. Every other code, including unknown ones, takes the
				// skater branch.
				if (shortPos.equalsIgnoreCase("g") || shortPos.equalsIgnoreCase("b")) {
					GoalieStats stats = getGoalieForPlayerId(gs);
					if (stats != null) {
						goalieStrip.setVisibility(View.VISIBLE);
						statg_a.setText("" + stats.getAssists());
						statg_m.setText("" + stats.getMinutes());
						statg_p.setText("" + stats.getAverage());
						statg_tm.setText("" + stats.getPim());
						statg_z.setText("" + stats.getGames());
						statg_u.setText("" + stats.getSavesPercentage());
					}

				} else {
					PlayerStats stats = getPlayerForPlayerId(ps);
					if (stats != null) {
						playerStrip.setVisibility(View.VISIBLE);
						goals.setText("" + stats.getGoals());
						assist.setText("" + stats.getAssists());
						// Points are derived as goals plus assists, so 12 goals and 8 assists show
						// 20.
						points.setText("" + (stats.getGoals() + stats.getAssists()));
						games.setText("" + stats.getGames());
						plusminus.setText("" + stats.getPlusMinus());
						pim.setText("" + stats.getPim());
					}
				}
				position.setText(getPositionName(shortPos));
				// Formats as day.month.year with zero padding, so 5 March 1990 shows 05.03.1990.
				born.setText(new SimpleDateFormat("dd.MM.yyyy").format(player.getBirth()));
				weight.setText(player.getWeight());
				height.setText(player.getHeight());
				stick.setText(player.getStickHandling());
			}
			hideProgress();
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverComError, ex);
		}

	}

	/**
	 * Scans the fetched list and returns the first row whose player id matches playerId. It
	 * returns null when none matches, and the caller then leaves the strip hidden.
	 */
	private PlayerStats getPlayerForPlayerId(PlayerStatsList ps) {
		for (PlayerStats stats : ps.playerstatss) {
			if (stats.getPlayerId() == playerId) {
				return stats;
			}
		}
		return null;
	}

	private GoalieStats getGoalieForPlayerId(GoalieStatsList gs) {
		for (GoalieStats stats : gs.goaliestatss) {
			if (stats.getPlayerId() == playerId) {
				return stats;
			}
		}
		return null;
	}

	/**
	 * Maps position codes case-insensitively: b or g to goalie, u or f to forward, o or d to
	 * defense, and anything else to an empty label.
	 */
	private String getPositionName(String shortPos) {
		if (shortPos.equalsIgnoreCase("b") || shortPos.equalsIgnoreCase("g")) {
			return getString(R.string.goalie);

		} else {
			if (shortPos.equalsIgnoreCase("u") || shortPos.equalsIgnoreCase("f")) {
				return getString(R.string.forward);
			} else if (shortPos.equalsIgnoreCase("o") || shortPos.equalsIgnoreCase("d")) {
				return getString(R.string.defense);
			} else {
				return "";
			}
		}
	}

	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}

	/**
	 * The null check lets this run even when no dialog was shown.
	 */
	void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The profile text must hold an article id as a decimal string. Integer.valueOf throws
	 * NumberFormatException on anything else, which is caught, so no screen opens.
	 */
	void showBioArticle() {
		showProgress();
		try {
			if (player != null && player.getProfileText() != null) {
				Integer articleId = Integer.valueOf(player.getProfileText());
				Intent intent = new Intent(this, ArticleActivity_.class);
				if (articleId != null) {
					intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, articleId);
				}
				startActivity(intent);
			}

		} catch (Exception e) {
			hideProgress();
		}
		hideProgress();

	}
}
