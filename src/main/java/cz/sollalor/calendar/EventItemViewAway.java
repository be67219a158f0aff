/*
 * Row for an away game showing the opponent's logo and the score with the result letter from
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

public class EventItemViewAway extends LinearLayout {

    ImageView image;

    TextView label;

    @Bean
    CacheImageDownloader imageDownloader;

    public EventItemViewAway(Context context) {
        super(context);
    }

    public void bind(Event event, GameItem game) {
        Integer logoId = EventAdapter.getOpponentLogoId(game.game);

        if (logoId != null) {
            // The image is cleared before the download so a recycled row does not keep the
            // previous logo, and stays empty if getPhoto fails.
            image.setImageBitmap(null);
            try {
                Bitmap b = imageDownloader.getPhoto(logoId, false);
                image.setImageBitmap(b);
            } catch (Exception ex) {
                image.setImageBitmap(null);
            }
        }

        if (event.getGame() != null) {

            if(game.game == null) {
                label.setText("");
            } else {
                // E.g. scores 3 and 1 with "pce" on the left give "3-1V".
                String score = game.game.getScoreLeft() + "-" + game.game.getScoreRight() + EventAdapter.getWinLos(game.game);
                label.setText(score);
            }
        }
    }
}
