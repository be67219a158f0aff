/*
 * Builds a ready-to-use FirstMediaItemView. The constructor takes the image downloader from
 * CacheImageDownloader_. build then calls onFinishInflate by hand, which inflates item_first_media
 * into this view, looks up the four child views and lets the downloader finish its setup. Only
 * after these steps are the fields that bind reads non-null.
 */
package cz.sollalor.medias;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cz.sollalor.R;
import cz.sollalor.components.CacheImageDownloader_;

public final class FirstMediaItemView_ extends FirstMediaItemView {
    private Context context_;
    /**
     * onFinishInflate can run more than once, once by hand from build and again if the framework
     * calls it. This flag makes the layout inflate only once, because each inflate adds another
     * copy of the children to this view.
     */
    private boolean mAlreadyInflated_ = false;

    public FirstMediaItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
        imageDownloader = CacheImageDownloader_.getInstance_(context_);
    }

    /**
     * The ids must match views in item_first_media; a missing id leaves that field null, and bind
     * then throws.
     */
    private void afterSetContentView_() {
        imageView = (ImageView) findViewById(R.id.media_item_image);
        date = (TextView) findViewById(R.id.media_item_date);
        title = (TextView) findViewById(R.id.media_item_title);
        imageViewOverlay = (ImageView) findViewById(R.id.media_item_image_overlay);
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_first_media, this);
            afterSetContentView_();
        }
        // The superclass hook runs on every call, including calls after the first, when inflation
        // is skipped.
        super.onFinishInflate();
    }

    /**
     * Returns the base type so callers use only bind, but the object is always this subclass,
     * already inflated and wired.
     */
    public static FirstMediaItemView build(Context context) {
        FirstMediaItemView_ instance = new FirstMediaItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
