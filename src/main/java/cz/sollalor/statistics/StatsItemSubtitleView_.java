/*
 * Builds subtitle rows in code. build creates the view and calls onFinishInflate itself. That call
 * inflates the subtitle layout into the view and looks up the three column TextViews, so bind
 * works right after build.
 */
package cz.sollalor.statistics;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class StatsItemSubtitleView_ extends StatsItemSubtitleView {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public StatsItemSubtitleView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
    }

    private void afterSetContentView_() {
        col3 = ((TextView) findViewById(R.id.col3));
        col2 = ((TextView) findViewById(R.id.col2));
        col1 = ((TextView) findViewById(R.id.col1));
    }

    @Override
    public void onFinishInflate() {
        // With the flag set, a repeated call, such as one made by the framework after XML
        // inflation, does not add the layout's children a second time.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_stat_subtitle, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static StatsItemSubtitleView build(Context context) {
        StatsItemSubtitleView_ instance = new StatsItemSubtitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
