/*
 * Feeds the calendar's day-name header row from the days array, one TitleDayItemView per name.
 * getView reuses a recycled view when it is already a TitleDayItemView and otherwise builds one
 * from context. It then binds the name at that position.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.EBean;

/**
 * The day names' header row of the calendar grid.
 */
@EBean
public class TitleDayAdapter extends BaseAdapter {

    Context context;

    String[] days;

    void afterView() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleDayItemView view;
        // instanceof is also false for a null convertView, so the first call for each row builds a
        // new view.
        if (convertView instanceof TitleDayItemView) {
            view = (TitleDayItemView) convertView;
        } else {
            view = TitleDayItemView_.build(context);
        }
        view.bind(getItem(position));
        return view;
    }

    @Override
    public int getCount() {
        // days must be assigned before the adapter is attached, because getCount reads its length.
        return days.length;
    }

    @Override
    public String getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so day 0 has id 0.
        return position;
    }

}
