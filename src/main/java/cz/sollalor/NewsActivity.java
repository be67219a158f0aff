/*
 * Shows a list of media items (articles, galleries and videos) fetched through the REST client,
 * with four toggle buttons that pick a type filter and reload the list. afterView either shows the
 * preloaded medias or calls load. load wraps the request in a progress dialog and replaces the
 * adapter's contents. filterMediaType is the state shared between the filter buttons and load.
 * Tapping an item opens the article or gallery screen, or plays the video.
 */
package cz.sollalor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MainAppContext;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.components.VideoPlayer;
import cz.sollalor.medias.MediaAdapter;
import cz.sollalor.resources.Media;
import cz.sollalor.resources.MediaType;
import cz.sollalor.rest.Medias;
import cz.sollalor.rest.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsActivity extends ListActivity {

	public static final String EXTRA_MEDIAS = "medias";

	TextView topBarTitle;

	Button buttonPhotos;

	Button buttonAll;

	Button buttonArticles;

	Button buttonVideos;

	String loadingString;

	String serverCommunicationError;

	@Bean
	ErrorDialog errorDialog;

	@Bean
	MenuComponent menuComponent;

	@Bean
	CacheRestClient restClient;

	ProgressDialog progressDialog;

	/**
	 * Null means no type filter, so load requests the latest items of every type.
	 */
	MediaType filterMediaType;

	AppPrefs_ appPrefs;

	MainAppContext ctx;

	/**
	 * When this is non-null at afterView, its items are shown without a server request.
	 */
	ArrayList<Media> medias;

	@Bean
	MediaAdapter mediaAdapter;

	/**
	 * Resets the buttons to the All state and fills the adapter, from medias or from the server,
	 * before attaching it to the list.
	 */
	void afterView() {
		topBarTitle.setText(R.string.news);
		buttonPhotos.setSelected(false);
		buttonAll.setSelected(true);
		buttonArticles.setSelected(false);
		buttonVideos.setSelected(false);
		if (medias != null) {
			mediaAdapter.setMedias(medias);
		} else {
			load();
		}
		setListAdapter(mediaAdapter);
	}

	/**
	 * Routes by media type. Articles pass only the media id, and galleries also pass title and
	 * date. Videos are first resolved through the REST client to a video reference that is played
	 * directly. Any other type does nothing.
	 */
	void listItemClicked(final Media media) {
		if (media.getMediaType() == MediaType.ARTICLE) {
			Intent intent = new Intent(this, ArticleActivity_.class);
			intent.putExtra(ArticleActivity.EXTRA_ARTICLE_ID, media.getMedia());
			startActivity(intent);
		} else if (media.getMediaType() == MediaType.GALERY) {
			Intent intent = new Intent(this, GaleryActivity_.class);
			intent.putExtra(GaleryActivity.EXTRA_GALERY_ID, media.getMedia());
			intent.putExtra(GaleryActivity.EXTRA_GALERY_NAME, media.getTitle());
			intent.putExtra(GaleryActivity.EXTRA_GALERY_DATE, media.getDate());
			startActivity(intent);
		} else if (media.getMediaType() == MediaType.VIDEO) {
			VideoItem videoItem = restClient.getVideo(media.getMedia());
			VideoPlayer.playVideo(this, videoItem.video);
		}
	}

	/**
	 * Each filter method selects exactly one of the four buttons, stores the matching type and
	 * reloads. filterAll clears the type instead.
	 */
	void filterPhotos() {
		buttonPhotos.setSelected(true);
		buttonAll.setSelected(false);
		buttonArticles.setSelected(false);
		buttonVideos.setSelected(false);
		filterMediaType = MediaType.GALERY;
		load();
	}

	void filterAll() {
		buttonPhotos.setSelected(false);
		buttonAll.setSelected(true);
		buttonArticles.setSelected(false);
		buttonVideos.setSelected(false);
		filterMediaType = null;
		load();
	}

	void filterArticle() {
		buttonPhotos.setSelected(false);
		buttonAll.setSelected(false);
		buttonArticles.setSelected(true);
		buttonVideos.setSelected(false);
		filterMediaType = MediaType.ARTICLE;
		load();
	}

	void filterVideo() {
		buttonPhotos.setSelected(false);
		buttonAll.setSelected(false);
		buttonArticles.setSelected(false);
		buttonVideos.setSelected(true);
		filterMediaType = MediaType.VIDEO;
		load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		menuComponent.showBanner();
	}

	/**
	 * Both branches pass the article-count preference as the requested item count, and only the
	 * non-null branch adds the type. Any exception, whether from the request or from the adapter
	 * update, dismisses the dialog and shows the server error message.
	 */
	void load() {

		try {
			showProgress();
			Medias medias;
			if (filterMediaType == null) {
				medias = restClient.getLastFewMedias(appPrefs.articleCount().get());
			} else {
				medias = restClient.getLastFewMedias(filterMediaType, appPrefs.articleCount().get());
			}
			hideProgress();
			updateAdapterWithArticles(medias.medias);
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommunicationError, ex);
		}

	}

	void showProgress() {
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}

	/**
	 * Assumes showProgress ran first, because progressDialog is null until then.
	 */
	void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * Copies into a new ArrayList so the adapter gets a resizable list rather than the fixed-size
	 * view that Arrays.asList returns. notifyDataSetChanged then redraws the list.
	 */
	void updateAdapterWithArticles(final Media[] newMedias) {
		mediaAdapter.setMedias(new ArrayList<Media>(Arrays.asList(newMedias)));
		mediaAdapter.notifyDataSetChanged();
	}
}
