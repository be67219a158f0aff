/*
 * Background worker started by the Refresh and RefreshLive receivers. It reads EXTRA_LIVE,
 * defaulting to false, and runs the live or the normal update on the IntentService worker thread.
 * The live update re-reads the last game and sends a sticky BROADCAST_UPDATE marked live, finished
 * or scheduled, and stops the live alarm on finished. The normal update restarts the live alarm
 * for a new game, then clears caches and preloads articles. Both swallow every exception, so a
 * failed refresh waits for the next alarm.
 */
package cz.sollalor.components;

import android.app.IntentService;
import android.content.Intent;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.AppPrefs_;
import cz.sollalor.MainActivity;
import cz.sollalor.resources.GameState;
import cz.sollalor.rest.GameItem;

public class RefreshIntentService extends IntentService {
    public final static String EXTRA_LIVE = "EXTRA_LIVE";
    public RefreshIntentService() {
        super("RefreshIntentService");
    }


    @Bean
    CacheRestClient restClient;
    @Bean
    CacheImageDownloader downloader;
    AppPrefs_ appPrefs;

    @Override
    protected void onHandleIntent(Intent intent) {
        final boolean live = intent.getBooleanExtra(EXTRA_LIVE, false);

        synchronize(live);
    }

    void synchronize(boolean live) {
        if (live) {
            liveUpdate();
        } else {
            normalUpdate();
        }
    }

    private void liveUpdate() {
        try {
            restClient.invalidateLastGameCache();
            final GameItem gameItem = restClient.getLastGame();
            if (gameItem.game.getState() == GameState.live) {
                final Intent intent = new Intent(MainActivity.BROADCAST_UPDATE);
                intent.putExtra(MainActivity.BROADCAST_EXTRA_GAME_START, MainActivity.BROADCAST_EXTRA_GAME_START);
                intent.putExtra(MainActivity.BROADCAST_EXTRA_UPDATE, MainActivity.BROADCAST_EXTRA_UPDATE);
                sendStickyBroadcast(intent);
            } else if (gameItem.game.getState() == GameState.finished) {
                // Cancels the repeating RefreshLive alarm once the game has finished, which ends
                // live updates.
                MainAppContext.getCtx().stopLiveMode();
                final Intent intent = new Intent(MainActivity.BROADCAST_UPDATE);
                intent.putExtra(MainActivity.BROADCAST_EXTRA_GAME_STOP, MainActivity.BROADCAST_EXTRA_GAME_STOP);
                sendStickyBroadcast(intent);
            } else {
                final Intent intent = new Intent(MainActivity.BROADCAST_UPDATE);
                intent.putExtra(MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED, MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED);
                sendStickyBroadcast(intent);
            }
        } catch (Exception ex) {
        }
    }

    private void normalUpdate() {
        try {
            final GameItem lastGame = restClient.getLastGame();
            // The live alarm is restarted at the game's start time only when the id differs from
            // the stored lastGameId, which then takes the new id.
            if (gameIdIsDifferent(lastGame)) {
                appPrefs.lastGameId().put(lastGame.game.getId());
                MainAppContext.getCtx().stopLiveMode();
                final Intent intent = new Intent(MainActivity.BROADCAST_UPDATE);
                intent.putExtra(MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED, MainActivity.BROADCAST_EXTRA_GAME_SCHEDULED);
                sendStickyBroadcast(intent);
                // Schedules live refreshes from the new game's date; AlarmManager fires at once if
                // that date has passed.
                MainAppContext.getCtx().startLiveMode(lastGame.game.getDate());
            }

            // Caches are cleared before the two loads below, and both loads take the articleCount
            // preference.
            restClient.invalidateAll();

            downloader.cleanCache();
            restClient.getLastFewMedias(appPrefs.articleCount().get());

            restClient.preload(appPrefs.articleCount().get());
        } catch (Exception ex) {
        }
    }

    private boolean gameIdIsDifferent(GameItem lastGame) {
        // Unboxes the game id and compares it with the stored int; a null id throws, and
        // normalUpdate's catch swallows it.
        return lastGame.game.getId().intValue() != appPrefs.lastGameId().get();
    }

}
