/*
 * Subclass of PlayerActivity that prepares the screen before the superclass onCreate runs. It
 * loads two strings, requests a title-less window, attaches per-activity component instances and
 * reads the player id from the launching intent, then inflates activity_player. Every
 * setContentView overload is intercepted so that, once a layout is in place, the views are found,
 * the bio button is wired, each component binds to the same window, and afterView runs last.
 */
package cz.sollalor;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;

public final class PlayerActivity_
    extends PlayerActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ comes before super.onCreate and setContentView because requestWindowFeature only
        // takes effect before content is set. Doing it first also gives the superclass onCreate
        // the strings, components and player id already assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        serverComError = resources_.getString(R.string.server_communication_error);
        loadingString = resources_.getString(R.string.loading);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuComponent = MenuComponent_.getInstance_(this);
        downloader = CacheImageDownloader_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no EXTRA_PLAYER_ID key, playerId keeps the value PlayerActivity gives
        // it.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_PLAYER_ID)) {
                // The extra is cast to Integer, so a value of another type stored under this key
                // throws ClassCastException here.
                playerId = ((Integer) extras_.get(EXTRA_PLAYER_ID));
            }
        }
    }

    /**
     * Runs after every setContentView call, so calling setContentView again repeats the lookups,
     * the listener wiring and afterView. Any id missing from the layout leaves its field null.
     */
    private void afterSetContentView_() {
        topBarTitle = ((TextView) findViewById(R.id.top_bar_title));
        name = ((TextView) findViewById(R.id.stat_name));
        imageView = ((ImageView) findViewById(R.id.stat_img));
        position = ((TextView) findViewById(R.id.stat_position));
        goals = ((TextView) findViewById(R.id.stat_g));
        assist = ((TextView) findViewById(R.id.stat_a));
        points = ((TextView) findViewById(R.id.stat_b));
        games = ((TextView) findViewById(R.id.stat_z));
        born = ((TextView) findViewById(R.id.stat_born));
        weight = ((TextView) findViewById(R.id.stat_weight));
        height = ((TextView) findViewById(R.id.stat_height));
        stick = ((TextView) findViewById(R.id.stat_stick));
        plusminus = ((TextView) findViewById(R.id.stat_plusminus));
        pim = ((TextView) findViewById(R.id.stat_tm));
        goalieStrip = ((LinearLayout) findViewById(R.id.goalie_strip));
        playerStrip = ((LinearLayout) findViewById(R.id.player_strip));
        statg_a = ((TextView) findViewById(R.id.statg_a));
        statg_m = ((TextView) findViewById(R.id.statg_m));
        statg_p = ((TextView) findViewById(R.id.statg_p));
        statg_tm = ((TextView) findViewById(R.id.statg_tm));
        statg_z = ((TextView) findViewById(R.id.statg_z));
        statg_u = ((TextView) findViewById(R.id.statg_u));
        View view_btn_bio = findViewById(R.id.btn_bio);
        // The listener is attached only when the layout contains btn_bio.
        if (view_btn_bio!= null) {
            view_btn_bio.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PlayerActivity_.this.showBioArticle();
                }

            }
            );
        }
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((CacheImageDownloader_) downloader).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        // afterView is called last, after every view field and every component has been bound, so
        // it can use all of them.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass sets the layout first, so the lookups in afterSetContentView_ search the
        // new content.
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
