/*
 * Drives the ticket, web page, arena menu, feedback and settings screens and checks the intents
 * they start, what the web view loads, what the settings store and what the cache clean removes.
 * Expected URLs come from tr, so the tests follow whatever RestStandIn serves. Started intents are
 * taken one at a time from the shadow application, so every click that starts something must be
 * matched by exactly one next call to keep later checks aligned.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class ArenaTicketsTest extends AppTestBase {

    /**
     * Removes and returns the oldest intent the app started, or null when none is queued.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String tr(String key) {
        return CacheRestClient_.getInstance_(RuntimeEnvironment.getApplication()).getTechnicalResource().get(key);
    }

    static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.top_bar_title)).getText().toString();
    }

    static WebActivity_ web(Intent in) {
        // Forcing the class lets even an ACTION_VIEW intent from a menu tap open as WebActivity_
        // with its extras.
        in.setClass(RuntimeEnvironment.getApplication(), WebActivity_.class);
        return Robolectric.buildActivity(WebActivity_.class, in).setup().get();
    }

    static ShadowWebView page(WebActivity_ a) {
        return shadowOf((WebView) a.findViewById(R.id.article_webview));
    }

    static ListMenuActivity_ menu(Intent in) {
        return Robolectric.buildActivity(ListMenuActivity_.class, in).setup().get();
    }

    static Intent tap(ListMenuActivity_ m, int position) {
        // The click passes no row view and uses the position as the id; the intent it started, if
        // any, is returned.
        m.getListView().performItemClick(null, position, position);
        return next();
    }

    @Test
    public void ticketButtonsOpenEticketPricingAndCall() {
        TicketingActivity_ a = Robolectric.buildActivity(TicketingActivity_.class).setup().get();
        assertEquals("Vstupenky", title(a));
        // filterEquals compares action, data, type, component, package and categories but not
        // extras, so this matches any call intent to the same number.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tr("PHONE_CALL_NUMBER")));
        a.findViewById(R.id.btn_eticket).performClick();
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(tr("ETICKET_URL"), i.getDataString());
        a.findViewById(R.id.btn_pricing).performClick();
        i = next();
        assertEquals(WebActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(tr("TICKET_ARTICLE_URL"), i.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("Vstupenky", i.getStringExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_TEXT));
        // The pricing page must carry a call intent equal to the one btn_call starts.
        assertTrue(call.filterEquals((Intent) i.getParcelableExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_ACTION)));
        a.findViewById(R.id.btn_call).performClick();
        assertTrue(call.filterEquals(next()));
    }

    @Test
    public void webPageLoadsWebUrlThenPageUrlThenRawResource() throws IOException {
        String pageUrl = tr("TICKET_ARTICLE_URL");
        WebActivity_ a = web(new Intent().putExtra(WebActivity.EXTRA_URL_WEB, "http://x.example/plan.png")
                .putExtra(WebActivity.EXTRA_URL, pageUrl));
        // When both extras are set, the EXTRA_URL_WEB address wins: it goes to loadUrl and no HTML
        // data is loaded.
        assertEquals("http://x.example/plan.png", page(a).getLastLoadedUrl());
        assertNull(page(a).getLastLoadDataWithBaseURL());
        assertTrue(a.webView.getSettings().getLoadWithOverviewMode());
        a = web(new Intent().putExtra(WebActivity.EXTRA_URL_WEB, "http://x.example/page.html"));
        // Overview mode is on for the .png address and off for the .html one.
        assertFalse(a.webView.getSettings().getLoadWithOverviewMode());

        a = web(new Intent().putExtra(WebActivity.EXTRA_URL, pageUrl));
        String html = page(a).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>"));
        assertTrue(new File(CacheImageDownloader.articleCache, pageUrl.replaceAll("[^a-zA-Z0-9]", "_") + ".html").exists());

        HashMap<String, String> repl = new HashMap<String, String>();
        repl.put("__QR_IMAGE_APP_STORE__", "http://q.example/as.png");
        repl.put("__QR_IMAGE_GOOGLE_PLAY__", "http://q.example/gp.png");
        a = web(new Intent().putExtra(WebActivity.EXTRA_RAW_RESOURCE, R.raw.article_qrcode)
                .putExtra(WebActivity.EXTRA_RAW_RESOURCE_REPLACE, repl));
        html = page(a).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("http://q.example/as.png") && html.contains("http://q.example/gp.png"));
        // No __ left shows that every such token in the raw page was replaced from the map.
        assertFalse(html.contains("__"));

        // Port 0 takes any free port on loopback, with a backlog of one; the thread serves a
        // single connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket listening = server; Socket s = server.accept()) {
                s.getInputStream().read(new byte[4096]);
                // The chunk header announces 0x64, that is 100 bytes, but only the 7 bytes of
                // <p>half follow before the socket closes, so the download is cut short.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n<p>half".getBytes());
            } catch (IOException e) {
            }
        }).start();
        String cut = "http://127.0.0.1:" + server.getLocalPort() + "/cut.html";
        web(new Intent().putExtra(WebActivity.EXTRA_URL, cut));
        // A truncated download must leave no cache file for that URL.
        assertFalse(new File(CacheImageDownloader.articleCache, cut.replaceAll("[^a-zA-Z0-9]", "_") + ".html").exists());

        a = web(new Intent());
        assertNull(page(a).getLastLoadedUrl());
        assertNull(page(a).getLastLoadDataWithBaseURL());
    }

    @Test
    public void additionalButtonShowsOnlyWithTextAndIntent() {
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
        WebActivity_ a = web(new Intent().putExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_TEXT, "Volat")
                .putExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_ACTION, call));
        assertEquals(View.VISIBLE, a.additionalButtonLayout.getVisibility());
        assertEquals("Volat", a.additionalButton.getText().toString());
        a.additionalButton.performClick();
        assertTrue(call.filterEquals(next()));
        // Both extras are needed: with text alone the button layout is GONE.
        a = web(new Intent().putExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_TEXT, "Volat"));
        assertEquals(View.GONE, a.additionalButtonLayout.getVisibility());
    }

    @Test
    public void arenaMenuOpensEachItem() {
        TicketingActivity_ t = Robolectric.buildActivity(TicketingActivity_.class).setup().get();
        t.findViewById(R.id.btn_menu_arena).performClick();
        ListMenuActivity_ m = menu(next());
        assertEquals("Aréna", title(m));
        String[] names = {"Mapa", "Plán arény", "QR kódy", "Kontakt", "Návštěvní řád", "Zpětná vazba", "Nastavení"};
        ListView list = m.getListView();
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // A null convertView asks the adapter for a fresh row at each position, so the labels
            // can be read without any layout pass.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.arena_other_timer_text)).getText().toString());
        }
        Intent map = tap(m, 0);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(tr("ARENA_GOOGLE_MAPS"), map.getDataString());

        // Row 1 opens a nested ListMenuActivity_ that lists the floor plans.
        ListMenuActivity_ plan = menu(tap(m, 1));
        assertEquals("Plán arény", title(plan));
        String[] floors = {"1", "2", "3", "UNDER_1", "PARKING", "SECTORS"};
        assertEquals(floors.length, plan.getListView().getAdapter().getCount());
        for (int i = 0; i < floors.length; i++) {
            String url = tap(plan, i).getStringExtra(WebActivity.EXTRA_URL_WEB);
            // The key is built from the floor label, so index 3 gives FLOOR_UNDER_1_MAP_URL; each
            // tap consumes one intent.
            assertEquals(tr("FLOOR_" + floors[i] + "_MAP_URL"), url);
        }
        // The QR row's intent is opened as a web page, whose HTML must hold both QR image URLs
        // from the technical resource.
        String html = page(web(tap(m, 2))).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(tr("APP_STORE_QR_CODE_URL")) && html.contains(tr("GOOGLE_PLAY_QR_CODE_URL")));
        assertEquals(tr("CONTACT_ARTICLE_URL"), tap(m, 3).getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(tr("USAGE_ARTICLE_URL"), tap(m, 4).getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(FeedbackActivity_.class.getName(), tap(m, 5).getComponent().getClassName());
        assertEquals(SettingsActivity_.class.getName(), tap(m, 6).getComponent().getClassName());
    }

    @Test
    public void feedbackOpensMailChooserAndCloses() {
        FeedbackActivity_ f = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        // The feedback screen finishes during setup and leaves only the mail chooser behind.
        assertTrue(f.isFinishing());
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {tr("EMAIL_FEEDBACK")}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Picks the label among the spinner's entries, or from another list when it has none. */
    static void choose(Spinner s, String label) {
        Spinner from = s;
        // pos stays -1 when the label is missing; with duplicate entries the last match wins.
        int pos = -1;
        for (int i = 0; i < s.getCount(); i++) {
            if (label.equals(s.getItemAtPosition(i))) pos = i;
        }
        // Fails, naming the label, unless exactly the label jindy is missing from the spinner;
        // every other label must be one of its entries.
        assertEquals(label, label.equals("jindy"), pos < 0);
        if (pos < 0) {
            // A separate spinner whose only entry is the label lets the listener see a value
            // outside the real entries, at position 0.
            from = new Spinner(s.getContext());
            from.setAdapter(new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_list_item_1, new String[] {label}));
            pos = 0;
        }
        // Calls the listener directly with the chosen parent, no row view and an id equal to the
        // position, so no selection or idle is needed; setup must already have set the listener.
        s.getOnItemSelectedListener().onItemSelected(from, null, pos, pos);
    }

    @Test
    public void spinnersStoreEachLabelAndCleanEmptiesCaches() throws Exception {
        SettingsActivity_ s = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        AppPrefs_ prefs = new AppPrefs_(RuntimeEnvironment.getApplication());
        // Each row names a spinner, a label and the int expected in prefs. The jindy rows show
        // what an unknown label stores: 300000 for live, right after Vypnuto stored 0; 600000 for
        // normal, which no listed label gives; and 12 for articleCount.
        Object[][] cases = {{s.live, "30 sekund", 30000}, {s.live, "1 minut", 60000}, {s.live, "5 minut", 300000},
                {s.live, "15 minut", 900000}, {s.live, "Vypnuto", 0}, {s.live, "jindy", 300000},
                {s.normal, "5 minut", 300000}, {s.normal, "30 minut", 1800000}, {s.normal, "1 hodina", 3600000},
                {s.normal, "1 den", 86400000}, {s.normal, "Vypnuto", 0}, {s.normal, "jindy", 600000},
                {s.articleCount, "6 článků", 6}, {s.articleCount, "10 článků", 10},
                {s.articleCount, "12 článků", 12}, {s.articleCount, "jindy", 12}};
        for (Object[] c : cases) {
            choose((Spinner) c[0], (String) c[1]);
            int stored = c[0] == s.live ? prefs.liveRefreshInterval().get()
                    : c[0] == s.normal ? prefs.normalRefreshInterval().get() : prefs.articleCount().get();
            // c[2] is an Integer and stored is boxed to one, so the Object overload compares by
            // value, with the label as the failure message.
            assertEquals(c[1].toString(), c[2], stored);
        }

        Object before = CacheRestClient_.getInstance_(s).getTechnicalResource();
        // Fetching the banner photo makes sure imageCache exists before the clean.
        CacheImageDownloader_.getInstance_(s).getPhoto(Integer.valueOf(tr("BANNER_ID")), false);
        assertTrue(CacheImageDownloader.imageCache.exists());
        s.findViewById(R.id.btn_clean_temp).performClick();
        assertFalse(CacheImageDownloader.imageCache.exists());
        // assertNotSame checks identity: after the clean, the client must hand back a new
        // technical resource object, not the cached one.
        assertNotSame(before, CacheRestClient_.getInstance_(s).getTechnicalResource());
    }

    @Test
    public void reopenedSettingsShowAndKeepTheStoredChoices() {
        SettingsActivity_ s = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Index 1 of live is 1 minut (60000), index 2 of normal is 1 hodina (3600000) and index 1
        // of articleCount is 6 článků (6), as the later asserts confirm.
        s.live.setSelection(1);
        s.normal.setSelection(2);
        s.articleCount.setSelection(1);
        // idle runs the selection callbacks that setSelection queued on the main thread, so the
        // choices reach prefs.
        idle();
        s = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // The fresh activity must read prefs and select the matching entries once its posted work
        // has run.
        idle();
        assertEquals("1 minut|1 hodina|6 článků", s.live.getSelectedItem() + "|" + s.normal.getSelectedItem() + "|" + s.articleCount.getSelectedItem());
        AppPrefs_ prefs = new AppPrefs_(RuntimeEnvironment.getApplication());
        assertEquals(60000, prefs.liveRefreshInterval().get());
        assertEquals(3600000, prefs.normalRefreshInterval().get());
        assertEquals(6, prefs.articleCount().get());
    }

    @Test
    public void articleCountChosenInSettingsIsTheNewsListLength() {
        SettingsActivity_ s = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Choosing 6 článků stores 6; the news screen built afterwards must show exactly six
        // articles once its posted work runs.
        choose(s.articleCount, "6 článků");
        NewsActivity_ n = Robolectric.buildActivity(NewsActivity_.class).setup().get();
        idle();
        assertEquals(6, n.getListAdapter().getCount());
    }
}
