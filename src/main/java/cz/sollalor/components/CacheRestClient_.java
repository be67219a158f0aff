/*
 * Keeps one CacheRestClient per process. The first getInstance_ call builds it from the
 * application context, and init_ sets restClient to a new RestClient_ before calling afterInject.
 * Later calls return that same object whatever context they pass, and rebind does nothing.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.sollalor.rest.RestClient_;

public final class CacheRestClient_
    extends CacheRestClient
{

    private Context context_;
    private static CacheRestClient_ instance_;

    private CacheRestClient_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        }
    }

    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // Assigned before afterInject, which runs last in init_.
        restClient = new RestClient_();
        afterInject();
    }

    public static CacheRestClient_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new CacheRestClient_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
