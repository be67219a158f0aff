/*
 * Shows one media entry as an ordinary list row, with its title, date, preview image and a gallery
 * or video overlay. The view fields and downloader are filled by MediaItemView_, so bind needs an
 * instance from MediaItemView_.build. MediaAdapter hands recycled rows back for other positions,
 * so bind sets the text, bitmap and overlay on every call.
 */
package cz.sollalor.medias;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.R;
import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.components.DateFormatter;
import cz.sollalor.resources.Media;
import cz.sollalor.resources.MediaType;

import java.util.Date;

public class MediaItemView extends LinearLayout {

    public MediaItemView(Context context) {
        super(context);
    }

    /**
     * Injected by MediaItemView_ through CacheImageDownloader_.getInstance_, not set here.
     */
    @Bean
    CacheImageDownloader imageDownloader;

    TextView date;
    TextView title;
    ImageView imageView;
    ImageView imageViewOverlay;

    public void bind(Media media) {
        // A null title shows as the text "null" because of the string concatenation.
        title.setText("" + media.getTitle());

        Date articleDate = media.getDate();
        // A missing date is shown as the current time.
        if (articleDate == null) {
            articleDate = new Date();
        }

        date.setText(DateFormatter.formatDate(articleDate));

        // If loading fails, the exception is logged and the row shows no bitmap, not a recycled one.
        try {
            imageView.setImageBitmap(imageDownloader.getPhoto(media.getPreviewPhoto(), true));
        } catch (Exception ex) {
            Log.e("sollalor", ex.getMessage(), ex);
            imageView.setImageBitmap(null);
        }

        // Each branch sets the overlay state. A recycled row that once showed a VIDEO item loses
        // its overlay when bound to an ARTICLE.
        if (media.getMediaType() == MediaType.GALERY) {
            imageViewOverlay.setVisibility(VISIBLE);
            imageViewOverlay.setImageResource(R.drawable.overlay_photo);
        } else if (media.getMediaType() == MediaType.VIDEO) {
            imageViewOverlay.setVisibility(VISIBLE);
            imageViewOverlay.setImageResource(R.drawable.overlay_video);
        } else {
            imageViewOverlay.setVisibility(GONE);
        }

    }
}
