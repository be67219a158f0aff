/*
 * Binds FeedbackActivity to activity_feedback in three steps. init_ sets the strings, the no-title
 * window feature and the shared components before super.onCreate runs, and setContentView then
 * inflates the layout. The overridden setContentView calls afterSetContentView_, which finds the
 * title and edit views, hooks the send button to sendFeedback, lets each component bind to the
 * view and ends with afterView.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;

public final class FeedbackActivity_
    extends FeedbackActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: requestWindowFeature inside init_ must happen before any content is
        // set, and the superclass onCreate can already use the injected fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog = ErrorDialog_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
    }

    private void afterSetContentView_() {
        textViewTitle = ((TextView) findViewById(R.id.top_bar_title));
        feedbackEdit = ((EditText) findViewById(R.id.feedback_edit));
        View view_btn_send_feedback = findViewById(R.id.btn_send_feedback);
        // The send handler is attached only if the layout has that button; without it the screen
        // has no send action, and nothing throws.
        if (view_btn_send_feedback!= null) {
            view_btn_send_feedback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.sendFeedback();
                }

            }
            );
        }
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

}
