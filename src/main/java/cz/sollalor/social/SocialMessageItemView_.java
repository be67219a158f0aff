/*
 * Creates message row views in code. build constructs the view and then calls onFinishInflate
 * itself. That call inflates the item layout into the view and fills the three TextView fields, so
 * the result is ready for bind.
 */
package cz.sollalor.social;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cz.sollalor.R;

public final class SocialMessageItemView_ extends SocialMessageItemView {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public SocialMessageItemView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
    }

    private void afterSetContentView_() {
        txtMessage = ((TextView) findViewById(R.id.soc_message_item_message));
        txtAuthor = ((TextView) findViewById(R.id.soc_message_item_author));
        txtDate = ((TextView) findViewById(R.id.soc_message_item_date));
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once per instance, even if the framework calls this
        // method again.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as root attaches the layout's children to this LinearLayout.
            inflate(getContext(), R.layout.item_social_message, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static SocialMessageItemView build(Context context) {
        SocialMessageItemView_ instance = new SocialMessageItemView_(context);
        // Without this call the TextViews stay null and bind would throw.
        instance.onFinishInflate();
        return instance;
    }

}
