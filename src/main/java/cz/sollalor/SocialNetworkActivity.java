/*
 * Shows a list of social network messages, loading Twitter messages through the REST client and
 * turning Facebook wall posts into the same message type. afterView shows messages already held or
 * loads fresh ones, then binds the adapter to the list. The filter methods change filterType and
 * reload. The Facebook session lives in the facebook field: setupFacebook restores or requests a
 * token, onResume extends it, and each success stores the token and its expiry in the activity's
 * private preferences.
 */
package cz.sollalor;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MainAppContext;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.facebook.FacebookAction;
import cz.sollalor.facebook.FacebookItem;
import cz.sollalor.facebook.FacebookPosts;
import cz.sollalor.resources.SocialMessage;
import cz.sollalor.resources.SocialMessageType;
import cz.sollalor.social.SocialMessageAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;

public class SocialNetworkActivity extends ListActivity {
	public static final String EXTRA_SOC_NET = "socialNetworksMessages";
	
	TextView titleTextView;
	
	Button buttonTwitter;
	
	Button buttonFacebook;

	@Bean
	SocialMessageAdapter socialMessageAdapter;
	
	@Bean
	CacheRestClient restClient;
	
	@Bean
	MenuComponent menuComponent;
	
	@Bean
	ErrorDialog errorDialog;

	String loadingString;
	
	String serverCommunicationError;
	ProgressDialog progressDialog;
	/**
	 * Starts as TWITTER, matching the button selection made in afterView; load fetches only for
	 * TWITTER, so null or FACEBOOK leaves the list as it is.
	 */
	SocialMessageType filterType = SocialMessageType.TWITTER;
	
	/**
	 * Assigned in setupFacebook; the token listeners there and in onResume write the token and
	 * expiry through it under "access_token" and "access_expires".
	 */
	SharedPreferences mPrefs;
	MainAppContext ctx;
	
	@Bean
	CacheRestClient cacheRestClient;

	/**
	 * When not null, afterView shows these messages directly instead of calling load.
	 */
	ArrayList<SocialMessage> messages;
	
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the SDK refresh a token close to expiry and saves the new token and expiry, so
		// setupFacebook can restore them later.
		facebook.extendAccessTokenIfNeeded(this, new Facebook.ServiceListener(){

			@Override
			public void onComplete(Bundle values) {
				final SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("access_token", facebook.getAccessToken());
                editor.putLong("access_expires", facebook.getAccessExpires());
                editor.commit();
			}

			@Override
			public void onFacebookError(FacebookError e) {
				Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_auth_facebook), 5000).show();
			}

			@Override
			public void onError(Error e) {
				Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_auth_facebook), 5000).show();
			}
			
		});
		menuComponent.showBanner();
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the SDK so a pending authorize call from setupFacebook can finish
		// and reach its DialogListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	void afterView() {
		
		titleTextView.setText(getString(R.string.social_networks));
		buttonTwitter.setSelected(true);
		buttonFacebook.setSelected(false);
		
		if (messages!=null) {
			socialMessageAdapter.setMessages(messages);
		} else {
			load();
		}
		setListAdapter(socialMessageAdapter);
	}	
	
	/**
	 * Restores the saved token and expiry, applying each only when it was stored, since null and 0
	 * are the defaults for missing entries. Authorization is requested when the session is invalid
	 * or the context says Facebook is not authorized; success sets that flag and saves the token,
	 * while an error or cancel only shows a toast.
	 */
	private void setupFacebook() {
        mPrefs = getPreferences(MODE_PRIVATE);
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);

        if(access_token != null) {
        	facebook.setAccessToken(access_token);
        }

        if (expires != 0) {
        	facebook.setAccessExpires(expires);
        }

        if (!facebook.isSessionValid() || !ctx.isFacebookAuthorized()) {
             facebook.authorize(this,new Facebook.DialogListener() {
                @Override
                public void onComplete(Bundle values) {
                	ctx.setFacebookAuthorized(true);
                    final SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("access_token", facebook.getAccessToken());
                    editor.putLong("access_expires", facebook.getAccessExpires());
                    editor.commit();
                }

                @Override
                public void onFacebookError(FacebookError error) {
                	Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_auth_facebook), 5000).show();
                }

                @Override
                public void onError(DialogError e) {
                	Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_auth_facebook), 5000).show();
                }

				@Override
				public void onCancel() {
					Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_auth_facebook), 5000).show();
				}
	        });
		}		
	}	
	
	/**
	 * Opens the message's original URL in a browser, or the club's page on that network when it
	 * has none; other message types are ignored.
	 */
	void listItemClicked(SocialMessage socialMessageSelected) {
		if (socialMessageSelected.getType()==SocialMessageType.TWITTER) {
			if (socialMessageSelected.getOriginalUrl()==null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.twitter.com/example_club")));				
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialMessageSelected.getOriginalUrl())));
			}
		}
		
		if (socialMessageSelected.getType()==SocialMessageType.FACEBOOK) {
			if (socialMessageSelected.getOriginalUrl()==null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/example_club")));				
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialMessageSelected.getOriginalUrl())));
			}
		}
		
	}

	/**
	 * With a null filter, load only shows and hides the progress dialog, so the list keeps its
	 * current messages.
	 */
	void filterAll() {
		buttonFacebook.setSelected(false);
		buttonTwitter.setSelected(false);
		filterType=null;
		load();
	}
	
	void filterTwitter() {
		buttonFacebook.setSelected(false);
		buttonTwitter.setSelected(true);
		filterType=SocialMessageType.TWITTER;
		load();
	}
	
	/**
	 * Does not filter the list: it opens the club's Facebook page in a browser.
	 */
	void filterFacebook() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/example_club")));
	}
	
	/**
	 * Runs on the calling thread; the progress dialog is dismissed on success and in the catch,
	 * and any exception is reported through the error dialog.
	 */
	void load() {
		try {
			showProgress();
			if (filterType == SocialMessageType.TWITTER) {
				updateAdapterWithMessages(restClient.getLastFewSocMessages(filterType).socialmessages);
			} else if (filterType == SocialMessageType.FACEBOOK) {
			}
			hideProgress();
		} catch (Exception ex) {
			hideProgress();
			errorDialog.showMessage(serverCommunicationError, ex);
		}
	}

	/**
	 * Requests the club page's posts on the SDK's background runner. On success the JSON is read
	 * with the cached client's Jackson mapper, the context's last Facebook sync list is cleared,
	 * and each post is appended to the adapter and to that list; a response without data marks
	 * Facebook as not authorized, and any processing failure resets the last sync time to 0.
	 */
	void syncFacebook() {
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
		mAsyncRunner.request("example_club/posts", new AsyncFacebookRunner.RequestListener() {

			// The runner calls its listener on its own thread; a toast needs the UI thread.
			final Runnable downloadFailed = new Runnable() {
				public void run() {
					Toast.makeText(SocialNetworkActivity.this, getString(R.string.failed_data_download_facebook), 5000).show();
				}
			};

			@Override
			public void onComplete(final String response, Object state) {
				// The runner calls back on its own thread; the adapter, the list and the dialog need
				// the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							ObjectMapper mapper = cacheRestClient.getObjectMapper(); 
							FacebookPosts posts = mapper.readValue(response, FacebookPosts.class);
							ctx.getLastSyncFacebook().clear();
					
							if (posts!=null && posts.data!=null) {
								for (FacebookItem fi : posts.data) {
									SocialMessage sm = new SocialMessage();
									sm.setAuthor(fi.from.name);
									sm.setUrl(fi.link);
									sm.setDate(getDate(fi.created_time));						
									// Text is the message alone, the name alone, or both joined,
									// e.g. name "Match" and message "Won 3:1" give "Match - Won
									// 3:1".
									if (fi.name==null) {
										sm.setTweet(fi.message);
									} else if (fi.message==null) {
										sm.setTweet(fi.name);
									} else if (fi.message!=null && fi.name!=null) {
										sm.setTweet(fi.name+" - "+fi.message);
									} else {
										continue;
									}
									// Only a "comment" action with a link sets the original URL
									// that listItemClicked opens; without one the click falls back
									// to the club page.
									if (fi.actions != null) {
										for (FacebookAction a:fi.actions) {
											if ("comment".equalsIgnoreCase(a.name)) {
												if (a.link!=null) {
													// point comment links to the mobile site
													String link = a.link.replaceAll("http://www", "http://m");
													sm.setOriginalUrl(link);
												}
											}
										}
									}
									sm.setType(SocialMessageType.FACEBOOK);
									socialMessageAdapter.add(sm);
									ctx.getLastSyncFacebook().add(sm);
								}	
							} else {
								ctx.setFacebookAuthorized(false);
							}
							hideProgress();
							updateUI();
						} catch (Throwable t) {
							ctx.setFacebookLastSync(0L);
							hideProgress();
							Log.e("", t.getMessage(), t);
						}
					}
				});
			}

			@Override
			public void onIOException(IOException e, Object state) {
				runOnUiThread(downloadFailed);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				runOnUiThread(downloadFailed);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
				runOnUiThread(downloadFailed);
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
				runOnUiThread(downloadFailed);
			}
			
		});
	}
	
	void updateUI() {
		socialMessageAdapter.notifyDataSetChanged();		
	}
	
	/**
	 * Parses a date, a literal T and a time followed by a numeric offset such as +0000; any
	 * exception while parsing yields the current time instead.
	 */
	private Date getDate(String created_time) {
		Date d;
		try {
			d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(created_time);
		} catch (Exception e) {
			d=new Date();
		}
		return d;
	}

	void showProgress() {
		// Each call replaces the reference, so hideProgress dismisses only the most recent dialog.
		progressDialog = ProgressDialog.show(this, "", loadingString);
	}

	void hideProgress() {
		progressDialog.dismiss();
	}
	
	/**
	 * Copies the array into a resizable list, since Arrays.asList alone gives a fixed-size view,
	 * then refreshes the list.
	 */
	void updateAdapterWithMessages(SocialMessage[] socialmessages) {
		socialMessageAdapter.setMessages(new ArrayList<SocialMessage>(Arrays.asList(socialmessages)));
		socialMessageAdapter.notifyDataSetChanged();
	}
}
