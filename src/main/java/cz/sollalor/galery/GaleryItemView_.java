/*
 * Builds a GaleryItemView in code: the constructor gets a CacheImageDownloader_ for the view's
 * context, and onFinishInflate inflates item_galery into the view once, finds imageView and calls
 * the downloader's afterSetContentView_. The static build method runs onFinishInflate right after
 * construction, because a view created with new receives no such call from the framework.
 */
package cz.sollalor.galery;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cz.sollalor.R;
import cz.sollalor.components.CacheImageDownloader_;

public final class GaleryItemView_
    extends GaleryItemView
{

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public GaleryItemView_(Context context) {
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
     * Runs after inflate so the image id exists among this view's children; the downloader is
     * already set by the constructor.
     */
    private void afterSetContentView_() {
        imageView = ((ImageView) findViewById(R.id.galery_item_image));
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeat call from inflating the layout again and adding duplicate
        // children.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_galery, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static GaleryItemView build(Context context) {
        GaleryItemView_ instance = new GaleryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
