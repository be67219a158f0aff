/*
 * Row view for game statistics. bind copies an item's three column texts into the TextViews found
 * in the game layout.
 */
package cz.sollalor.statistics;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;

import cz.sollalor.R;

@EViewGroup(R.layout.item_stat_last_game)
public class StatsItemGameView extends LinearLayout {

    @ViewById(R.id.col1)
    TextView col1;

    @ViewById(R.id.col2)
    TextView col2;

    @ViewById(R.id.col3)
    TextView col3;

    public void bind(StatItem i) {
        // Each field is checked because it stays null when the layout has no view with that id. A
        // null column text shows as empty.
        if (col1 != null) {
            col1.setText(i.col1);
        }

        if (col2 != null) {
            col2.setText(i.col2);
        }

        if (col3 != null) {
            col3.setText(i.col3);
        }
    }

    public StatsItemGameView(Context context) {
        super(context);
    }

}
