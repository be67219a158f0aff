/*
 * Concrete subclass that wires up TitleDayItemView. The constructor takes the rest client from the
 * shared CacheRestClient_ instance. The first onFinishInflate inflates the day-title layout into
 * this view, looks up the text view and then lets the client run its own after-layout step. build
 * calls onFinishInflate itself, because a view made with the constructor is not inflated from XML
 * and so the framework never calls it.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;
import cz.sollalor.components.CacheRestClient_;

public final class TitleDayItemView_ extends TitleDayItemView {

    private Context context_;
    /**
     * Stops a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean mAlreadyInflated_ = false;

    public TitleDayItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        restClient = CacheRestClient_.getInstance_(context_);
    }

    private void afterSetContentView_() {
        text = ((TextView) findViewById(R.id.day_text));
        ((CacheRestClient_) restClient).afterSetContentView_();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_day_title, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static TitleDayItemView build(Context context) {
        TitleDayItemView_ instance = new TitleDayItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
