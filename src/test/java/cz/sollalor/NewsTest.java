/*
 * Tests for the news list and for load errors, plus helpers that other test classes use. next
 * drains the application's started-activity queue, serverDown makes every network call fail, and
 * assertErrorShown checks for the communication error dialog. List items are Media objects, and a
 * tap is routed by MediaType to an article, a gallery or a video intent. Filter buttons narrow the
 * list to a single type.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.resources.Media;
import cz.sollalor.resources.MediaType;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewsTest extends AppTestBase {

    static Intent next() {
        // The application-wide queue holds intents started by any activity; each call removes one
        // and returns null when empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Keeps the menu's data, then makes every further request fail. */
    static void serverDown() {
        CacheRestClient_ rest = CacheRestClient_.getInstance_(RuntimeEnvironment.getApplication());
        // Must run before the request factory is replaced; fetched afterwards, it would fail as
        // well.
        rest.getTechnicalResource();
        // Every connection attempt throws IOException, so every request not served from cache
        // fails.
        rest.getRestTemplate().setRequestFactory((uri, method) -> { throw new IOException("down"); });
    }

    static void assertErrorShown() {
        // idle() first lets the failing load post its dialog.
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_communication_error),
                shadowOf(d).getMessage().toString());
        // Dismissed so that the next check fails on isShowing unless a new dialog appears.
        d.dismiss();
    }

    @Test
    public void newsListsNewestMediasAndTapsOpenThem() {
        NewsActivity_ a = Robolectric.buildActivity(NewsActivity_.class).setup().get();
        ListView list = a.getListView();
        assertEquals("Aktuality", ((TextView) a.findViewById(R.id.top_bar_title)).getText().toString());
        assertEquals(10, list.getAdapter().getCount());

        // The position comes from a type scan; the id argument 0 is not used by the check.
        list.performItemClick(null, position(list.getAdapter(), MediaType.ARTICLE), 0);
        Intent i = next();
        assertEquals(ArticleActivity_.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getIntExtra("article_id", 0) > 0);

        Media galery = (Media) list.getAdapter().getItem(position(list.getAdapter(), MediaType.GALERY));
        list.performItemClick(null, position(list.getAdapter(), MediaType.GALERY), 0);
        i = next();
        assertEquals(GaleryActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(galery.getMedia(), i.getSerializableExtra(GaleryActivity.EXTRA_GALERY_ID));
        assertEquals(galery.getTitle(), i.getStringExtra(GaleryActivity.EXTRA_GALERY_NAME));
        assertEquals(galery.getDate(), i.getSerializableExtra(GaleryActivity.EXTRA_GALERY_DATE));

        list.performItemClick(null, position(list.getAdapter(), MediaType.VIDEO), 0);
        assertTrue(next().getDataString().matches("vnd\\.youtube:\\w+"));
    }

    /**
     * Returns the first position whose media has the given type, scanning from 0.
     */
    private static int position(ListAdapter adapter, MediaType type) {
        int p = 0;
        while (((Media) adapter.getItem(p)).getMediaType() != type) {
            p++;
        }
        return p;
    }

    @Test
    public void eachFilterButtonIsSelectedAloneAndShowsOnlyItsType() {
        NewsActivity_ a = Robolectric.buildActivity(NewsActivity_.class).setup().get();
        int[] buttons = {R.id.btn_news_photo, R.id.btn_news_news, R.id.btn_news_video, R.id.btn_news_all};
        // Parallel to buttons; null stands for the all button.
        MediaType[] types = {MediaType.GALERY, MediaType.ARTICLE, MediaType.VIDEO, null};
        for (int b = 0; b < buttons.length; b++) {
            a.findViewById(buttons[b]).performClick();
            for (int other : buttons) {
                // Exactly the pressed button is selected.
                assertEquals(other == buttons[b], a.findViewById(other).isSelected());
            }
            ListAdapter adapter = a.getListAdapter();
            java.util.Set<MediaType> shown = new java.util.HashSet<MediaType>();
            for (int p = 0; p < adapter.getCount(); p++) {
                shown.add(((Media) adapter.getItem(p)).getMediaType());
            }
            // All shows the three types across all 10 items, and each filter shows only its own
            // type.
            assertEquals(types[b] == null ? 3 : 1, shown.size());
            assertTrue(types[b] == null ? adapter.getCount() == 10 : shown.contains(types[b]));
        }
    }

    @Test
    public void loadErrorsShowTheErrorDialog() {
        serverDown();
        Robolectric.buildActivity(NewsActivity_.class).setup();
        assertErrorShown();
        // Every screen must show the error dialog when its load fails, with the server failing
        // before the screen is built.
        Robolectric.buildActivity(ArticleActivity_.class, new Intent().putExtra("article_id", 1)).setup();
        assertErrorShown();
        // The gallery is started without a name extra, with only its id and date.
        Intent galery = new Intent().putExtra(GaleryActivity.EXTRA_GALERY_ID, 1)
                .putExtra(GaleryActivity.EXTRA_GALERY_DATE, new java.util.Date());
        Robolectric.buildActivity(GaleryActivity_.class, galery).setup();
        assertErrorShown();
        // The pager is started from a gallery id and a position rather than from a tap.
        Intent pager = new Intent().putExtra(ImageViewActivity.EXTRA_PHOTO_GALERY, 1)
                .putExtra(ImageViewActivity.EXTRA_PHOTO_POSITION, 0);
        Robolectric.buildActivity(ImageViewActivity_.class, pager).setup();
        assertErrorShown();
    }
}
