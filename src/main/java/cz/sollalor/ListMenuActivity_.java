/*
 * Binds ListMenuActivity to activity_list_menu. init_ hides the title bar, creates the menu, list
 * adapter, error dialog and REST client, and copies the title and menu items from the intent; then
 * super.onCreate and setContentView run. Once the view exists, afterSetContentView_ finds the
 * title view, sends list taps to listItemClicked with the tapped ListItem, lets the components
 * bind and calls afterView.
 */
package cz.sollalor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.components.ErrorDialog_;
import cz.sollalor.components.MenuComponent_;
import cz.sollalor.listview.ListItem;
import cz.sollalor.listview.ListMenuAdapter_;

import java.util.ArrayList;

public final class ListMenuActivity_
    extends ListMenuActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_menu);
    }

    /**
     * The unchecked warning comes from casting the menu extra to ArrayList<ListItem>, whose
     * element type cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuComponent = MenuComponent_.getInstance_(this);
        adapter = ListMenuAdapter_.getInstance_(this);
        errorDialog = ErrorDialog_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each extra is copied only when its key exists, so a missing title or list leaves
            // that field untouched.
            if (extras_.containsKey(EXTRA_TITLE)) {
                title = ((String) extras_.get(EXTRA_TITLE));
            }
            if (extras_.containsKey(EXTRA_LIST_MENU)) {
                menuItems = ((ArrayList<ListItem>) extras_.get(EXTRA_LIST_MENU));
            }
        }
    }

    private void afterSetContentView_() {
        titleTextView = ((TextView) findViewById(R.id.top_bar_title));
        AdapterView<?> view_list = ((AdapterView<?>) findViewById(android.R.id.list));
        // The list is found by the platform id android.R.id.list, and its item listener is
        // attached only when such a view exists.
        if (view_list!= null) {
            view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter at the tapped position; for example,
                    // position 2 gives the third item the adapter returns. The cast assumes every
                    // item is a ListItem.
                    ListMenuActivity_.this.listItemClicked(((ListItem) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        ((MenuComponent_) menuComponent).afterSetContentView_();
        ((ListMenuAdapter_) adapter).afterSetContentView_();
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

}
