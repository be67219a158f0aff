/*
 * Tests for the article screen: each test opens ArticleActivity_ for an article id and reads the
 * HTML last handed to its WebView. That HTML is compared with what CacheRestClient_ returns for
 * the same article. The share and web buttons are checked through the shared started-activity
 * queue that NewsTest.next drains, and through the latest alert dialog. After fixture JSON is
 * changed with rewrite, invalidateAll must run before the screen is opened again, so that the
 * client fetches anew.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.resources.Article;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleTest extends AppTestBase {

    /**
     * setup drives the whole create, start and resume cycle, so the page has already been loaded
     * into the WebView when this returns.
     */
    private static ArticleActivity_ open(int id) {
        return Robolectric.buildActivity(ArticleActivity_.class, new Intent().putExtra("article_id", id)).setup().get();
    }

    private static String page(ArticleActivity_ a) {
        // Sees only HTML passed through loadDataWithBaseURL.
        return shadowOf((WebView) a.findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Opens the share dialog and taps one of its items: 0 Twitter, 1 Facebook, 2 e-mail, as the
     * second test asserts. The dialog is returned so the caller can check whether the tap closed
     * it.
     */
    private static AlertDialog share(ArticleActivity_ a, int choice) {
        a.findViewById(R.id.btn_share).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(choice);
        return d;
    }

    @Test
    public void articlePageIsTheTemplateFilledWithTheArticle() {
        ArticleActivity_ a = open(1);
        String page = page(a);
        CacheRestClient_ rest = CacheRestClient_.getInstance_(a);
        Article article = rest.getArticle(1).article;
        assertTrue(page.contains(new SimpleDateFormat("dd.MM.yyyy").format(article.getDate())));
        assertTrue(page.contains("<img src=\"" + rest.getPhoto(article.getPhoto()).photo.getUrl() + "\""));
        assertTrue(page.contains("<h1>" + article.getTitle() + "</h1>"));
        assertTrue(page.contains(article.getTeaser()));
        assertTrue(page.contains(article.getContent()));
        // No __NAME__ style placeholder may remain unfilled; (?s) lets .* run across line breaks
        // in the HTML.
        assertFalse(page.matches("(?s).*__[A-Z]+__.*"));
        // The inserted text contains "$1", which regex replacement would read as a group
        // reference; the last assertion requires it to reach the page verbatim.
        rewrite("/article/1.json", json -> json.replace("\"content\":\"", "\"content\":\"Vstupné 100 $1, "));
        rest.invalidateAll();
        // Without the invalidateAll above, the cached article would be served and the inserted
        // text would be missing.
        assertTrue(page(open(1)).contains("Vstupné 100 $1, " + article.getContent()));
    }

    @Test
    public void shareOffersTwitterFacebookAndEmailAndWebOpensTheUrl() {
        ArticleActivity_ a = open(1);
        a.findViewById(R.id.btn_web).performClick();
        String url = NewsTest.next().getDataString();
        assertTrue(url.endsWith("/clanek/1.html"));
        // The Twitter choice must close the dialog, unlike the article without a web URL, where it
        // stays open.
        assertFalse(share(a, 0).isShowing());
        assertEquals("http://twitter.com/home?status=" + url, NewsTest.next().getDataString());
        share(a, 1);
        assertEquals("http://www.facebook.com/sharer/sharer.php?u=" + url, NewsTest.next().getDataString());
        share(a, 2);
        // The e-mail choice starts a chooser; the ACTION_SEND intent carrying the URL as text sits
        // inside it under EXTRA_INTENT.
        Intent mail = NewsTest.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(url, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void articleWithoutWebUrlOrPhotoHasNoImageAndSharesNothing() {
        // Article 9 in the fixtures has neither a photo nor a web URL, so the absence of ".png" in
        // the page is taken to mean no image was rendered.
        ArticleActivity_ a = open(9);
        String page = page(a);
        assertTrue(page.contains("Nové dresy pro sezónu"));
        assertFalse(page.contains(".png"));
        assertTrue(share(a, 0).isShowing());
        a.findViewById(R.id.btn_web).performClick();
        // A null intent proves the web button started nothing.
        assertNull(NewsTest.next());
    }
}
