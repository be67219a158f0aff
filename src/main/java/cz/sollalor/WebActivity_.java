/*
 * Subclass of WebActivity that, before the superclass onCreate, loads two strings, requests a
 * title-less window, attaches four components and copies up to six optional intent extras into
 * fields. It then shows the activity_arena_plan layout. Each setContentView overload finds the web
 * view, layouts and buttons, binds the components and calls afterView. It attaches no click
 * listeners itself.
 */
package cz.sollalor;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;

import java.util.Map;

public final class WebActivity_
    extends WebActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout is activity_arena_plan, which provides the article_webview,
        // linear_layout_web, additional_button and btn_share ids looked up below.
        setContentView(R.layout.activity_arena_plan);
    }

    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        restClient = CacheRestClient_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        imageDownloader = CacheImageDownloader_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        // Every extra is checked on its own; a missing key leaves its field at the superclass
        // value, so a caller can pass only a URL, only a raw resource, or any mix.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_RAW_RESOURCE)) {
                // A raw resource id stored under this key with a type other than Integer throws
                // ClassCastException here.
                rawResourceId = ((Integer) extras_.get(EXTRA_RAW_RESOURCE));
            }
            if (extras_.containsKey(EXTRA_RAW_RESOURCE_REPLACE)) {
                // The cast checks only that the value is a Map; String keys and values are
                // unchecked, hence the annotation on init_.
                replaceRawResource = ((Map<String, String>) extras_.get(EXTRA_RAW_RESOURCE_REPLACE));
            }
            if (extras_.containsKey(EXTRA_URL)) {
                url = ((String) extras_.get(EXTRA_URL));
            }
            if (extras_.containsKey(EXTRA_URL_WEB)) {
                urlWeb = ((String) extras_.get(EXTRA_URL_WEB));
            }
            if (extras_.containsKey(EXTRA_ADDITIONAL_BUTTON_ACTION)) {
                // The additional button's action travels as a whole Intent inside the launching
                // intent's extras.
                additionalButtonIntent = ((Intent) extras_.get(EXTRA_ADDITIONAL_BUTTON_ACTION));
            }
            if (extras_.containsKey(EXTRA_ADDITIONAL_BUTTON_TEXT)) {
                additionalButtonText = ((String) extras_.get(EXTRA_ADDITIONAL_BUTTON_TEXT));
            }
        }
    }

    /**
     * The buttons are only assigned here; any click handling for them is left to afterView or the
     * superclass.
     */
    private void afterSetContentView_() {
        webView = ((WebView) findViewById(R.id.article_webview));
        linearLayout = ((LinearLayout) findViewById(R.id.linear_layout_web));
        additionalButtonLayout = ((FrameLayout) findViewById(R.id.additional_button_layout));
        additionalButton = ((Button) findViewById(R.id.additional_button));
        shareButton = ((ImageButton) findViewById(R.id.btn_share));
        webButton = ((Button) findViewById(R.id.btn_web));
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
        // afterView runs after all six views and the four components are bound.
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
