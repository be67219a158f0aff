/*
 * Creates MediaAdapter instances through getInstance_, a new adapter on each call. It copies the
 * given context into the adapter's context field, which getView passes on when it builds row
 * views.
 */
package cz.sollalor.medias;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class MediaAdapter_ extends MediaAdapter {
    private Context context_;

    private MediaAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * afterView runs only when the stored context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            afterView();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = (Activity) context_;
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
        }
        context = context_;
    }

    public static MediaAdapter_ getInstance_(Context context) {
        return new MediaAdapter_(context);
    }

    /**
     * Replaces the context used for rows built from now on. Rows built before keep their old
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
