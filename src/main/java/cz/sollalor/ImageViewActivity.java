/*
 * Pages through one gallery's photos full screen. After the views are bound, the share and web
 * controls are hidden and the pager gets its adapter. Each resume loads the gallery by id on a
 * background thread, stores the array in photo, feeds the adapter and jumps to the starting
 * position from the extras. Both swipes and that initial jump go through updatePosition, which
 * sets the current page and a "n z total" title.
 */
package cz.sollalor;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.resources.Photo;
import cz.sollalor.rest.Photos;

import java.util.Arrays;

@NoTitle
@EActivity(R.layout.activity_imageview)
public class ImageViewActivity extends Activity {

    public static final String EXTRA_PHOTO_POSITION = "photoPosition";
    /**
     * The gallery id must be put under this key ("photos"). The position uses the default key, the
     * field name "photoPosition", which equals EXTRA_PHOTO_POSITION.
     */
    public static final String EXTRA_PHOTO_GALERY = "photos";
    @Bean
    MenuComponent menuComponent;
    @Bean
    PhotoPagerAdapter adapter;
    @ViewById
    ViewPager viewPager;

    @ViewById
    TextView topBarTitle;

    @Extra
    Integer photoPosition;
    @Extra(EXTRA_PHOTO_GALERY)
    Integer photoGaleryId;

    @ViewById
    ImageButton shareButton;
    @ViewById
    Button webButton;

    /**
     * updatePosition reads this for the total count; it is only assigned once load() has received
     * a response.
     */
    Photo[] photo;
    @Bean
    ErrorDialog errorDialog;
    @StringRes
    String serverCommError;
    @Bean
    CacheRestClient restClient;

    @AfterViews
    void afterView() {
        ((View) shareButton.getParent()).setVisibility(View.GONE);
        // The share button's parent container is hidden as well as the web button, so neither
        // control is shown on this screen.
        webButton.setVisibility(View.GONE);

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Each page selected by a swipe is routed through updatePosition so the title
                // follows the visible photo.
                updatePosition(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuComponent.showBanner();
        load();
    }

    @UiThread
    void updatePosition(int i) {
        // This call is what moves the pager for the initial jump from load(); after a swipe the
        // pager is already on page i.
        viewPager.setCurrentItem(i);
        // The title is one-based: index 2 in a 12-photo gallery shows "3 z 12".
        topBarTitle.setText((i + 1) + " z " + photo.length);
    }

    @Background
    void load() {
        try {
            Photos photos = restClient.getGaleryPhotos(photoGaleryId);
            photo = photos.photos;
            // The adapter receives the photos in the order the server returns them, the same order
            // GaleryActivity's grid uses, so photoPosition indexes into this list.
            adapter.setPhotos(Arrays.asList(photo));

            // The Integer extra is unboxed here, and the @UiThread method posts the page change
            // and title to the UI thread.
            updatePosition(photoPosition);

        } catch (Exception ex) {
            // A failed fetch leaves photo unchanged and shows the server-communication message
            // with the exception.
            errorDialog.showMessage(serverCommError, ex);
        }
    }
}
