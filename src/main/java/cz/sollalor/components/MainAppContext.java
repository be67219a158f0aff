/*
 * Application subclass that holds process-wide state and schedules the repeating refresh alarms.
 * startRefresh fires the Refresh receiver every normalRefreshInterval ms from now. startLiveMode
 * fires RefreshLive from a given time at liveRefreshInterval and keeps its PendingIntent, so
 * stopLiveMode can cancel it. appPrefs and alarmManager are filled by the subclass in onCreate, so
 * the alarm methods work only after that.
 */
package cz.sollalor.components;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.googlecode.androidannotations.annotations.EApplication;

import cz.sollalor.AppPrefs_;
import cz.sollalor.resources.SocialMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EApplication
public class MainAppContext extends Application {
    /**
     * Set in the constructor; getCtx returns null until the Application is built.
     */
    private static MainAppContext ctx;

    private boolean bannerClosed;

    AppPrefs_ appPrefs;

    PendingIntent livePendingIntent;
    AlarmManager alarmManager;

    private boolean facebookAuthorized;
    private List<SocialMessage> lastSyncFacebook = new ArrayList<SocialMessage>();
    private long facebookLastSync;

    public MainAppContext() {
        ctx = this;
        // Logs the throwable, then hands it on to the platform's handler, so the crash still ends
        // the app.
        final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("sollalor", "Error: " + ex.getMessage(), ex);
                platformHandler.uncaughtException(thread, ex);
            }
        });
    }


    public static MainAppContext getCtx() {
        return ctx;
    }

    public boolean isBannerClosed() {
        return bannerClosed;
    }

    public void setBannerClosed(boolean bannerClosed) {
        this.bannerClosed = bannerClosed;
    }

    public boolean syncFacebook() {
        // True once normalRefreshInterval ms have passed since facebookLastSync. Example: last
        // sync 1,000,000, interval 600,000, now 1,500,000 gives 500,000, so false.
        return System.currentTimeMillis() - facebookLastSync >= appPrefs.normalRefreshInterval().get();
    }

    public void setFacebookLastSync(long facebookLastSync) {
        this.facebookLastSync = facebookLastSync;
    }

    public void stopLiveMode() {
        if (livePendingIntent != null) {
            alarmManager.cancel(livePendingIntent);
            livePendingIntent = null;
        }
    }

    public void startLiveMode(Date date) {
        Intent intent = new Intent(getApplicationContext(), RefreshLive.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code and intent,
        // then makes a new one.
        PendingIntent livePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), RefreshLive.PENDING_INTENT_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // AlarmManager matches alarms by intent, so this removes a live alarm left by an earlier
        // call before the new one is set.
        alarmManager.cancel(livePendingIntent);
        // Goes through getCtx because the local variable shadows the field of the same name.
        getCtx().setLivePendingIntent(livePendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), appPrefs.liveRefreshInterval().get(), livePendingIntent);
    }

    public void startRefresh() {
        Intent intent = new Intent(this, Refresh.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Refresh.PENDING_INTENT_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), appPrefs.normalRefreshInterval().get(), pendingIntent);
    }

    public void setLivePendingIntent(PendingIntent livePendingIntent) {
        this.livePendingIntent = livePendingIntent;
    }

    public boolean isFacebookAuthorized() {
        return facebookAuthorized;
    }

    public void setFacebookAuthorized(boolean facebookAuthorized) {
        this.facebookAuthorized = facebookAuthorized;
    }

    public List<SocialMessage> getLastSyncFacebook() {
        return lastSyncFacebook;
    }
}
