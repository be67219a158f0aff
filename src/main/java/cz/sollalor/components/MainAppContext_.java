/*
 * In onCreate, creates appPrefs and fetches the AlarmManager before the base onCreate runs, so
 * MainAppContext's alarm methods find both set.
 */
package cz.sollalor.components;

import android.app.AlarmManager;
import android.content.Context;

import cz.sollalor.AppPrefs_;

public final class MainAppContext_
    extends MainAppContext
{


    private void init_() {
        appPrefs = new AppPrefs_(this);
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
    }

    public void onCreate() {
        init_();
        super.onCreate();
    }

}
