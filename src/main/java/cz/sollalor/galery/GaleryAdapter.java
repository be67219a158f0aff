/*
 * Serves a list of Photo objects to an adapter view: getCount and getItem read the photos list,
 * and getView fills one GaleryItemView per position by passing that position's photo to bind.
 * setPhotos swaps in a whole new list, and the position doubles as the item id.
 */
package cz.sollalor.galery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.EBean;

import cz.sollalor.resources.Photo;

import java.util.ArrayList;
import java.util.List;

@EBean
public class GaleryAdapter extends BaseAdapter {

    List<Photo> photos = new ArrayList<Photo>();

    Context context;

    void afterView() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GaleryItemView itemView;
        // instanceof is also false for null, so a missing or foreign recycled view leads to a
        // freshly built item.
        if (convertView instanceof GaleryItemView) {
            itemView = (GaleryItemView) convertView;
        } else {
            itemView = GaleryItemView_.build(context);
        }
        itemView.bind(getItem(position));
        return itemView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
