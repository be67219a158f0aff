/*
 * Connects GaleryActivity to activity_galery and moves its work between threads. Before
 * super.onCreate, init_ loads the strings, the shared components and the gallery id, name and date
 * from the intent. setContentView then binds the grid, title and date views, lets each component
 * bind to the view and calls afterViews. reload is sent to the background executor, while
 * updateUI, showProgress and hideProgress are posted to handler_. A background reload can
 * therefore call them, and the superclass code still runs on the UI thread.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.galery.GaleryAdapter_;

import java.util.Date;

public final class GaleryActivity_
    extends GaleryActivity
{

    /**
     * Created together with the activity, so it is bound to the looper of the constructing thread,
     * the UI thread, and every post below runs there.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galery);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommError = resources_.getString(R.string.server_communication_error);
        menuComponent = MenuComponent_.getInstance_(this);
        galeryAdapter = GaleryAdapter_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        // galeryDate is read with getSerializable because a Date reaches the bundle as a
        // Serializable rather than as a primitive bundle type.
        if (extras_!= null) {
            galeryId = ((Integer) extras_.get(EXTRA_GALERY_ID));
            galeryName = extras_.getString(EXTRA_GALERY_NAME);
            galeryDate = ((Date) extras_.getSerializable(EXTRA_GALERY_DATE));
        }
    }

    private void afterSetContentView_() {
        gridView = ((GridView) findViewById(R.id.gridview));
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        textGaleryName = ((TextView) findViewById(R.id.galery_title));
        textGaleryDate = ((TextView) findViewById(R.id.galery_date));
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((GaleryAdapter_) galeryAdapter).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        // afterViews is called last, after the components have bound, so it can use the grid, the
        // title views and the adapter.
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public void updateUI() {
        // Posting makes updateUI asynchronous: the caller returns at once and the superclass body
        // runs later on the UI thread. A RuntimeException thrown there is logged and never reaches
        // the caller.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    GaleryActivity_.super.updateUI();
                } catch (RuntimeException e) {
                    Log.e("GaleryActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void showProgress() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    GaleryActivity_.super.showProgress();
                } catch (RuntimeException e) {
                    Log.e("GaleryActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void hideProgress() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    GaleryActivity_.super.hideProgress();
                } catch (RuntimeException e) {
                    Log.e("GaleryActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void reload() {
        // reload returns immediately and the superclass reload runs on a worker thread. Any view
        // work it does therefore has to go through the posted methods above.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    GaleryActivity_.super.reload();
                } catch (RuntimeException e) {
                    Log.e("GaleryActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
