/*
 * Drives the shared top menu, bottom bar and banner inside whichever activity owns it. The
 * constructor runs init_, which keeps the activity and creates a REST client and an image
 * downloader for it. The owning activity must call afterSetContentView_ after setting its layout.
 * That call finds the menu views, wires each menu button to its action and passes the binding on
 * to both nested components before afterView.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cz.sollalor.R;

/**
 * getInstance_ returns a new component for each activity.
 */
public final class MenuComponent_
    extends MenuComponent
{

    private Context context_;

    /**
     * init_ runs in the constructor, so activity, restClient and imageDownloader are set before
     * getInstance_ returns.
     */
    private MenuComponent_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Finds the menu, the bottom bar and the banner of the activity, wires the buttons, then runs
     * afterView.
     */
    public void afterSetContentView_() {
        // With a non-Activity context nothing is bound and afterView never runs, because the view
        // lookups need an Activity.
        if (!(context_ instanceof Activity)) {
            return ;
        }
        menu = ((LinearLayout) findViewById(R.id.menu));
        bottomBar = ((FrameLayout) findViewById(R.id.bottom_bar));
        buttonShow = ((ImageButton) findViewById(R.id.btn_menu_show));
        bannerLayout = ((FrameLayout) findViewById(R.id.banner_layout));
        bannerImageView = ((ImageView) findViewById(R.id.banner_image));
        closeBannerButton = ((ImageButton) findViewById(R.id.btn_close_banner));
        sponzorButton = ((Button) findViewById(R.id.btn_menu_sponzor));
        // click_ skips any id absent from the current layout, so a screen without some menu
        // buttons still gets the rest wired.
        click_(R.id.btn_menu_show, new Runnable() { public void run() { menuShow(); } });
        click_(R.id.btn_menu_hide, new Runnable() { public void run() { menuHide(); } });
        click_(R.id.btn_home, new Runnable() { public void run() { home(); } });
        click_(R.id.btn_back, new Runnable() { public void run() { back(); } });
        click_(R.id.btn_menu_news, new Runnable() { public void run() { news(); } });
        click_(R.id.btn_menu_calendar, new Runnable() { public void run() { calendar(); } });
        click_(R.id.btn_menu_stats, new Runnable() { public void run() { stats(); } });
        click_(R.id.btn_menu_tickets, new Runnable() { public void run() { tickets(); } });
        click_(R.id.btn_menu_your_five, new Runnable() { public void run() { yourfive(); } });
        click_(R.id.btn_menu_social_networks, new Runnable() { public void run() { socialNetworks(); } });
        click_(R.id.btn_menu_arena, new Runnable() { public void run() { arena(); } });
        click_(R.id.btn_menu_sponzor, new Runnable() { public void run() { sponzor(); } });
        click_(R.id.btn_close_banner, new Runnable() { public void run() { closeBanner(); } });
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((CacheImageDownloader_) imageDownloader).afterSetContentView_();
        // afterView runs last, after every menu view, listener and nested component is set.
        afterView();
    }

    private void click_(int id, final Runnable method) {
        View view = findViewById(id);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    method.run();
                }

            }
            );
        }
    }

    /**
     * Casts the context to Activity without checking; afterSetContentView_ tests that before any
     * lookup reaches here.
     */
    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        // activity stays unassigned when the context is not an Activity.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        }
        restClient = CacheRestClient_.getInstance_(context_);
        imageDownloader = CacheImageDownloader_.getInstance_(context_);
    }

    public static MenuComponent_ getInstance_(Context context) {
        return new MenuComponent_(context);
    }

}
