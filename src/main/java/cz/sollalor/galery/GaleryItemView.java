/*
 * Gallery row view that shows a photo's bitmap, loaded by photo id through the injected
 * downloader; GaleryItemView_ fills both fields before bind is used.
 */
package cz.sollalor.galery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheImageDownloader;
import cz.sollalor.resources.Photo;

public class GaleryItemView extends LinearLayout {

	@Bean
	CacheImageDownloader imageDownloader;
	
	ImageView imageView; 
	
	public GaleryItemView(Context context) {
		super(context);
	}

	public void bind(Photo photo) {
		try{
			Bitmap bitmap = imageDownloader.getPhoto(photo.getId(), false);
			imageView.setImageBitmap(bitmap);
		}catch(Exception e){
			// A failed load is only logged, so the view keeps whatever image it had before.
			Log.e("sollalor", e.getMessage(), e);
		}
	}

}
