/*
 * Shows one social message as an HTML page in a WebView by filling a raw-resource template with
 * its date, author and text. afterView reads the template once and attaches a client that closes
 * the progress dialog when the page finishes. Each onResume then calls load, which opens the
 * dialog and renders the page. share opens a browser view according to the message type, and
 * getImageUrl looks up a photo address through the REST client.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.DateFormatter;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.SocialMessage;
import cz.sollalor.resources.SocialMessageType;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class SocialMessageArticleActivity extends Activity {

	public static final String EXTRA_SOCIAL_MESSAGE = "social_message";
	
	WebView webView;
	
	FrameLayout additionalButtonLayout;
	
	Button webButton;
	
	@Bean
	MenuComponent menuComponent;	
	
	@Bean
	CacheRestClient restClient;
	
	@Bean
	ErrorDialog errorDialog;
	
	String loadingString;
	
	String serverCommunicationError;
	
	SocialMessage socialMessage;
	
	ProgressDialog progressDialog;
	
	String articlePageHtml;
	
	void afterView() {
		
		webButton.setVisibility(View.GONE);
		additionalButtonLayout.setVisibility(View.GONE);
		// The template must be read before load runs; if reading fails, articlePageHtml stays
		// null, the later replace throws inside load, and load reports the error.
		setupArticlePageString();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After a successful load, this is where the dialog opened in load gets closed.
				hideProgress();
			}
		});
	}
	
	
	void share() {
			
		// Each type needs a non-null URL; for Twitter that URL is not used and a fixed address
		// opens instead.
		if(socialMessage.getType() == SocialMessageType.TWITTER) {
			if(socialMessage.getUrl() == null) {
				return;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.twitter.com/example_club")));			
		} 
		
		if(socialMessage.getType() == SocialMessageType.FACEBOOK) {
			if(socialMessage.getUrl() == null) {
				return;
			}
			String url = socialMessage.getUrl();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		menuComponent.showBanner();
		load();
	}

	private void setupArticlePageString() {
		InputStream is = null;
		try {
			is = getResources().openRawResource(R.raw.article_social);
			articlePageHtml = IOUtils.toString(is);
		}
		catch(Exception ex) {
			errorDialog.showMessage(serverCommunicationError, ex);
		}
		finally {
			IOUtils.closeQuietly(is);
		}
	}
	
	String createArticlePage(SocialMessage socialMessage) {
		// A null message gives an empty page instead of a template with unfilled placeholders.
		if(socialMessage == null) {
			return "";
		}
		
		String page = articlePageHtml;
		
		// literal replacement, so "$" or "\" in the message text is kept as is
		page = page.replace("__DATE__", DateFormatter.formatDate(socialMessage.getDate()));
		// Author and text are HTML-escaped so markup in them shows as text.
		page = page.replace("__AUTHOR__", TextUtils.htmlEncode(socialMessage.getAuthor()));
		page = page.replace("__TWEET__", TextUtils.htmlEncode(socialMessage.getTweet()));
		
		return page;
	}	
	
	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}
	
	void hideProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	void load() {
		showProgress();
		try {				
			webView.loadDataWithBaseURL("", createArticlePage(socialMessage), "text/html", "UTF-8", "");
		}
		catch(Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommunicationError, ex);
		}
	}
	
	public String getImageUrl(Integer id) {

		String url = "";
		
		// A null id or one below 1 is never requested and gives an empty string, as does any
		// failed lookup.
		if(id == null || id < 1) {
			return url;
		}
		
		try {
			url = restClient.getPhoto(id).photo.getUrl();
		}
		catch(Exception ex) {
		}
		
		return url;
	}
}
