/*
 * Completes the plain event row: build constructs it and calls onFinishInflate, which inflates
 * item_event into the view once and looks up event_item_image; no components are injected.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cz.sollalor.R;

public final class EventItemView_
    extends EventItemView
{

    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public EventItemView_(Context context) {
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
        image = ((ImageView) findViewById(R.id.event_item_image));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a later onFinishInflate call from adding the layout a second time.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_event, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static EventItemView build(Context context) {
        EventItemView_ instance = new EventItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
