/*
 * Singleton form of CacheImageDownloader. The first getInstance_ call builds one instance bound to
 * the application context, and later calls return that same instance. The constructor fills
 * cacheRestClient from CacheRestClient_.getInstance_.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CacheImageDownloader_ extends CacheImageDownloader {

    private Context context_;

    private CacheImageDownloader_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Forwards only when the stored context is an Activity. With the application context that
     * getInstance_ stores, it does nothing.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((CacheRestClient_) cacheRestClient).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        cacheRestClient = CacheRestClient_.getInstance_(context_);
    }

    public void rebind(Context context) {
    }

    public static CacheImageDownloader_ getInstance_(Context context) {
        if (instance_ == null) {
            // Later calls ignore their context argument, since the first instance is kept.
            instance_ = new CacheImageDownloader_(context.getApplicationContext());
        }
        return instance_;
    }
    private static CacheImageDownloader_ instance_;

}
