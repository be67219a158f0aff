/*
 * Attaches ImageViewActivity to activity_imageview. All before super.onCreate, init_ reads the
 * error string, sets the no-title window, creates the menu, pager adapter, error dialog and REST
 * client, and takes the photo position and gallery id from the intent. The overridden
 * setContentView binds the pager, the title and the buttons, lets each component bind and calls
 * afterView. load runs on the background executor and updatePosition is posted to handler_, so
 * page-position changes reach the views on the UI thread.
 */
package cz.sollalor;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;

public final class ImageViewActivity_
    extends ImageViewActivity
{

    /**
     * Built with the activity on the UI thread, so posted work runs on that thread.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
    }

    private void init_(Bundle savedInstanceState) {
        serverCommError = this.getResources().getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuComponent = MenuComponent_.getInstance_(this);
        adapter = PhotoPagerAdapter_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            photoPosition = ((Integer) extras_.get(EXTRA_PHOTO_POSITION));
            photoGaleryId = ((Integer) extras_.get(EXTRA_PHOTO_GALERY));
        }
    }

    private void afterSetContentView_() {
        viewPager = ((ViewPager) findViewById(R.id.view_pager));
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        shareButton = ((ImageButton) findViewById(R.id.btn_share));
        webButton = ((Button) findViewById(R.id.btn_web));
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((PhotoPagerAdapter_) adapter).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        afterView();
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
    public void updatePosition(final int i) {
        // The index i is captured as final, so the runnable sees the value passed at call time.
        // For example, updatePosition(3) called from a worker thread later runs
        // super.updatePosition(3) on the UI thread, even after the caller has moved on.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    ImageViewActivity_.super.updatePosition(i);
                } catch (RuntimeException e) {
                    Log.e("ImageViewActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void load() {
        // The superclass load runs on a worker thread and load itself returns at once. A
        // RuntimeException thrown there is logged under the ImageViewActivity_ tag and goes no
        // further.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    ImageViewActivity_.super.load();
                } catch (RuntimeException e) {
                    Log.e("ImageViewActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
