/*
 * Shows a page in a WebView from one of three sources, chosen in load with urlWeb first, then url,
 * then rawResourceId. urlWeb is loaded directly; url is fetched through imageDownloader.getArticle
 * and the raw resource is read from the app's resources, and both then pass through
 * replaceRawResource and are loaded as HTML text. load shows a progress dialog that the
 * WebViewClient callbacks close when the page finishes or fails. onResume reloads the page every
 * time and shows a bottom button that starts the caller's intent when both button extras were
 * given.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;

import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class WebActivity extends Activity {

    @Bean
    CacheRestClient restClient;

    @Bean
    MenuComponent menuComponent;

    @Bean
    ErrorDialog errorDialog;

    WebView webView;

    Integer rawResourceId;
    Map<String, String> replaceRawResource;
    String title;
    String url;
    String urlWeb;

    String loadingString;
    String serverCommunicationError;

    ProgressDialog progressDialog;

    Intent additionalButtonIntent;
    String additionalButtonText;

    LinearLayout linearLayout;

    FrameLayout additionalButtonLayout;
    Button additionalButton;

    ImageButton shareButton;

    Button webButton;

    /**
     * Intent extra keys for callers; TicketingActivity passes EXTRA_URL with the two
     * additional-button extras, the action being an Intent that the button starts.
     */
    public static final String EXTRA_ADDITIONAL_BUTTON_ACTION = "EXTRA_ADDITIONAL_BUTTON_ACTION";
    public static final String EXTRA_ADDITIONAL_BUTTON_TEXT = "EXTRA_ADDITIONAL_BUTTON_TEXT";
    public static final String EXTRA_RAW_RESOURCE = "extraRawResource";
    public static final String EXTRA_TITLE = "extraTitle";
    public static final String EXTRA_URL = "extraUrl";
    public static final String EXTRA_URL_WEB = "extraUrlWeb";
    public static final String EXTRA_RAW_RESOURCE_REPLACE = "extraRawResourceReplace";

    /**
     * Each end of a load (finish, network error, SSL error, redirect loop) closes the progress
     * dialog, so a failed page does not leave it on screen.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
            hideProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            hideProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            hideProgress();
        }
    };

    void afterView() {
        // Optional controls start hidden: the extra button's layout (onResume may show it), the
        // share button's parent container and the web button.
        additionalButtonLayout.setVisibility(View.GONE);
        additionalButton.setText(additionalButtonText);

        ((View) shareButton.getParent()).setVisibility(View.GONE);
        webButton.setVisibility(View.GONE);

        setupArticlePageString();

        webView.setWebViewClient(client);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        if (urlWeb != null) {
            // A URL ending in the letters jpg or png, such as .../logo.png, is treated as a bare
            // image: the page is zoomed out in overview mode so the whole picture fits first.
            if (urlWeb.endsWith("jpg") || urlWeb.endsWith("png")) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
            }
        }

        if (additionalButton != null) {
            additionalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(additionalButtonIntent);
                }
            });
        }
    }

    private String articlePageHtml;

    /**
     * Reads the raw resource, if any, into articlePageHtml; a read failure shows the error dialog
     * instead, and the stream is closed either way.
     */
    private void setupArticlePageString() {

        if (rawResourceId != null) {

            InputStream is = null;

            try {
                is = getResources().openRawResource(rawResourceId);
                articlePageHtml = IOUtils.toString(is);
            } catch (Exception e) {
                errorDialog.showMessage(serverCommunicationError, e);
            } finally {
                IOUtils.closeQuietly(is);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The bar appears only when both extras are present; the 90-pixel bottom padding keeps the
        // content clear of it.
        if(additionalButtonText != null && additionalButtonIntent != null) {
            additionalButtonLayout.setVisibility(View.VISIBLE);
            linearLayout.setPadding(0, 0, 0, 90);
        } else {
            additionalButtonLayout.setVisibility(View.GONE);
        }

        menuComponent.showBanner();

        // Runs on every resume, so returning to the activity reloads the page with a fresh
        // progress dialog.
        load();
    }

    void showProgress() {
        // Each call creates a new dialog and keeps only the latest reference for hideProgress.
        progressDialog = ProgressDialog.show(this, "", loadingString);
    }

    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Paths that start no WebView load must close the dialog themselves: the no-source branch and
     * any exception, e.g. getArticle failing, which also shows the server error dialog.
     */
    void load() {

        showProgress();

        try {
            if (urlWeb != null) {
                webView.loadUrl(urlWeb);
            } else if (url != null) {
                webView.loadDataWithBaseURL("", createArticlePage(url, null), "text/html", "UTF-8", "");
            } else if (rawResourceId != null) {
                webView.loadDataWithBaseURL("", createArticlePage(null, rawResourceId), "text/html", "UTF-8", "");
            } else {
                hideProgress();
            }
        } catch (Exception ex) {
            hideProgress();
            errorDialog.showMessage(serverCommunicationError, ex);
        }
    }

    @Bean
    CacheImageDownloader imageDownloader;

    private String createArticlePage(String url, Integer rawResourceId) {

        String page;

        // url wins; the resource id is used only when url is null, and load passes null url only
        // together with a non-null id.
        if (url == null) {
            page = getPageFromResource(rawResourceId);
        } else {

            page = imageDownloader.getArticle(url);
        }

        // keys and values are taken as literal text
        if (replaceRawResource != null) {
            for (Map.Entry<String, String> e : replaceRawResource.entrySet()) {
                // "$" and "\" in values are kept as they are. Each replacement works on the
                // previous result, so map order matters.
                page = page.replace(e.getKey(), e.getValue());
            }
        }

        return page;
    }

    /**
     * Returns the resource text, or an empty string after showing the error dialog if reading
     * fails, so the caller still gets a blank page.
     */
    String getPageFromResource(int resourceId) {

        InputStream is = null;

        try {
            is = getResources().openRawResource(resourceId);

            return IOUtils.toString(is);

        } catch (Exception e) {
            errorDialog.showMessage(serverCommunicationError, e);
        } finally {
            IOUtils.closeQuietly(is);
        }

        return "";
    }

}
