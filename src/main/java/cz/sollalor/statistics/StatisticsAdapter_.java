/*
 * Builds the adapter for a Context. getInstance_ stores the Context, and init_ copies it into the
 * inherited context field that getView passes to the row view builders. rebind replaces it the
 * same way.
 */
package cz.sollalor.statistics;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class StatisticsAdapter_ extends StatisticsAdapter {

    private Context context_;

    private StatisticsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            afterView();
        }
    }

    /**
     * Works only with an Activity context; any other Context fails the cast.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        context = context_;
    }

    public static StatisticsAdapter_ getInstance_(Context context) {
        return new StatisticsAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
