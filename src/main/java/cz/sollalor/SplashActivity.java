/*
 * Runs the startup preload each time the screen resumes: it clears the REST and image caches,
 * refetches articles, media, the last and previous games and both teams' stats, and warms the
 * image cache with previews, logos and the banner. It then starts the main screen with that data
 * as extras and finishes. Any failure shows the server error and reveals the reload button.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MainAppContext;
import cz.sollalor.resources.Media;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.Medias;
import cz.sollalor.rest.TeamStatsItem;
import cz.sollalor.rest.TechnicalResourceConstants;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashActivity extends Activity {
	TextView loadingText;
	
	@Bean
	CacheRestClient restClient;
	
	@Bean
	ErrorDialog errorDialog;

	@Bean
	CacheImageDownloader imageDownloader;
	
	AppPrefs_ appPrefs;
	
	String serverCommunicationError;

	AlarmManager alarmManager;
	
	void afterViews() {
		
	}
	
	MainAppContext ctx;
	
	/**
	 * Set while preload runs and cleared in its finally block, so a call during a running preload
	 * does nothing.
	 */
	boolean updating;
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Hidden on each resume; setButtonVisible shows it again only after a failed preload.
		reloadButton.setVisibility(Button.GONE);
	    preload();
	}
	
	void preload() {
		if (!updating) {
			updating=true;
			try {
				enableLoadingText();
				restClient.invalidateAll();
				imageDownloader.cleanCache();
				restClient.preload(appPrefs.articleCount().get());
				Medias medias = restClient.getLastFewMedias(appPrefs.articleCount().get());
				preloadImages(medias);

				GameItem lastGame = restClient.getLastGame();
				GameItem prevGame = restClient.getPreviousGame();
				// Team stats are looked up by the two team names of the last game.
				TeamStatsItem leftTSI = restClient.getTeamStats(lastGame.game.getTeamLeft());
				TeamStatsItem rightTSI = restClient.getTeamStats(lastGame.game.getTeamRight());
				
				preloadLogos(lastGame);
				preloadBanner();

				Intent i = new Intent(this, MainActivity_.class);
				i.putExtra(MainActivity.EXTRA_MEDIAS, new ArrayList<Media>(Arrays.asList(medias.medias)));
				i.putExtra(MainActivity.EXTRA_LAST_GAME, lastGame);
				i.putExtra(MainActivity.EXTRA_DISABLE_BACK, true);
				i.putExtra(MainActivity.EXTRA_PREV_GAME, prevGame);
				i.putExtra(MainActivity.EXTRA_LEFT_TEAM, leftTSI);
				i.putExtra(MainActivity.EXTRA_RIGHT_TEAM, rightTSI);
				i.putExtra(MainActivity.EXTRA_DISABLE_BACK, true);
				MainAppContext.getCtx().startRefresh();
				// Live mode starts only when the last game carries game data, using that game's
				// date.
				if (lastGame !=null && lastGame.game!=null) {
					MainAppContext.getCtx().startLiveMode(lastGame.game.getDate());
				}
				startActivity(i);
				// Finishing removes the splash from the back stack, so back from the main screen
				// does not return here.
				finish();
			} catch (Exception ex) {
				errorDialog.showMessage(serverCommunicationError, ex);
				setButtonVisible();
			} finally {
				updating=false;
				disableLoadingText();
			}
		}
	}
	
	void enableLoadingText() {
		loadingText.setVisibility(TextView.VISIBLE);
	}
		
	void disableLoadingText() {
		loadingText.setVisibility(TextView.GONE);
	}
	
	/**
	 * Any failure, such as a missing banner id or one that is not a number, is ignored so the
	 * banner never stops startup.
	 */
	private void preloadBanner() throws Exception {
        try {
			Integer bannerId = Integer.valueOf(restClient.getTechnicalResource().get(TechnicalResourceConstants.BANNER_ID));
	        imageDownloader.getPhoto(bannerId, false);		
        } catch (Exception ex) {
        	
        }
	}
	
	Button reloadButton;
	
	void setButtonVisible() {
		reloadButton.setVisibility(Button.VISIBLE);
	}
	
	public void reload() {
		preload();
	}

	/**
	 * Fetches each logo that has a URL; a null game item or game skips both.
	 */
	private void preloadLogos(GameItem lastGame) throws Exception {
		if (lastGame!=null && lastGame.game!=null) {
			if (lastGame.game.getTeamLogoURLLeft()!=null)
				imageDownloader.getPhoto(lastGame.game.getTeamLogoURLLeft(), false);
			if (lastGame.game.getTeamLogoURLRight()!=null)
				imageDownloader.getPhoto(lastGame.game.getTeamLogoURLRight(), false);
		}
	}

	/**
	 * A failure on one preview is ignored so the rest still load; items without a preview are
	 * skipped.
	 */
	void preloadImages(Medias medias) throws Exception {
		for (Media m:medias.medias) {
			try {
				if (m.getPreviewPhoto()!=null)
					imageDownloader.getPhoto(m.getPreviewPhoto(), true);
			} catch (Exception ex) {
				
			}
		}
	}
}
