/*
 * Creates EventAdapter instances for a context, storing it in context and injecting the
 * CacheRestClient_ instance obtained for it; each getInstance_ call returns a new adapter. rebind
 * swaps in another context and repeats the injection. afterSetContentView_ forwards to the rest
 * client only for an Activity context, and findViewById casts the context to Activity.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.sollalor.components.CacheRestClient_;

public final class EventAdapter_
    extends EventAdapter
{

    private Context context_;

    private EventAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((CacheRestClient_) restClient).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        context = context_;
        restClient = CacheRestClient_.getInstance_(context_);
    }

    public static EventAdapter_ getInstance_(Context context) {
        return new EventAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
