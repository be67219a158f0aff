/*
 * Drives a slide-up menu, an optional banner and the sponsor button for the Activity that owns it,
 * and opens the app's screens from menu actions. afterView must run once the view fields are set.
 * It sets up the two slides, fills the sponsor text from the technical resources and loads the
 * banner image. menuShow and menuHide animate the menu while hiding or showing the bottom bar.
 * Each navigation method first hides the menu without animation and then starts an Activity. The
 * banner's closed flag lives on MainAppContext, so it outlasts a single Activity.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import cz.sollalor.CalendarActivity_;
import cz.sollalor.FeedbackActivity_;
import cz.sollalor.ListMenuActivity;
import cz.sollalor.ListMenuActivity_;
import cz.sollalor.MainActivity_;
import cz.sollalor.NewsActivity_;
import cz.sollalor.R;
import cz.sollalor.SettingsActivity_;
import cz.sollalor.SocialNetworkActivity_;
import cz.sollalor.StatisticsActivity_;
import cz.sollalor.TicketingActivity_;
import cz.sollalor.WebActivity;
import cz.sollalor.WebActivity_;
import cz.sollalor.listview.ListItem;
import cz.sollalor.rest.TechnicalResourceConstants;
import cz.sollalor.rest.TechnicalResources;

import java.util.ArrayList;
import java.util.HashMap;

@EBean
public class MenuComponent {
    @Bean
    CacheRestClient restClient;

    @Bean
    CacheImageDownloader imageDownloader;

    /**
     * The owning screen; every navigation method and s use it, so it must be set before any of
     * them is called.
     */
    Activity activity;

    LinearLayout menu;

    ImageButton buttonShow;

    FrameLayout bannerLayout;
    ImageButton closeBannerButton;
    ImageView bannerImageView;

    Button sponzorButton;

    FrameLayout bottomBar;

    TechnicalResources technicalResource;

    /**
     * Vertical slide in pixels from 200 below the menu's laid-out position up to 40 below it;
     * fadeOut runs the reverse path. afterView sets the durations and listeners.
     */
    Animation fadeIn = new TranslateAnimation(0, 0, 200, 40);
    Animation fadeOut = new TranslateAnimation(0, 0, 40, 200);

    /**
     * Set only after an image loads, so a failed attempt is retried on the next afterView call and
     * a success is not repeated.
     */
    boolean bannerLoaded = false;

    public void afterView() {
        // menu and bannerLayout are null-checked, but sponzorButton is used below without a check,
        // so it must be present.
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }

        fadeIn.setDuration(350);
        fadeOut.setDuration(150);

        Animation.AnimationListener fadeInListener = createFadeInAnimationListener();
        fadeIn.setAnimationListener(fadeInListener);

        Animation.AnimationListener fadeOutListener = createFadeOutAnimationListener();
        fadeOut.setAnimationListener(fadeOutListener);


        // Kept in a field because the sponsor action and the banner click read it later.
        this.technicalResource = restClient.getTechnicalResource();
        this.sponzorButton.setText(technicalResource.get(TechnicalResourceConstants.SPONZOR_TEXT));
        technicalResource.get(TechnicalResourceConstants.SPONZOR_URL);




        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);

            try {
                if (!bannerLoaded) {
                    // A missing or non-numeric BANNER_ID throws NumberFormatException here, and
                    // the catch below turns that into a hidden banner.
                    Integer bannerId = Integer.valueOf(restClient.getTechnicalResource().get(TechnicalResourceConstants.BANNER_ID));

                    bannerImageView.setImageBitmap(imageDownloader.getPhoto(bannerId, false));
                    bannerLoaded = true;

                    bannerImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                String url = technicalResource.get(TechnicalResourceConstants.BANNER_URL);
                                // A link starting with http: opens in an outside viewer; any other
                                // value opens the ticketing screen.
                                if (url.startsWith("http:")) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } else {
                                    activity.startActivity(new Intent(activity, TicketingActivity_.class));
                                }

                        }
                    });

                }

            } catch (Exception ex) {
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    private Animation.AnimationListener createFadeOutAnimationListener() {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The menu becomes GONE and the bottom bar shows again only at the end of the
                // slide-out, so the menu stays visible while it moves.
                hideMenu();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {
                menu.setVisibility(View.VISIBLE);
            }
        };
    }

    private Animation.AnimationListener createFadeInAnimationListener() {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {
                // The bottom bar hides as the slide-in begins, so it is not shown under the menu.
                menu.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
        };
    }

    public void menuHide() {
        // isShown is false when menu or any ancestor is not visible, so a hidden menu is not slid
        // out again.
        if (menu.isShown()) {
            menu.startAnimation(fadeOut);
        }
    }

    public void menuShow() {
        if (!menu.isShown()) {
            // Made visible first, so isShown is true from here and a second menuShow during the
            // slide does nothing.
            menu.setVisibility(View.VISIBLE);
            menu.startAnimation(fadeIn);
        }
    }

    public void back() {
        activity.onBackPressed();
    }

    public void home() {
        hideMenu();
        // When the owner is already the main screen, the menu is only hidden and no new Activity
        // starts.
        if (!(activity instanceof MainActivity_)) {
            activity.startActivity(new Intent(activity, MainActivity_.class));
        }
    }

    public void yourfive() {
        hideMenu();
        final Intent intent = new Intent(activity, WebActivity_.class);

        // The game URL is read from the technical resources at call time, not from the field
        // afterView filled.
        String urlGame = restClient.getTechnicalResource().get(TechnicalResourceConstants.GAME_YOUR_FIVE);

        intent.putExtra(WebActivity.EXTRA_URL_WEB, urlGame);
        intent.putExtra(WebActivity.EXTRA_TITLE, "Tvoje pětka");
        activity.startActivity(intent);
    }

    public void calendar() {
        hideMenu();
        activity.startActivity(new Intent(activity, CalendarActivity_.class));
    }

    public void socialNetworks() {
        hideMenu();
        activity.startActivity(new Intent(activity, SocialNetworkActivity_.class));
    }

    public void news() {
        hideMenu();
        activity.startActivity(new Intent(activity, NewsActivity_.class));
    }

    /**
     * Resets at once without animation to the same end state the fadeOut listener reaches.
     */
    void hideMenu() {
        menu.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a ListMenuActivity_ holding seven entries in this order: map, arena plan, QR codes,
     * contact, usage rules, feedback and settings. The list goes in as EXTRA_LIST_MENU, and the
     * arena title goes in as EXTRA_TITLE.
     */
    public void arena() {
        final TechnicalResources tr = restClient.getTechnicalResource();
        hideMenu();

        final Intent intent = new Intent(activity, ListMenuActivity_.class);

        ArrayList<ListItem> menuItems = new ArrayList<ListItem>();

        // The map entry passes the ARENA_GOOGLE_MAPS resource as its second argument instead of an
        // Activity class.
        menuItems.add(new ListItem(s(R.string.map), tr.get(TechnicalResourceConstants.ARENA_GOOGLE_MAPS)));
        menuItems.add(createArenaPlanMenu(tr));
        menuItems.add(createQRCodeMenu(tr));
        menuItems.add(createContactMenu(tr));
        menuItems.add(createUsageMenu(tr));
        menuItems.add(createFeedbackMenu(tr));
        menuItems.add(new ListItem(s(R.string.setup), SettingsActivity_.class));
        intent.putExtra(ListMenuActivity.EXTRA_LIST_MENU, menuItems);
        intent.putExtra(ListMenuActivity.EXTRA_TITLE, s(R.string.arena));

        activity.startActivity(intent);
    }

    private ListItem createUsageMenu(TechnicalResources tr) {
        return new ListItem(s(R.string.usage_rules),
                WebActivity_.class).p(WebActivity.EXTRA_URL, tr.get(TechnicalResourceConstants.USAGE_ARTICLE_URL));
    }

    private ListItem createFeedbackMenu(TechnicalResources tr) {
        return new ListItem(s(R.string.feedback), FeedbackActivity_.class);
    }

    private ListItem createContactMenu(TechnicalResources tr) {
        return new ListItem(s(R.string.contact),
                WebActivity_.class).p(WebActivity.EXTRA_URL, tr.get(TechnicalResourceConstants.CONTACT_ARTICLE_URL));
    }

    /**
     * Passes the raw QR article together with a map from each placeholder token to one store's QR
     * image URL, under EXTRA_RAW_RESOURCE_REPLACE.
     */
    ListItem createQRCodeMenu(TechnicalResources tr) {
        String appStoreQRImage = tr.get(TechnicalResourceConstants.APP_STORE_QR_CODE_URL);
        String googlePlayQRImage = tr.get(TechnicalResourceConstants.GOOGLE_PLAY_QR_CODE_URL);

        HashMap<String, String> paramValue = new HashMap<String, String>();
        paramValue.put("__QR_IMAGE_APP_STORE__", appStoreQRImage);
        paramValue.put("__QR_IMAGE_GOOGLE_PLAY__", googlePlayQRImage);

        return new ListItem(s(R.string.qr_code),
                WebActivity_.class).p(WebActivity.EXTRA_RAW_RESOURCE, R.raw.article_qrcode)
                .p(WebActivity.EXTRA_RAW_RESOURCE_REPLACE, paramValue);
    }

    /**
     * Builds a nested menu. The entry opens another ListMenuActivity_ with six floor entries, from
     * the first floor to the sectors, and each of those opens WebActivity_ with that floor's map
     * URL.
     */
    ListItem createArenaPlanMenu(TechnicalResources tr) {
        ListItem arenaPlanMenu = new ListItem(s(R.string.arena_plan), ListMenuActivity_.class);
        ArrayList<ListItem> subMenuItems = new ArrayList<ListItem>();

        String floorUrl1 = tr.get(TechnicalResourceConstants.FLOOR_1_MAP_URL);
        String floorUrl2 = tr.get(TechnicalResourceConstants.FLOOR_2_MAP_URL);
        String floorUrl3 = tr.get(TechnicalResourceConstants.FLOOR_3_MAP_URL);
        String floorUrlUnder1 = tr.get(TechnicalResourceConstants.FLOOR_UNDER_1_MAP_URL);
        String floorUrlParking = tr.get(TechnicalResourceConstants.FLOOR_PARKING_MAP_URL);
        String floorUrlSectors = tr.get(TechnicalResourceConstants.FLOOR_SECTORS_MAP_URL);

        addSubMenu(subMenuItems, floorUrl1, R.string._1_floor);
        addSubMenu(subMenuItems, floorUrl2, R.string._2_floor);
        addSubMenu(subMenuItems, floorUrl3, R.string._3_floor);
        addSubMenu(subMenuItems, floorUrlUnder1, R.string._1_under_floor);
        addSubMenu(subMenuItems, floorUrlParking, R.string.parking_floor);
        addSubMenu(subMenuItems, floorUrlSectors, R.string.sectors_floor);
        arenaPlanMenu.p(ListMenuActivity.EXTRA_LIST_MENU, subMenuItems);
        arenaPlanMenu.p(ListMenuActivity.EXTRA_TITLE, s(R.string.arena_plan));
        return arenaPlanMenu;
    }

    /**
     * Floors pass their URL as EXTRA_URL_WEB, while the contact and usage entries use EXTRA_URL.
     */
    private void addSubMenu(ArrayList<ListItem> subMenuItems, String floorUrl, int menuItemStringId) {
        subMenuItems.add(new ListItem(s(menuItemStringId), WebActivity_.class).p(WebActivity.EXTRA_URL_WEB, floorUrl));
    }

    /**
     * Looks up a localised string through the owning Activity, so activity must be set.
     */
    String s(int stringId) {
        return activity.getString(stringId);
    }

    public void stats() {
        hideMenu();
        activity.startActivity(new Intent(activity, StatisticsActivity_.class));
    }

    public void tickets() {
        hideMenu();
        activity.startActivity(new Intent(activity, TicketingActivity_.class));

    }

    public void sponzor() {
        hideMenu();
        // Uses the technicalResource saved by afterView, so this must be called after afterView.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.technicalResource.get(TechnicalResourceConstants.SPONZOR_URL))));
    }

    /**
     * The closed flag is stored on the Application, which must be a MainAppContext, so showBanner
     * on later screens keeps the banner hidden.
     */
    public void closeBanner() {
        if (this.bannerLayout != null) {
            ((MainAppContext) activity.getApplicationContext()).setBannerClosed(true);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public void showBanner() {
        MainAppContext mainAppContext = (MainAppContext) activity.getApplicationContext();
        if (this.bannerLayout != null) {
            // Unlike afterView, this reloads the image on every call. As there, a failure hides the
            // banner instead of leaving an empty frame.
            if (mainAppContext.isBannerClosed()) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                try {
                    bannerLayout.setVisibility(View.VISIBLE);
                    Integer bannerId = Integer.valueOf(restClient.getTechnicalResource().get(TechnicalResourceConstants.BANNER_ID));

                    bannerImageView.setImageBitmap(imageDownloader.getPhoto(bannerId, false));
                } catch (Exception ex) {
                    bannerLayout.setVisibility(View.GONE);
                }

            }
        }

    }
}
