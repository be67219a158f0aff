/*
 * Subclass of SplashActivity that assigns the error text, a title-less window, a new AppPrefs_,
 * the REST client, error dialog and image downloader before the superclass onCreate, then shows
 * activity_splash. Each setContentView overload finds the loading text and reload button, wires
 * the button to reload and binds the components to the window. It finishes by calling afterViews,
 * not afterView as the other screens do.
 */
package cz.sollalor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;

public final class SplashActivity_
    extends SplashActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    private void init_(Bundle savedInstanceState) {
        serverCommunicationError = this.getResources().getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fresh AppPrefs_ is built for each activity instance over this context.
        appPrefs = new AppPrefs_(this);
        restClient = CacheRestClient_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        imageDownloader = CacheImageDownloader_.getInstance_(this);
    }

    private void afterSetContentView_() {
        loadingText = ((TextView) findViewById(R.id.loading_txt));
        reloadButton = ((Button) findViewById(R.id.btn_reload));
        // reload is wired only when the layout contains btn_reload; otherwise reloadButton stays
        // null.
        if (reloadButton!= null) {
            reloadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SplashActivity_.this.reload();
                }

            }
            );
        }
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
        // afterViews runs after loadingText, reloadButton and the three components are bound.
        afterViews();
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
