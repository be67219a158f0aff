/*
 * Tests for the month calendar. A new CalendarActivity_ is built before every test, and idle()
 * runs after every load or reload so that loaded events reach the views. The grid adapter's items
 * are Event objects: SimpleEvent items are plain day cells carrying a currentMonth flag, while
 * other items are events tied to an article. show skips the navigation buttons by setting
 * monthShowed directly and calling reload. Started activities are taken one per call from the
 * application's queue.
 */
package cz.sollalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cz.sollalor.calendar.EventAdapter;
import cz.sollalor.calendar.SimpleEvent;
import cz.sollalor.resources.Event;
import cz.sollalor.resources.Game;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CalendarTest extends AppTestBase {

    /**
     * Replaced by open() before each test, so tests never share a screen.
     */
    private CalendarActivity_ a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(CalendarActivity_.class, new Intent()).setup().get();
        idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GridView grid() {
        return (GridView) a.findViewById(R.id.calendar_events);
    }

    private void show(Date month) {
        // A fresh MutableDateTime built from the date selects that date's month; reload then
        // rebuilds the grid for it.
        a.monthShowed = new MutableDateTime(month);
        a.reload();
        idle();
    }

    /** The grid's days: "-d" a filler day, "d" a day of the month. */
    private String days() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            SimpleEvent e = (SimpleEvent) grid().getAdapter().getItem(i);
            // Example: a filler showing 1 May becomes " -1", and 30 April of the shown month
            // becomes " 30".
            s.append(e.currentMonth ? " " : " -").append(new DateTime(e.getStartDate()).getDayOfMonth());
        }
        return s.toString();
    }

    private View cell(int article) {
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            // Integer.valueOf(...).equals tolerates a null article on day cells; the first
            // matching item wins.
            if (Integer.valueOf(article).equals(((Event) grid().getAdapter().getItem(i)).getArticle())) {
                // A null convertView makes the adapter build a new view, not return the grid's own
                // child.
                return grid().getAdapter().getView(i, null, grid());
            }
        }
        // null when no cell in the shown month has that article.
        return null;
    }

    private static Intent next() {
        // Each call removes one intent from the queue and returns null when it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void monthGridWithNavigationAndNextEventPanelOpeningItsArticle() {
        String[] months = a.getResources().getStringArray(R.array.months);
        DateTime now = new DateTime();
        // The label is the month name from R.array.months, with index 0 for January, followed by
        // the year.
        assertEquals(months[now.getMonthOfYear() - 1] + " " + now.getYear(), text(R.id.calendar_navigation_bar_month));
        GridView header = (GridView) a.findViewById(R.id.calendar_days);
        assertEquals(7, header.getAdapter().getCount());
        // Weeks start on Monday, so the first header cell is "Po".
        assertEquals("Po", ((TextView) header.getAdapter().getView(0, null, header).findViewById(R.id.day_text)).getText());
        int count = grid().getAdapter().getCount();
        // The grid always holds whole weeks.
        assertEquals(0, count % 7);
        // The fixture's next event is expected two days from now at 17:30, so the expected date
        // and time are computed from the current clock.
        Date next = new DateTime().plusDays(2).withTime(17, 30, 0, 0).toDate();
        assertEquals(new SimpleDateFormat("d.M.yyyy").format(next), text(R.id.cal_invite_date));
        assertEquals("17:30", text(R.id.cal_invite_time));
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.cal_invitelogo_left)).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.cal_invitelogo_right)).getDrawable()).getBitmap());
        a.findViewById(R.id.cal_invite_layer).performClick();
        Intent article = next();
        assertEquals(ArticleActivity_.class.getName(), article.getComponent().getClassName());
        // The invite panel opens article 5, which is the one the fixture's next event points to.
        assertEquals(5, article.getSerializableExtra(ArticleActivity.EXTRA_ARTICLE_ID));
        for (int i = 0; i < count; i++) {
            Event e = (Event) grid().getAdapter().getItem(i);
            if (!(e instanceof SimpleEvent)) {
                // The first real event cell must open its own article; position and id are both
                // passed as i.
                grid().performItemClick(null, i, i);
                assertEquals(e.getArticle(), next().getSerializableExtra(ArticleActivity.EXTRA_ARTICLE_ID));
                break;
            }
        }
        a.findViewById(R.id.calendar_navigation_bar_next_month).performClick();
        idle();
        DateTime later = now.plusMonths(1);
        assertEquals(months[later.getMonthOfYear() - 1] + " " + later.getYear(), text(R.id.calendar_navigation_bar_month));
        a.findViewById(R.id.calendar_navigation_bar_prev_month).performClick();
        // Two steps back from next month land one month before the starting month.
        a.findViewById(R.id.calendar_navigation_bar_prev_month).performClick();
        idle();
        DateTime earlier = now.minusMonths(1);
        assertEquals(months[earlier.getMonthOfYear() - 1] + " " + earlier.getYear(), text(R.id.calendar_navigation_bar_month));
    }

    @Test
    public void nextPlainEventHidesBothLogosAndOpensItsOwnArticle() {
        // Turns the fixture's next event into a plain event with no game and article 10;
        // invalidateAll makes the reload fetch the changed JSON instead of the cached copy.
        rewrite("/event/last.json", json -> json.replaceAll("\"type\":\"GAME_\\w+\"", "\"type\":\"EVENT\"")
                .replaceAll("\"game\":\\d+", "\"game\":null").replaceAll("\"article\":\\d+", "\"article\":10"));
        a.restClient.invalidateAll();
        a.reload();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.cal_invitelogo_left).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cal_invitelogo_right).getVisibility());
        a.findViewById(R.id.cal_invite_layer).performClick();
        assertEquals(10, next().getSerializableExtra(ArticleActivity.EXTRA_ARTICLE_ID));
    }

    @Test
    public void fillerDaysPadWholeWeeksFromMonday() {
        // 1 April 2024 is a Monday, so no filler leads the grid; 30 April is a Tuesday, so five
        // May fillers (Wednesday to Sunday) close it.
        show(new DateTime(2024, 4, 10, 12, 0).toDate());
        assertTrue(days().startsWith(" 1 2 3"));
        assertTrue(days().endsWith(" 29 30 -1 -2 -3 -4 -5"));
        // 1 May 2024 is a Wednesday, so 29 and 30 April lead; 31 May is a Friday, so 1 and 2 June
        // follow, giving 2 + 31 + 2 = 35 cells.
        show(new DateTime(2024, 5, 10, 12, 0).toDate());
        assertTrue(days().startsWith(" -29 -30 1 2"));
        assertTrue(days().endsWith(" 30 31 -1 -2"));
        assertEquals(35, grid().getAdapter().getCount());
        // Position 1 is the filler for 30 April and position 2 is 1 May, so the two view classes
        // differ.
        assertEquals("DayItemInactiveView_", grid().getAdapter().getView(1, null, grid()).getClass().getSimpleName());
        assertEquals("DayItemView_", grid().getAdapter().getView(2, null, grid()).getClass().getSimpleName());
    }

    @Test
    public void homeAwayAndOtherEventsGetTheirCellsAndGamesTheirResultLetter() {
        // Expected label for game ids 1 to 4: the score followed by a result letter.
        String[] labels = {"4-2V", "3-1P", "2-3P", "2-3V"};
        for (int game = 1; game <= 4; game++) {
            // Shows the month of each game's date so that its cell is present in the grid.
            show(a.restClient.getGame(game).game.getDate());
            View cell = cell(game);
            // Odd game ids are expected as home cells and even ids as away cells.
            assertEquals(game % 2 == 1 ? "EventItemViewHome_" : "EventItemViewAway_", cell.getClass().getSimpleName());
            assertEquals(labels[game - 1], ((TextView) cell.findViewById(R.id.event_item_label)).getText().toString());
        }
        // The event with article 7, dated six days back, renders as a plain event cell.
        show(new DateTime().minusDays(6).toDate());
        assertEquals("EventItemView_", cell(7).getClass().getSimpleName());
        Game draw = new Game();
        draw.setTeamLeft("pce");
        draw.setTeamRight("HRA");
        draw.setScoreLeft(2);
        draw.setScoreRight(2);
        // A drawn score gives an empty result letter.
        assertEquals("", EventAdapter.getWinLos(draw));
    }
}
