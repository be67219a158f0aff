/*
 * Checks the splash screen in three cases. In the first, a successful preload starts the home
 * screen with the preloaded data as extras, schedules the periodic Refresh alarm and finishes. In
 * the second, building MainAppContext_ must leave a crash still reaching the handler that was
 * installed before it. In the third, a server that refuses connections leads to an error dialog
 * and a retry button that preloads again.
 */
package cz.sollalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cz.sollalor.components.MainAppContext_;
import cz.sollalor.components.Refresh;
import cz.sollalor.resources.GameState;
import cz.sollalor.rest.GameItem;
import cz.sollalor.rest.TeamStatsItem;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashTest extends AppTestBase {

    @Test
    public void preloadOpensHomeWithItsExtrasSetsTheRefreshAlarmAndFinishes() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();

        // The intent carries its data as serializable extras: ten medias, the upcoming game in the
        // scheduled state as lastGame, the finished game as prevGame, and the two teams'
        // statistics.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals(10, ((ArrayList<?>) home.getSerializableExtra("medias")).size());
        assertEquals(GameState.scheduled, ((GameItem) home.getSerializableExtra("lastGame")).game.getState());
        assertEquals(GameState.finished, ((GameItem) home.getSerializableExtra("prevGame")).game.getState());
        assertEquals("PCE", ((TeamStatsItem) home.getSerializableExtra("leftTeam")).teamstats.getTeamShortcut());
        assertEquals("HRA", ((TeamStatsItem) home.getSerializableExtra("rightTeam")).teamstats.getTeamShortcut());
        assertTrue(home.getBooleanExtra("disableBack", false));
        // More than one alarm may be scheduled, so the loop searches all of them for one that
        // repeats every 5*60*1000 = 300000 ms and whose PendingIntent targets Refresh.
        boolean refresh = false;
        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            refresh |= alarm.interval == 5 * 60 * 1000 && Refresh.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(refresh);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsHandedOnToThePlatformsHandler() {
        List<Throwable> platform = new ArrayList<Throwable>();
        // The list records every throwable that reaches the handler set here. After
        // MainAppContext_ is built, the test requires a crash that goes to whatever default
        // handler is then installed to arrive there exactly once.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> platform.add(ex));
        new MainAppContext_();
        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Comparing with a singleton list requires exactly one delivery of that same exception
        // instance.
        assertEquals(Collections.singletonList(crash), platform);
    }

    @Test
    public void unreachableServerShowsTheErrorAndRetryPreloadsAgain() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing it at once leaves a port on the loopback
        // address that nothing listens on. Connections to it are then refused instead of hanging.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // All REST requests now go to the closed port, so the preload fails.
        pointAt("http://127.0.0.1:" + port + "/sollalor/rest/");
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        idle();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.error), shadowOf(error).getTitle());
        assertEquals(splash.getString(R.string.server_communication_error), shadowOf(error).getMessage());
        // When the preload fails, no home screen is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        View retry = splash.findViewById(R.id.btn_reload);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        idle();
        // The retry preloads again, and that fails again and shows a new dialog, so the latest
        // dialog is no longer the first one.
        assertNotSame(error, ShadowAlertDialog.getLatestAlertDialog());
    }
}
