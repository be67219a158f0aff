package cz.sollalor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.rest.RestClient_;
import cz.sollalor.stub.RestStandIn;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the app at the REST stand-in, runs background work at once and gives each test fresh
 * REST and image clients.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static String rootUrl;

    @Before
    public void setUpStandIn() throws Exception {
        rootUrl = RestStandIn.start();
        pointAt(rootUrl);
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    /** Makes the next clients that the app creates talk to the given root URL. */
    protected static void pointAt(String url) throws Exception {
        System.setProperty(RestClient_.ROOT_URL_PROPERTY, url);
        clear(CacheRestClient_.class);
        clear(CacheImageDownloader_.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("instance_");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the app posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
