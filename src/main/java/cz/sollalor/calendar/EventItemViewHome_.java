/*
 * Completes the home game row: the constructor injects the CacheImageDownloader_ instance for the
 * view's context, then build calls onFinishInflate to inflate item_event_home once, look up the
 * image and label, and pass afterSetContentView_ on to the downloader. The downloader therefore
 * exists before inflation and is notified only after the views are found.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cz.sollalor.R;
import cz.sollalor.components.CacheImageDownloader_;

public final class EventItemViewHome_
    extends EventItemViewHome
{

    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public EventItemViewHome_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        imageDownloader = CacheImageDownloader_.getInstance_(context_);
    }

    private void afterSetContentView_() {
        image = ((ImageView) findViewById(R.id.event_item_image));
        label = ((TextView) findViewById(R.id.event_item_label));
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_event_home, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static EventItemViewHome build(Context context) {
        EventItemViewHome_ instance = new EventItemViewHome_(context);
        instance.onFinishInflate();
        return instance;
    }

}
