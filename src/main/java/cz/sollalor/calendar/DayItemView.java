/*
 * Calendar cell for a day of the shown month, showing its day number.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayItemView extends LinearLayout {

    SimpleDateFormat sdf = new SimpleDateFormat("d");


    public DayItemView(Context context) {
        super(context);
    }

    TextView text;

    public void bind(SimpleEvent event) {
        // A null start date is replaced with now on the event itself before formatting, e.g. the
        // 9th shows as 9.
        if(event.getStartDate() == null) {
            event.setStartDate(new Date());
        }

        String date = sdf.format(event.getStartDate());

        text.setText(date);
    }

}
