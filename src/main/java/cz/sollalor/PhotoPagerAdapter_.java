/*
 * Subclass of PhotoPagerAdapter that holds a context and wires the image downloader. Construction
 * and rebind both store the context and fetch a CacheImageDownloader_ for it. afterSetContentView_
 * forwards to the downloader only when the context is an Activity.
 */
package cz.sollalor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cz.sollalor.components.CacheImageDownloader_;

public final class PhotoPagerAdapter_ extends PhotoPagerAdapter {
	private Context context_;

	private PhotoPagerAdapter_(Context context) {
		context_ = context;
		init_();
	}

	public void afterSetContentView_() {
		if (context_ instanceof Activity) {
			((CacheImageDownloader_) downloader).afterSetContentView_();
		}
	}

	/**
	 * The cast is unchecked, so this needs an Activity context.
	 */
	public View findViewById(int id) {
		return ((Activity) context_).findViewById(id);
	}

	private void init_() {
		if (context_ instanceof Activity) {
			Activity activity = ((Activity) context_);
		}
		downloader = CacheImageDownloader_.getInstance_(context_);
	}

	public static PhotoPagerAdapter_ getInstance_(Context context) {
		return new PhotoPagerAdapter_(context);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}
}
