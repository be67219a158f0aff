/*
 * Tests for the slide-out menu, its buttons, the sponsor link and the banner that several screens
 * share. click taps a view, advances the main looper by one second so that timed work such as the
 * menu's slide can finish, and returns the next activity that screen started, or null. assertMenu
 * requires the menu and the bottom bar to have opposite visibility.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.listview.ListItem;
import cz.sollalor.resources.TechnicalResource;
import cz.sollalor.rest.TechnicalResources;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends AppTestBase {

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idleFor also runs tasks scheduled within that second, not only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertMenu(boolean open, Activity activity) {
        assertEquals(open ? View.VISIBLE : View.GONE, activity.findViewById(R.id.menu).getVisibility());
        assertEquals(open ? View.GONE : View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void showAndHideSlideTheMenuOverTheBottomBar() {
        MainActivity_ home = HomeTest.home(new Intent());
        assertMenu(false, home);
        click(home, R.id.btn_menu_show);
        assertMenu(true, home);
        click(home, R.id.btn_menu_hide);
        assertMenu(false, home);
    }

    @Test
    public void menuButtonsOpenTheirScreensAndCloseTheMenu() {
        MainActivity_ home = HomeTest.home(new Intent());
        // The keyed values that the menu, sponsor button and banner are checked against.
        TechnicalResources tr = CacheRestClient_.getInstance_(home).getTechnicalResource();
        int[] buttons = {R.id.btn_menu_news, R.id.btn_menu_calendar, R.id.btn_menu_stats, R.id.btn_menu_tickets,
                R.id.btn_menu_social_networks, R.id.btn_menu_your_five, R.id.btn_menu_arena};
        Class<?>[] screens = {NewsActivity_.class, CalendarActivity_.class, StatisticsActivity_.class, TicketingActivity_.class,
                SocialNetworkActivity_.class, WebActivity_.class, ListMenuActivity_.class};
        Intent[] started = new Intent[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            // The menu is reopened every round, because each button press must close it again.
            click(home, R.id.btn_menu_show);
            started[i] = click(home, buttons[i]);
            assertMenu(false, home);
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // Index 5 is the your-five button, which opens WebActivity_ with the GAME_YOUR_FIVE value
        // in "extraUrlWeb".
        assertEquals(tr.get("GAME_YOUR_FIVE"), started[5].getStringExtra("extraUrlWeb"));
        assertEquals(home.getString(R.string.arena), started[6].getStringExtra("title"));
        // The arena button hands ListMenuActivity_ seven list items, the first of them linking to
        // ARENA_GOOGLE_MAPS.
        ArrayList<?> items = (ArrayList<?>) started[6].getSerializableExtra("listMenu");
        assertEquals(7, items.size());
        assertEquals(tr.get("ARENA_GOOGLE_MAPS"), ((ListItem) items.get(0)).activityURI);

        assertEquals(tr.get("SPONZOR_TEXT"), HomeTest.text(home, R.id.btn_menu_sponzor));
        assertEquals(tr.get("SPONZOR_URL"), click(home, R.id.btn_menu_sponzor).getDataString());
        // Home on the home screen starts nothing.
        assertNull(click(home, R.id.btn_home));
        TicketingActivity_ tickets = Robolectric.buildActivity(TicketingActivity_.class).setup().get();
        // On any other screen, home opens MainActivity_ and back finishes that screen.
        assertEquals(MainActivity_.class.getName(), click(tickets, R.id.btn_home).getComponent().getClassName());
        click(tickets, R.id.btn_back);
        assertTrue(tickets.isFinishing());
    }

    @Test
    public void bannerShowsItsPhotoOpensItsUrlOrTicketsAndStaysClosed() {
        MainActivity_ home = HomeTest.home(new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.banner_image)).getDrawable());
        TechnicalResources tr = CacheRestClient_.getInstance_(home).getTechnicalResource();
        assertTrue(tr.get("BANNER_URL").startsWith("http:"));
        assertEquals(tr.get("BANNER_URL"), click(home, R.id.banner_image).getDataString());
        TechnicalResource other = new TechnicalResource();
        other.setKey("BANNER_URL");
        other.setValue("vstupenky");
        // Changes the object the client returned; the banner picks up the new value, so the test
        // relies on that object being shared.
        tr.setTechnicalResources(new TechnicalResource[] {other});
        // A BANNER_URL of "vstupenky" opens the ticketing screen instead of a web address.
        assertEquals(TicketingActivity_.class.getName(), click(home, R.id.banner_image).getComponent().getClassName());

        click(home, R.id.btn_close_banner);
        assertEquals(View.GONE, home.findViewById(R.id.banner_layout).getVisibility());
        // A closed banner stays closed for a new home screen and on other screens too.
        assertEquals(View.GONE, HomeTest.home(new Intent()).findViewById(R.id.banner_layout).getVisibility());
        Activity tickets = Robolectric.buildActivity(TicketingActivity_.class).setup().get();
        assertEquals(View.GONE, tickets.findViewById(R.id.banner_layout).getVisibility());
    }
}
