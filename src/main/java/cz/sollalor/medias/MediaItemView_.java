/*
 * Builds a ready-to-use MediaItemView. The constructor takes the image downloader from
 * CacheImageDownloader_. build then calls onFinishInflate by hand, which inflates item_media into
 * this view, looks up the four child views and lets the downloader finish its setup. bind relies
 * on all of this having happened.
 */
package cz.sollalor.medias;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cz.sollalor.R;
import cz.sollalor.components.CacheImageDownloader_;

public final class MediaItemView_ extends MediaItemView {

    private Context context_;

    /**
     * Guards against a second inflate if onFinishInflate runs again, which would add the layout's
     * children a second time.
     */
    private boolean mAlreadyInflated_ = false;

    public MediaItemView_(Context context) {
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
     * The ids must exist in item_media; a missing one leaves a null field that bind will
     * dereference.
     */
    private void afterSetContentView_() {
        date = (TextView) findViewById(R.id.media_item_date);
        title = (TextView) findViewById(R.id.media_item_title);
        imageViewOverlay = (ImageView) findViewById(R.id.media_item_image_overlay);
        imageView = (ImageView) findViewById(R.id.media_item_image);
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_media, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Always returns an inflated MediaItemView_ typed as its base class.
     */
    public static MediaItemView build(Context context) {
        MediaItemView_ instance = new MediaItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
