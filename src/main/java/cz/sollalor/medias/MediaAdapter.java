/*
 * Feeds a list of Media entries to an Android list view. When mainScreen is true, position 0 gets
 * a FirstMediaItemView and every other position gets a MediaItemView. Each row is filled by bind
 * with the Media at that position. MediaAdapter_ sets the context field used to build rows, and
 * setMedias and setMainScreen decide what the next getView calls produce.
 */
package cz.sollalor.medias;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.googlecode.androidannotations.annotations.EBean;

import cz.sollalor.resources.Media;

import java.util.ArrayList;
import java.util.List;

@EBean
public class MediaAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setMedias supplies a list.
     */
    List<Media> medias = new ArrayList<Media>();

    Context context;

    private boolean mainScreen;

    void afterView() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The first row is built fresh on each call and never taken from convertView. With
        // mainScreen false, position 0 is an ordinary row.
        if ((position == 0) && mainScreen) {
            FirstMediaItemView fmiv = FirstMediaItemView_.build(context);
            fmiv.bind(getItem(position));
            return fmiv;
        } else {
            MediaItemView miv = null;
            // Only a MediaItemView is reused. A recycled first-row view is not a MediaItemView, so
            // an ordinary row at that spot is built new.
            if ((convertView != null) && (convertView instanceof MediaItemView)) {
                miv = (MediaItemView) convertView;
            } else {
                miv = MediaItemView_.build(context);
            }

            miv.bind(getItem(position));
            return miv;
        }
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Media getItem(int position) {
        // An out-of-range position throws from List.get.
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same Media gets a different id when entries before
        // it are added or removed.
        return position;
    }

    /**
     * Keeps the caller's list itself, not a copy. It does not call notifyDataSetChanged.
     */
    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public void setMainScreen(boolean mainScreen) {
        this.mainScreen = mainScreen;
    }
}
