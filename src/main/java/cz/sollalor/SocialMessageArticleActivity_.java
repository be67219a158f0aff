/*
 * Subclass of SocialMessageArticleActivity that loads two strings, requests a title-less window,
 * attaches the menu, REST client and error dialog, and takes the SocialMessage passed in the
 * intent, all before the superclass onCreate. It then sets a layout. Each setContentView overload
 * finds the web view and button views, wires the share button, binds the components to the window
 * and calls afterView last.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.resources.SocialMessage;

public final class SocialMessageArticleActivity_
    extends SocialMessageArticleActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout is activity_arena_plan, the same one WebActivity_ shows, and it provides the
        // article_webview, additional_button_layout and btn_web ids looked up below.
        setContentView(R.layout.activity_arena_plan);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuComponent = MenuComponent_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no EXTRA_SOCIAL_MESSAGE key, socialMessage keeps the value the
        // superclass gives it. A value of another type under the key throws ClassCastException.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_SOCIAL_MESSAGE)) {
                socialMessage = ((SocialMessage) extras_.get(EXTRA_SOCIAL_MESSAGE));
            }
        }
    }

    private void afterSetContentView_() {
        webView = ((WebView) findViewById(R.id.article_webview));
        additionalButtonLayout = ((FrameLayout) findViewById(R.id.additional_button_layout));
        webButton = ((Button) findViewById(R.id.btn_web));
        View view_btn_share = findViewById(R.id.btn_share);
        // share is wired only when the layout contains btn_share.
        if (view_btn_share!= null) {
            view_btn_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialMessageArticleActivity_.this.share();
                }

            }
            );
        }
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        // afterView runs after the web view, the buttons and all components are bound.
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
