/*
 * A LinearLayout row that shows one day label. The text field is set by the TitleDayItemView_
 * subclass, and bind writes the given string into it.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;

public class TitleDayItemView extends LinearLayout {

    TextView text;

    @Bean
    CacheRestClient restClient;

    public TitleDayItemView(Context context) {
        super(context);
    }

    /**
     * Needs text to be set first, which TitleDayItemView_ does after inflating; before that this
     * throws a NullPointerException.
     */
    public void bind(String day) {
        text.setText(day);
    }
}
