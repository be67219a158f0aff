/*
 * Plain event row holding only an image view, which EventItemView_ looks up.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EventItemView extends LinearLayout {

    ImageView image;

    public EventItemView(Context context) {
        super(context);
    }
}
