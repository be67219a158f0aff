/*
 * Creates TitleDayAdapter instances with the day names from R.array.days and the context set;
 * rebind repeats this for a new context, reloading the names from its resources.
 * afterSetContentView_ runs afterView only for an Activity context, and findViewById casts the
 * context to Activity.
 */
package cz.sollalor.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.sollalor.R;

public final class TitleDayAdapter_
    extends TitleDayAdapter
{

    private Context context_;

    private TitleDayAdapter_(Context context) {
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
            Activity activity = ((Activity) context_);
        }
        days = context_.getResources().getStringArray(R.array.days);
        context = context_;
    }

    public static TitleDayAdapter_ getInstance_(Context context) {
        return new TitleDayAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
