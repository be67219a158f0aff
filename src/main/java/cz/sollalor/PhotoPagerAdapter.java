/*
 * Supplies a ViewPager with one ImageView per Photo, filling each image synchronously from the
 * CacheImageDownloader bean by the photo's id. The pager calls instantiateItem and destroyItem as
 * pages come and go. Because the key returned for a page is the view itself, isViewFromObject can
 * match them by identity. getCount always reads whichever list setPhotos last installed.
 */
package cz.sollalor;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.resources.Photo;

import java.util.ArrayList;
import java.util.List;

@EBean
public class PhotoPagerAdapter extends PagerAdapter {

    @Bean
    CacheImageDownloader downloader;

    List<Photo> photos = new ArrayList<Photo>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        try {
            // If the download fails or the position has no photo, the error is logged and the page
            // stays an empty ImageView, so the pager still receives a view to add and remove.
            imageView.setImageBitmap(downloader.getPhoto(photos.get(position).getId(), false));
        } catch (Exception e) {
            Log.e("sollalor", e.getMessage(), e);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
