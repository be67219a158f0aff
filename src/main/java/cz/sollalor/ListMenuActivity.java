/*
 * A generic menu screen driven entirely by extras. A title and a list of ListItem entries are
 * passed in and shown through ListMenuAdapter. A tapped entry either starts the activity class it
 * names, forwarding its parameters as extras, or opens its URI with ACTION_VIEW. When both are
 * set, the activity class takes precedence.
 */
package cz.sollalor;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.listview.ListItem;
import cz.sollalor.listview.ListMenuAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@NoTitle
@EActivity(R.layout.activity_list_menu)
public class ListMenuActivity extends ListActivity {

    public static final String EXTRA_LIST_MENU = "listMenu";
    public static final String EXTRA_TITLE = "title";
    @ViewById
    TextView titleTextView;
    @Bean
    MenuComponent menuComponent;
    @Bean
    ListMenuAdapter adapter;
    @Bean
    ErrorDialog errorDialog;
    @Bean
    CacheRestClient restClient;
    /**
     * With no key given, the extra is read under the field name "title", which equals EXTRA_TITLE.
     */
    @Extra
    String title;
    @Extra(EXTRA_LIST_MENU)
    ArrayList<ListItem> menuItems;

    @AfterViews
    void afterView() {

        // A missing title clears the text instead of leaving the layout's default text in place.
        if (title == null) {
            titleTextView.setText("");
        } else {
            titleTextView.setText(title);
        }

        // Without the extra, the adapter keeps whatever items it already holds.
        if (menuItems != null) {
            adapter.setMenuItems(menuItems);
        }

        setListAdapter(adapter);
    }

    /**
     * Bound to the list with id "listview"; the argument is the adapter item at the tapped
     * position.
     */
    @ItemClick(resName = "listview")
    void listItemClicked(final ListItem menu) {

        if (menu.activityClass != null) {
            Intent activity = new Intent(this, menu.activityClass);

            if (menu.parameters != null) {
                // Each parameter becomes an extra under its own key; values are Serializable, so
                // putExtra accepts any of them.
                for (Map.Entry<String, Serializable> entry : menu.parameters.entrySet()) {
                    activity.putExtra(entry.getKey(), entry.getValue());
                }
            }

            startActivity(activity);
        } else if (menu.activityURI != null) {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.activityURI));
            startActivity(browser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuComponent.showBanner();
    }

}
