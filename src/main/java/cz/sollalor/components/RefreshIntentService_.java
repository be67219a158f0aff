/*
 * Fills appPrefs and the shared image downloader and REST client in onCreate, before the base
 * onCreate, so onHandleIntent finds them set.
 */
package cz.sollalor.components;

import cz.sollalor.AppPrefs_;

public final class RefreshIntentService_
    extends RefreshIntentService
{

    private void init_() {
        appPrefs = new AppPrefs_(this);
        downloader = CacheImageDownloader_.getInstance_(this);
        restClient = CacheRestClient_.getInstance_(this);
    }

    public void onCreate() {
        init_();
        super.onCreate();
    }

}
