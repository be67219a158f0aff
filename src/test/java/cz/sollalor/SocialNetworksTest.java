/*
 * Checks the social-network screens under Robolectric: the message list with its network buttons,
 * tapping a message, and the single-message page with its share button. Each test builds a
 * generated activity, performs clicks, and then reads back the URI of the activity that the click
 * started through next(). next() consumes the application's queue of started activities one entry
 * at a time, so each assertion sees only the intent that the action just before it produced. msg()
 * builds messages whose author and text hold HTML-special characters, so the page test can check
 * escaping.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.DateFormatter;
import cz.sollalor.resources.SocialMessage;
import cz.sollalor.resources.SocialMessageType;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SocialNetworksTest extends AppTestBase {

    /**
     * The network pages that are expected when a message has no URL of its own to open, and after
     * the Facebook button is pressed.
     */
    static final String TW = "http://m.twitter.com/example_club", FB = "http://m.facebook.com/example_club";
    static final SocialMessageType T = SocialMessageType.TWITTER, F = SocialMessageType.FACEBOOK;

    /**
     * Returns null when no activity was started. Each call removes one intent from the queue, so
     * the calls must follow the clicks in the same order.
     */
    static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getDataString();
    }

    /**
     * The author and text contain <, >, & and double quotes, and the date is the fixed instant 0,
     * so the page test can predict both the escaped text and the formatted date.
     */
    static SocialMessage msg(SocialMessageType type, String url, String originalUrl) {
        SocialMessage m = new SocialMessage();
        m.setType(type);
        m.setUrl(url);
        m.setOriginalUrl(originalUrl);
        m.setAuthor("<i>Club</i>");
        m.setTweet("a < b & \"c\"");
        m.setDate(new Date(0));
        return m;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpensOnTwitterFiltersAndOpensPages() {
        SocialNetworkActivity_ a = Robolectric.buildActivity(SocialNetworkActivity_.class).setup().get();
        // The expected rows come from the same client the activity reads, not from constants, so
        // the test follows whatever data is served.
        SocialMessage[] tw = CacheRestClient_.getInstance_(a).getLastFewSocMessages(T).socialmessages;
        ListView list = a.getListView();
        View twitter = a.findViewById(R.id.btn_soc_net_twitter);
        assertTrue(tw.length > 0);
        assertEquals(tw.length, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(tw[0].getAuthor(), text(row, R.id.soc_message_item_author));
        assertEquals(DateFormatter.formatDate(tw[0].getDate()), text(row, R.id.soc_message_item_date));
        assertEquals(tw[0].getTweet(), text(row, R.id.soc_message_item_message));
        assertTrue(twitter.isSelected());

        a.findViewById(R.id.btn_soc_net_all).performClick();
        assertFalse(twitter.isSelected());
        assertEquals(tw.length, list.getAdapter().getCount());
        // getLatestDialog would be null if no dialog had been shown, so this requires that one was
        // shown and has since been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        twitter.performClick();
        assertTrue(twitter.isSelected());

        // Unlike All and Twitter, the Facebook button opens the network page instead of filtering
        // the list.
        a.findViewById(R.id.btn_soc_net_facebook).performClick();
        assertEquals(FB, next());
        list.performItemClick(null, 0, 0);
        assertEquals(tw[0].getOriginalUrl() == null ? TW : tw[0].getOriginalUrl(), next());
    }

    @Test
    public void messageTapOpensOriginalUrlOrNetworkPage() {
        SocialNetworkActivity_ a = Robolectric.buildActivity(SocialNetworkActivity_.class).setup().get();
        // Each case is the message type, its originalUrl and the expected URI. The url argument is
        // always null, so only originalUrl decides: when it is set it is opened, otherwise the
        // network page is.
        Object[][] cases = {{T, "http://t.example/1", "http://t.example/1"}, {T, null, TW},
                {F, "http://f.example/2", "http://f.example/2"}, {F, null, FB}};
        for (Object[] c : cases) {
            a.listItemClicked(msg((SocialMessageType) c[0], null, (String) c[1]));
            assertEquals(c[2], next());
        }
    }

    @Test
    public void messagePageShowsEncodedMessageAndShares() {
        SocialMessage m = msg(T, "http://t.example/1", null);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SocialMessageArticleActivity_.class)
                .putExtra(SocialMessageArticleActivity.EXTRA_SOCIAL_MESSAGE, m);
        SocialMessageArticleActivity_ a = Robolectric.buildActivity(SocialMessageArticleActivity_.class, in).setup().get();
        // Reads the HTML that was last passed to loadDataWithBaseURL.
        String html = shadowOf((WebView) a.findViewById(R.id.article_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(DateFormatter.formatDate(m.getDate())));
        // Each special character must be escaped: < becomes &lt;, & becomes &amp; and " becomes
        // &quot;.
        assertTrue(html.contains("&lt;i&gt;Club&lt;/i&gt;") && html.contains("a &lt; b &amp; &quot;c&quot;"));
        assertFalse(html.contains("<i>") || html.contains("__"));

        // This message has a url but no originalUrl, and sharing it still opens the Twitter page,
        // not its own url.
        a.findViewById(R.id.btn_share).performClick();
        assertEquals(TW, next());
        // Sharing opens something only when the message has a url. For Twitter that is the Twitter
        // page, for Facebook it is the message's own url, and with no url nothing is started.
        Object[][] cases = {{T, null, null}, {F, "http://f.example/3", "http://f.example/3"}, {F, null, null}};
        for (Object[] c : cases) {
            // Assigns the field directly and calls share() without going through the intent, so
            // that one activity covers every case.
            a.socialMessage = msg((SocialMessageType) c[0], (String) c[1], null);
            a.share();
            assertEquals(c[2], next());
        }
    }
}
