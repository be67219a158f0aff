/*
 * List adapter for the calendar that turns each Event into one of five row views. SimpleEvent
 * cells become active or inactive day views by currentMonth, GAME_HOME and GAME_AWAY events become
 * home or away game rows, and anything else gets the plain event row. A recycled convertView is
 * reused only when it already has the needed type; otherwise a new one comes from the matching _
 * build method. The static helpers treat the team named "pce", in any letter case, as the own side
 * when picking the opponent and the result letter.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.resources.Event;
import cz.sollalor.resources.EventType;
import cz.sollalor.resources.Game;
import cz.sollalor.rest.GameItem;

import java.util.ArrayList;
import java.util.List;

@EBean
public class EventAdapter extends BaseAdapter {

    @Bean
    CacheRestClient restClient;

    Context context;

    List<Event> events = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Event event = getItem(position);
        // Looked up for every row, including day cells, though only the game rows use it.
        GameItem g = restClient.getGame(event.getGame());
        LinearLayout customView;

        if (event instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) event;
            if (simpleEvent.currentMonth) {
                DayItemView simpleDayItemView = null;
                // The type check stops an inactive day cell from being reused as an active one and
                // vice versa, as both can arrive as convertView.
                if (convertView == null || !(convertView instanceof DayItemView_)) {
                    simpleDayItemView = DayItemView_.build(context);
                    customView = simpleDayItemView;
                } else {
                    simpleDayItemView = (DayItemView) convertView;
                    customView = simpleDayItemView;
                }
                simpleDayItemView.bind(simpleEvent);
            } else {
                DayItemInactiveView inactiveDayItemView = null;
                if (convertView == null || !(convertView instanceof DayItemInactiveView_)) {
                    inactiveDayItemView = DayItemInactiveView_.build(context);
                    customView = inactiveDayItemView;
                } else {
                    inactiveDayItemView = (DayItemInactiveView) convertView;
                    customView = inactiveDayItemView;
                }
                inactiveDayItemView.bind(simpleEvent);
            }
        } else if (event.getType() == EventType.GAME_HOME) {
            EventItemViewHome eventItemView = null;
            if (convertView == null || !(convertView instanceof EventItemViewHome)) {
                eventItemView = EventItemViewHome_.build(context);
                customView = eventItemView;
            } else {
                eventItemView = (EventItemViewHome) convertView;
                customView = eventItemView;
            }
            eventItemView.bind(event, g);
        } else if (event.getType() == EventType.GAME_AWAY) {
            EventItemViewAway eventItemView = null;
            if (convertView == null || !(convertView instanceof EventItemViewAway)) {
                eventItemView = EventItemViewAway_.build(context);
                customView = eventItemView;
            } else {
                eventItemView = (EventItemViewAway) convertView;
                customView = eventItemView;
            }
            eventItemView.bind(event, g);
        } else {
            // The plain row is returned as built or recycled, with no event data bound.
            EventItemView eventItemView = null;
            if (convertView == null || !(convertView instanceof EventItemView)) {
                eventItemView = EventItemView_.build(context);
                customView = eventItemView;
            } else {
                eventItemView = (EventItemView) convertView;
                customView = eventItemView;
            }
        }

        return customView;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an event across setEvents.
        return position;
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify observers of the change.
     */
    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public static String getOpponent(Game g) {
        // E.g. left "PCE", right "Sparta" gives "Sparta"; when the left team is anything else it
        // is returned, even if neither side is pce.
        return g.getTeamLeft().toLowerCase().equals("pce") ? g.getTeamRight() : g.getTeamLeft();
    }

    public static Integer getOpponentLogoId(Game g) {
        // Same side choice as getOpponent, returning that team's logo id.
        return g.getTeamLeft().toLowerCase().equals("pce") ? g.getTeamLogoURLRight() : g.getTeamLogoURLLeft();
    }

    // "P" when "pce" lost, "V" otherwise, empty for a draw
    public static String getWinLos(Game g) {
        // E.g. left "pce" 2, right "Brno" 3 gives "P"; left "Brno" 1, right "pce" 4 gives "V";
        // when neither team is pce, any non-draw gives "V".
        return g.getScoreLeft() == g.getScoreRight() ? "" : g.getScoreLeft() < g.getScoreRight() && g.getTeamLeft().toLowerCase().equals("pce") ? "P" : g.getScoreLeft() > g.getScoreRight() && g.getTeamRight().toLowerCase().equals("pce") ? "P" : "V";
    }

}
