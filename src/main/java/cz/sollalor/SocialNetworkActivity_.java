/*
 * Subclass of SocialNetworkActivity that, before the superclass onCreate, loads two strings,
 * requests a title-less window, attaches the message adapter and components, and reads a message
 * list from the intent. It then shows activity_social_network. Each setContentView overload finds
 * the title and the filter buttons and wires all, Twitter and Facebook to their filter methods. It
 * routes list taps to listItemClicked, binds every component to the window and calls afterView
 * last.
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
import cz.sollalor.resources.SocialMessage;
import cz.sollalor.social.SocialMessageAdapter_;

import java.util.ArrayList;

public final class SocialNetworkActivity_
    extends SocialNetworkActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_network);
    }

    /**
     * The annotation covers the cast of the extra to ArrayList of SocialMessage, which the runtime
     * can check only as a raw ArrayList.
     */
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        loadingString = resources_.getString(R.string.loading);
        serverCommunicationError = resources_.getString(R.string.server_communication_error);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        socialMessageAdapter = SocialMessageAdapter_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        menuComponent = MenuComponent_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        // restClient and cacheRestClient are filled by two separate getInstance_ calls, and each
        // one receives its own afterSetContentView_ below.
        cacheRestClient = CacheRestClient_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_SOC_NET)) {
                // Only the list type is checked here. An element that is not a SocialMessage fails
                // with ClassCastException later, when it is read as one. Without the key, messages
                // keeps the superclass value.
                messages = ((ArrayList<SocialMessage>) extras_.get(EXTRA_SOC_NET));
            }
        }
    }

    private void afterSetContentView_() {
        titleTextView = ((TextView) findViewById(R.id.top_bar_title));
        buttonTwitter = ((Button) findViewById(R.id.btn_soc_net_twitter));
        buttonFacebook = ((Button) findViewById(R.id.btn_soc_net_facebook));
        View view_btn_soc_net_all = findViewById(R.id.btn_soc_net_all);
        if (view_btn_soc_net_all!= null) {
            view_btn_soc_net_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworkActivity_.this.filterAll();
                }

            }
            );
        }
        // The Twitter and Facebook buttons stay as fields and get listeners only when found, while
        // the all button is used only locally.
        if (buttonTwitter!= null) {
            buttonTwitter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworkActivity_.this.filterTwitter();
                }

            }
            );
        }
        if (buttonFacebook!= null) {
            buttonFacebook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworkActivity_.this.filterFacebook();
                }

            }
            );
        }
        // The list uses the platform id android.R.id.list; each tap is mapped through the list's
        // own adapter to the SocialMessage at that position.
        AdapterView<?> view_list = ((AdapterView<?>) findViewById(android.R.id.list));
        if (view_list!= null) {
            view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the third row gives position 2, so the adapter's item at index 2 is
                    // cast to SocialMessage and handed to listItemClicked.
                    SocialNetworkActivity_.this.listItemClicked(((SocialMessage) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        ((SocialMessageAdapter_) socialMessageAdapter).afterSetContentView_();
        ((CacheRestClient_) restClient).afterSetContentView_();
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((ErrorDialog_) errorDialog).afterSetContentView_();
        ((CacheRestClient_) cacheRestClient).afterSetContentView_();
        // afterView runs last, once the buttons, list listener and all five components are bound.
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
