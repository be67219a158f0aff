/*
 * Binds NewsActivity to activity_news. Before super.onCreate, init_ loads the strings, hides the
 * title bar, creates the preferences, error dialog, menu, REST client and media adapter, and reads
 * the media list from the intent. After setContentView, the overridden variants bind the title and
 * four filter buttons, send each button to its filter method and list taps to listItemClicked, let
 * the components bind and call afterView. Nothing is moved between threads here; all handlers run
 * on the UI thread.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.medias.MediaAdapter_;
import cz.sollalor.resources.Media;

import java.util.ArrayList;

public final class NewsActivity_
    extends NewsActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    /**
     * Unchecked because the medias extra is cast to ArrayList<Media>.
     */
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appPrefs = new AppPrefs_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        mediaAdapter = MediaAdapter_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        // medias is set only when the key exists, and the cast does not verify the element type of
        // the stored list.
        if ((extras_!= null)&&extras_.containsKey(EXTRA_MEDIAS)) {
            medias = ((ArrayList<Media>) extras_.getSerializable(EXTRA_MEDIAS));
        }
    }

    private void afterSetContentView_() {
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        buttonPhotos = ((Button) findViewById(R.id.btn_news_photo));
        buttonAll = ((Button) findViewById(R.id.btn_news_all));
        buttonArticles = ((Button) findViewById(R.id.btn_news_news));
        buttonVideos = ((Button) findViewById(R.id.btn_news_video));
        // These buttons and the list below are used without null checks, so activity_news must
        // define all four button ids and android.R.id.list.
        buttonPhotos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each button maps to one filter: the photo button to filterPhotos, all to
                // filterAll, news to filterArticle and video to filterVideo.
                NewsActivity_.this.filterPhotos();
            }

        }
        );
        buttonAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsActivity_.this.filterAll();
            }

        }
        );
        buttonArticles.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsActivity_.this.filterArticle();
            }

        }
        );
        buttonVideos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewsActivity_.this.filterVideo();
            }

        }
        );
        ((AdapterView<?>) findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's adapter item is cast to Media, so the adapter must hold only
                // Media items.
                NewsActivity_.this.listItemClicked(((Media) parent.getAdapter().getItem(position)));
            }

        }
        );
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((MediaAdapter_) mediaAdapter).afterSetContentView_();
        // Called after the four components bind, so afterView can rely on them and on the button
        // fields.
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

}
