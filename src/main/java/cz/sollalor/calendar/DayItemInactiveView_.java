/*
 * Completes the inactive day cell: build constructs it and calls onFinishInflate itself, which
 * inflates item_day_inactive into the view and looks up date_text, so the cell is ready for bind
 * without a layout inflater.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class DayItemInactiveView_
    extends DayItemInactiveView
{

    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public DayItemInactiveView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    private void afterSetContentView_() {
        text = ((TextView) findViewById(R.id.date_text));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to once even if onFinishInflate runs again later.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_day_inactive, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static DayItemInactiveView build(Context context) {
        DayItemInactiveView_ instance = new DayItemInactiveView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
