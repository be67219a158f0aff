/*
 * Builds a ListItemView by inflating item_arena_other into it once and binding text to
 * arena_other_timer_text. The static build method triggers this right after construction, so bind
 * works on the view it returns.
 */
package cz.sollalor.listview;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class ListItemView_
    extends ListItemView
{

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public ListItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
    }

    private void afterSetContentView_() {
        text = ((TextView) findViewById(R.id.arena_other_timer_text));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeat call from inflating the layout a second time.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.item_arena_other, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static ListItemView build(Context context) {
        ListItemView_ instance = new ListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

}
