/*
 * Shows one media entry as the highlighted first row of a list, with its title, date, preview
 * image and a gallery or video overlay. The view fields and the image downloader start null in
 * this class and are filled in by FirstMediaItemView_ once it has inflated its layout. So bind
 * works only on instances made through FirstMediaItemView_.build.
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

public class FirstMediaItemView extends LinearLayout {

    public FirstMediaItemView(Context context) {
        super(context);
    }

    @Bean
    CacheImageDownloader imageDownloader;

    ImageView imageView;
    TextView date;
    ImageView imageViewOverlay;
    TextView title;

    public void bind(Media media) {
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        title.setText("" + media.getTitle());

        Date articleDate = media.getDate();
        // A missing date shows the current time rather than leaving the date text empty.
        if (articleDate == null) {
            articleDate = new Date();
        }

        date.setText(DateFormatter.formatDate(articleDate));

        // Any exception while loading is only logged, and the bitmap is left untouched.
        // MediaAdapter builds a fresh instance of this view on every call, so that means no image.
        try {
            imageView.setImageBitmap(imageDownloader.getPhoto(media.getPreviewPhoto(), true));
        } catch (Exception ex) {
            Log.e("sollalor", ex.getMessage(), ex);
        }

        // An ARTICLE or a null media type falls to the else branch, and GONE hides the overlay
        // without keeping its space.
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
