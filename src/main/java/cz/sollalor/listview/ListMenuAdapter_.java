/*
 * Wraps ListMenuAdapter with its context: getInstance_ makes a new instance each time, init_ fills
 * the inherited context field, and afterSetContentView_ runs afterView only for an Activity
 * context.
 */
package cz.sollalor.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ListMenuAdapter_
    extends ListMenuAdapter
{

    private Context context_;

    private ListMenuAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            afterView();
        }
    }

    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
        }
        context = context_;
    }

    public static ListMenuAdapter_ getInstance_(Context context) {
        return new ListMenuAdapter_(context);
    }

    /**
     * Swaps the context and reruns init_, so the inherited context field follows the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
