package cz.sollalor;

import android.content.Context;
import android.content.SharedPreferences;

import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.BooleanPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.EditorHelper;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefEditorField;
import com.googlecode.androidannotations.api.sharedpreferences.IntPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * Stores these preferences in a private file named after the application's class, so every
 * Context of the app reads and writes the same file.
 */
public final class AppPrefs_ extends SharedPreferencesHelper {
    
    public AppPrefs_(Context context_) {
        // With package "cz.sollalor" and application class "cz.sollalor.components.MainAppContext_",
        // the file name is "components.MainAppContext__AppPrefs".
        super(context_.getSharedPreferences((getLocalClassName(context_.getApplicationContext()) + "_AppPrefs"), Context.MODE_PRIVATE));
    }
    
    private static String getLocalClassName(Context context_) {
        String className_ = context_.getClass().getName();
        String packageName_ = context_.getPackageName();
        int packageNameLength_ = packageName_.length();
        // strip the package prefix only when the class really lives in that package
        if (className_.startsWith(packageName_) && className_.length() > packageNameLength_
                && className_.charAt(packageNameLength_) == '.') {
            // Package "cz.sollalor" has length 11, so the '.' is at index 11 and substring(12) starts
            // at the rest of the class name.
            className_ = className_.substring((packageNameLength_ + 1));
        }
        return className_;
    }
    
    public AppPrefs_.AppPrefsEditor_ edit() {
        return new AppPrefs_.AppPrefsEditor_(getSharedPreferences());
    }
    
    public IntPrefField articleCount() {
        return intField("articleCount", 10);
    }
    
    public IntPrefField normalRefreshInterval() {
        // 5 * 60 * 1000 = 300000, five minutes in milliseconds.
        return intField("normalRefreshInterval", (5 * 60 * 1000));
    }
    
    public IntPrefField liveRefreshInterval() {
        // 30 * 1000 = 30000, thirty seconds in milliseconds.
        return intField("liveRefreshInterval", (30 * 1000));
    }
    
    public IntPrefField lastGameId() {
        // 0 is returned when no game id has been stored.
        return intField("lastGameId", 0);
    }
    
    public BooleanPrefField refreshLive() {
        return booleanField("refreshLive", false);
    }
    
    /**
     * The key strings here must match the reader methods above, otherwise a write lands under a
     * different key than the one read.
     */
    public final static class AppPrefsEditor_
        extends EditorHelper<AppPrefs_.AppPrefsEditor_>
    {
        
        AppPrefsEditor_(SharedPreferences sharedPreferences_) {
            super(sharedPreferences_);
        }
        
        public IntPrefEditorField<AppPrefs_.AppPrefsEditor_> articleCount() {
            return intField("articleCount");
        }
        
        public IntPrefEditorField<AppPrefs_.AppPrefsEditor_> normalRefreshInterval() {
            return intField("normalRefreshInterval");
        }
        
        public IntPrefEditorField<AppPrefs_.AppPrefsEditor_> liveRefreshInterval() {
            return intField("liveRefreshInterval");
        }
        
        public IntPrefEditorField<AppPrefs_.AppPrefsEditor_> lastGameId() {
            return intField("lastGameId");
        }
        
        public BooleanPrefEditorField<AppPrefs_.AppPrefsEditor_> refreshLive() {
            return booleanField("refreshLive");
        }
        
    }
    
}
