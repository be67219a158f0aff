/*
 * Feeds ListItem entries to a list view: getCount and getItem read menuItems, getView binds the
 * entry at a position into a row, and the position also serves as the item id. The list starts
 * empty, so nothing shows until setMenuItems hands over a list.
 */
package cz.sollalor.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a menu list; each row is a ListItemView showing the item's name.
 */
@EBean
public class ListMenuAdapter extends BaseAdapter {

    @RootContext
    Context context;

    List<ListItem> menuItems = new ArrayList<ListItem>();

    @AfterViews
    void afterView() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView itemView;
        // A non-null recycled view is cast straight to ListItemView, so the list must only pass
        // back rows this adapter built.
        if (convertView == null) {
            itemView = ListItemView_.build(context);
        } else {
            itemView = (ListItemView) convertView;
        }
        itemView.bind(getItem(position));
        return itemView;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public ListItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself; passing null makes getCount throw.
     */
    public void setMenuItems(List<ListItem> menuItems) {
        this.menuItems = menuItems;
    }

}
