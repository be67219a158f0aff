/*
 * Wraps GaleryAdapter with its context: getInstance_ builds a new instance on every call, init_
 * copies the context into the inherited context field, and afterSetContentView_ runs afterView
 * only when that context is an Activity.
 */
package cz.sollalor.galery;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class GaleryAdapter_
    extends GaleryAdapter
{

    private Context context_;

    private GaleryAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            afterView();
        }
    }

    /**
     * Needs an Activity context; any other Context fails the cast.
     */
    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
        }
        context = context_;
    }

    public static GaleryAdapter_ getInstance_(Context context) {
        return new GaleryAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
