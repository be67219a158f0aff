/*
 * Shows one article in a WebView by filling a bundled HTML template with the article's fields.
 * afterView reads the template once. Every onResume shows the banner and calls load, which opens a
 * progress dialog, fetches the article by articleId through restClient, builds the page with
 * createArticlePage and hands it to the WebView. On success the WebView client's onPageFinished
 * dismisses the dialog; if fetching or building fails, load dismisses it itself. share and web
 * both read the article that the last load stored.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.DateFormatter;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.Article;
import cz.sollalor.rest.ArticleItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ArticleActivity extends Activity {
	@Bean
	MenuComponent menuComponent;
	@Bean
	ErrorDialog errorDialog;

	WebView webView;
	FrameLayout additionalButtonLayout;
	
	@Bean
	CacheRestClient restClient;

	/**
	 * Id passed to restClient.getArticle on each load.
	 */
	Integer articleId;

	String articlePageHtml;
	
	String loadingString;
	
	ProgressDialog progressDialog;
	
	/**
	 * The client attached here is the only place where a successful load closes its progress
	 * dialog.
	 */
	void afterView() {
		setupArticlePageString();
		
		additionalButtonLayout.setVisibility(View.GONE);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				hideProgress();
			}
		});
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
			is = getResources().openRawResource(R.raw.article);
			// If reading fails, articlePageHtml stays null. The later replace then throws, and
			// load reports that as a communication error.
			articlePageHtml = IOUtils.toString(is);
		} catch (Exception e) {
			errorDialog.showMessage(serverCommunicationError, e);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	// fills the placeholders of the raw HTML template with the article's values
	String createArticlePage(Article articleParam) {
		// A null article gives an empty page instead of the template with its placeholders still
		// in it.
		if (articleParam == null) {
			return "";
		}
		String page = articlePageHtml;
		// Every occurrence of each placeholder is replaced by the value as literal text, so '$' and
		// '\' in it are kept as they are.
		page = page.replace("__DATE__",
				DateFormatter.formatDate(articleParam.getDate()));
		// getImageUrl may make a second request for the photo; it returns an empty string when
		// there is none, which leaves the image source blank.
		page = page.replace("__IMAGE__",
				getImageUrl(articleParam.getPhoto()));
		page = page.replace("__TITLE__",
				articleParam.getTitle());
		page = page.replace("__TEASER__",
				articleParam.getTeaser());
		return page.replace("__CONTENT__",
				articleParam.getContent());
	}
	
	/**
	 * Each call replaces progressDialog, so hideProgress dismisses only the most recent dialog.
	 */
	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}
	
	void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	String serverCommunicationError;
	
	/**
	 * Set by load before the page is built; share and web read its web URL.
	 */
	private Article article;
	
	void share() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		List<String> choices = new ArrayList<String>();
		choices.add(getString(R.string.twitter));
		choices.add(getString(R.string.facebook));
		choices.add(getString(R.string.email));
		// Choice index 0 is Twitter, 1 is Facebook and 2 is email, matching the order the choices
		// were added above; item 0 starts preselected.
		builder.setTitle(getString(R.string.share)).setSingleChoiceItems(choices.toArray(new String[0]), 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						String url = "";
						Intent intent = null;
						// Without a web URL no share starts and the dialog stays open.
						if (article.getWebUrl() != null) {
							if (i == 0) {
								url = "http://twitter.com/home?status=" + article.getWebUrl();
								intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							} else if (i == 1) {
								url = "http://www.facebook.com/sharer/sharer.php?u="
										+ article.getWebUrl();
								intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							} else if (i == 2) {
								url = article.getWebUrl();
								// The URL goes as the message body, and the mail app is picked
								// through a chooser.
								intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_EMAIL,
										new String[] { "reader@mail.example" });
								intent.putExtra(Intent.EXTRA_SUBJECT, "Link");
								intent.putExtra(Intent.EXTRA_TEXT, url + "");
								startActivity(Intent.createChooser(intent, getString(R.string.email)));
							}
							dialogInterface.dismiss();
						}
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	void web() {
		String webUrl = article.getWebUrl();
		if (webUrl != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
		}
	}

	/**
	 * Any exception from the fetch or from building the page, including one from a template that
	 * failed to load, closes the progress dialog and reports a communication error.
	 */
	void load() {
		showProgress();
		try {
			ArticleItem item = restClient.getArticle(articleId);
			this.article = item.article;
			// Empty base and history URLs; the page is given as a UTF-8 text/html string.
			webView.loadDataWithBaseURL("", createArticlePage(item.article), "text/html", "UTF-8", "");
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommunicationError, ex);
		}
	}
	
	public String getImageUrl(Integer id) {
		String url = "";
		// A null id or one below 1 skips the request, so id 0 returns an empty URL; any failure of
		// the photo lookup also returns an empty URL.
		if (id != null && id >= 1) {
			try {
				url = restClient.getPhoto(id).photo.getUrl();
			} catch (Exception ignore) {}
		}
		return url;
	}

	/**
	 * Intent extra key under which callers such as CalendarActivity pass the article id.
	 */
	public static final String EXTRA_ARTICLE_ID = "article_id";
	
}
