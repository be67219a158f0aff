/*
 * Builds player rows in code. build creates the view and calls onFinishInflate directly. That call
 * inflates the player layout into the view and looks up col1 to col3, so the view can be bound
 * straight away.
 */
package cz.sollalor.statistics;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class StatsItemPlayerView_ extends StatsItemPlayerView {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public StatsItemPlayerView_(Context context) {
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
        col2 = ((TextView) findViewById(R.id.col2));
        col1 = ((TextView) findViewById(R.id.col1));
        col3 = ((TextView) findViewById(R.id.col3));
    }

    @Override
    public void onFinishInflate() {
        // Guarding with the flag keeps a later call, such as one made by the framework after XML
        // inflation, from inflating the layout's children twice.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_stat_player, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static StatsItemPlayerView build(Context context) {
        StatsItemPlayerView_ instance = new StatsItemPlayerView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
