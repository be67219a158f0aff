/*
 * Tests for the photo gallery and its full-screen pager. BackgroundExecutor is made to collect
 * background tasks in a list instead of running them. The first collected task is then run on a
 * separate thread and joined, so the load has ended and its UI work is queued before idle() and
 * the assertions run. openGalery checks the title and date taken from the intent extras and
 * returns the photo grid.
 */
package cz.sollalor;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.resources.Photo;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GaleryTest extends AppTestBase {

    private static GridView openGalery() throws Exception {
        // GregorianCalendar counts months from 0, so month 2 is March 2013.
        Intent intent = new Intent().putExtra(GaleryActivity.EXTRA_GALERY_ID, 1)
                .putExtra(GaleryActivity.EXTRA_GALERY_NAME, "Fotky: PCE – HRA")
                .putExtra(GaleryActivity.EXTRA_GALERY_DATE, new GregorianCalendar(2013, 2, 5).getTime());
        List<Runnable> background = new ArrayList<Runnable>();
        // Must be set before the activity is built, so that its first background call is captured;
        // background.get(0) then fails if none was queued.
        BackgroundExecutor.setExecutor(background::add);
        GaleryActivity_ a = Robolectric.buildActivity(GaleryActivity_.class, intent).setup().get();
        // the photos are fetched on their own thread, as on a device
        Thread load = new Thread(background.get(0));
        load.start();
        load.join();
        idle();
        assertEquals("Fotky: PCE – HRA", ((TextView) a.findViewById(R.id.galery_title)).getText().toString());
        // Day without a leading zero, month with one: 5 March 2013 becomes "5.03.2013".
        assertEquals("5.03.2013", ((TextView) a.findViewById(R.id.galery_date)).getText().toString());
        return a.findViewById(R.id.gridview);
    }

    @Test
    public void galeryShowsItsPhotosAndATapOpensThePagerAtThatPhoto() throws Exception {
        GridView grid = openGalery();
        assertEquals(3, grid.getAdapter().getCount());
        // The second photo of gallery 1 in the fixtures has id 12.
        assertEquals(12, (int) ((Photo) grid.getAdapter().getItem(1)).getId());
        grid.performItemClick(null, 1, 1);
        Intent i = NewsTest.next();
        assertEquals(ImageViewActivity_.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra(ImageViewActivity.EXTRA_PHOTO_POSITION, -1));
        // For this tap, both the position extra and the "photos" extra equal 1.
        assertEquals(1, i.getIntExtra("photos", -1));
    }

    @Test
    public void pagerLoadsInTheBackgroundOpensAtTheTappedPhotoAndItsTitleFollowsSwipes() throws Exception {
        // The tap's intent stays in the queue and is later taken by NewsTest.next to build the
        // pager, so the pager starts exactly as the grid launched it.
        openGalery().performItemClick(null, 1, 1);
        List<Runnable> background = new ArrayList<Runnable>();
        // A fresh list, so background.get(0) is the pager's own task and not the gallery's.
        BackgroundExecutor.setExecutor(background::add);
        ImageViewActivity_ a = Robolectric.buildActivity(ImageViewActivity_.class, NewsTest.next()).setup().get();
        // the load ends on its own thread once the screen is shown, as on a device
        Thread load = new Thread(background.get(0));
        load.start();
        load.join();
        idle();
        ViewPager pager = a.findViewById(R.id.view_pager);
        TextView title = a.findViewById(R.id.top_bar_title);
        assertEquals(1, pager.getCurrentItem());
        // The title reads position + 1, "z", count: item 1 of 3 gives "2 z 3"; after the swipe to
        // item 2 it gives "3 z 3".
        assertEquals("2 z 3", title.getText().toString());
        // The loaded first page must show a drawable.
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        pager.setCurrentItem(2);
        idle();
        assertEquals("3 z 3", title.getText().toString());
    }
}
