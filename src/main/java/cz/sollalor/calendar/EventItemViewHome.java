/*
 * Row for a home game showing the opponent's logo and the score with the result letter from
 * EventAdapter.
 */
package cz.sollalor.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.resources.Event;
import cz.sollalor.rest.GameItem;

public class EventItemViewHome extends LinearLayout {

    ImageView image;

    @Bean
    CacheImageDownloader imageDownloader;

    TextView label;

    public EventItemViewHome(Context context) {
        super(context);
    }

    public void bind(Event event, GameItem g) {

        // When the event has no game nothing is set, so a recycled row keeps its previous logo and
        // label.
        if (event.getGame() != null) {
            Integer logoId = EventAdapter.getOpponentLogoId(g.game);


            if (logoId != null) {
                // Cleared before loading so an old logo never lingers; it stays empty if getPhoto
                // throws.
                image.setImageBitmap(null);
                try {
                    Bitmap b = imageDownloader.getPhoto(logoId, false);
                    image.setImageBitmap(b);
                } catch (Exception ex) {
                    image.setImageBitmap(null);
                }
            }

            if(g.game == null) {
                label.setText("");
            } else {
                // E.g. scores 2 and 2 give "2-2" with no letter, as a draw adds none.
                String score = g.game.getScoreLeft() + "-" + g.game.getScoreRight() + EventAdapter.getWinLos(g.game);
                label.setText(score);
            }



        }
    }
}
