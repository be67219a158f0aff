/*
 * Feeds StatItem rows to a list widget and picks a subtitle, game or player view for each row by
 * the item's type. It reuses the recycled view only when that view is already the right class,
 * otherwise it builds a new one, and then fills the columns with bind. setItems stores the
 * caller's list itself. The caller must refresh the widget after changing that list.
 */
package cz.sollalor.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

@EBean
public class StatisticsAdapter extends BaseAdapter {

    @RootContext
    Context context;

    List<StatItem> items = new ArrayList<StatItem>();

    @AfterViews
    void afterView() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatItem i = getItem(position);
        LinearLayout layout;

        // Reuse convertView only when it is the view type needed for this row
        if (i.type == StatItemType.subtile) {
            StatsItemSubtitleView view;
            if (convertView instanceof StatsItemSubtitleView_) {
                view = (StatsItemSubtitleView) convertView;
                layout = view;
            } else {
                view = StatsItemSubtitleView_.build(context);
                layout = view;
            }

            view.bind(i);
        } else if (i.type == StatItemType.game) {

            StatsItemGameView view;
            if (convertView instanceof StatsItemGameView_) {
                view = (StatsItemGameView) convertView;
                layout = view;
            } else {
                view = StatsItemGameView_.build(context);
                layout = view;
            }

            view.bind(i);
        } else {

            StatsItemPlayerView view;
            // Example: for items subtitle, player, player, a recycled subtitle view offered for
            // row 1 fails this check, so a new player view is built.
            if (convertView instanceof StatsItemPlayerView_) {
                view = (StatsItemPlayerView) convertView;
                layout = view;
            } else {
                view = StatsItemPlayerView_.build(context);
                layout = view;
            }

            view.bind(i);
        }

        return layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    public void setItems(List<StatItem> items) {
        this.items = items;
    }

}
