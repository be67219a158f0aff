/*
 * Shows the photos of one gallery in a grid. The gallery id, name and date arrive as intent
 * extras, and each resume fills the header from them. reload() then fetches the gallery's photos
 * through the caching REST client on a background thread, hands them to the adapter and refreshes
 * the grid on the UI thread, with a progress dialog around the fetch. Tapping a cell opens the
 * full-screen viewer with the cell position and the gallery id. The viewer loads the same photo
 * list and starts at that index.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.galery.GaleryAdapter;
import cz.sollalor.rest.Photos;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@EActivity(R.layout.activity_galery)
public class GaleryActivity extends Activity {

    public static final String EXTRA_GALERY_ID = "galeryId";
    public static final String EXTRA_GALERY_NAME = "galeryName";
    public static final String EXTRA_GALERY_DATE = "galeryDate";
    @StringRes
    String loadingString;
    @StringRes
    String serverCommError;
    @ViewById
    GridView gridView;
    @ViewById
    TextView topBarTitle;
    @ViewById
    TextView textGaleryName;
    @ViewById
    TextView textGaleryDate;
    @Extra(EXTRA_GALERY_ID)
    Integer galeryId;
    @Extra(EXTRA_GALERY_NAME)
    String galeryName;
    @Extra(EXTRA_GALERY_DATE)
    Date galeryDate;
    @Bean
    MenuComponent menuComponent;
    @Bean
    GaleryAdapter galeryAdapter;
    @Bean
    CacheRestClient restClient;
    @Bean
    ErrorDialog errorDialog;
    ProgressDialog progressDialog;

    @AfterViews
    public void afterViews() {
        topBarTitle.setText(R.string.galery);
        gridView.setAdapter(galeryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, int position,
                                    final long id) {
                // ImageViewActivity_ is the generated subclass that performs injection, so it must
                // be the class that is started.
                Intent intent = new Intent(GaleryActivity.this, ImageViewActivity_.class);

                // The grid position is reused as the viewer's page index, which holds because the
                // viewer fetches the same gallery's photos in the same order.
                intent.putExtra(ImageViewActivity.EXTRA_PHOTO_POSITION, position);
                intent.putExtra(ImageViewActivity.EXTRA_PHOTO_GALERY, galeryId);

                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pattern prints the day without a leading zero, a two-digit month and a four-digit
        // year.
        textGaleryDate.setText(new SimpleDateFormat("d.MM.yyyy").format(galeryDate));
        textGaleryName.setText(galeryName);
        menuComponent.showBanner();
        // This runs on every resume, so the photo list is requested again each time the screen
        // comes back.
        reload();
    }

    @UiThread
    void showProgress() {
        progressDialog = ProgressDialog.show(this, "", loadingString);
    }

    @UiThread
    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Background
    void reload() {
        load();
    }

    void load() {
        showProgress();
        try {
            Photos photos = restClient.getGaleryPhotos(galeryId);
            // The adapter's list is replaced here on the background thread; the grid only redraws
            // once updateUI posts notifyDataSetChanged.
            galeryAdapter.setPhotos(Arrays.asList(photos.photos));
            updateUI();

            hideProgress();
        } catch (Exception ex) {
            // Any failure dismisses the dialog and shows the server-communication message together
            // with the exception.
            hideProgress();
            errorDialog.showMessage(serverCommError, ex);
        }
    }

    @UiThread
    void updateUI() {
        galeryAdapter.notifyDataSetChanged();
    }
}
