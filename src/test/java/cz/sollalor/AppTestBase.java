/*
 * setUpStandIn runs before each test in a fixed order: it starts RestStandIn, puts its root URL in
 * the RestClient_ system property, clears the two cached singletons so that clients made
 * afterwards see that property, and then switches BackgroundExecutor to run tasks on the calling
 * thread. The state that outlives a test sits in statics: rootUrl, the system property and the
 * singletons. rewrite and idle are tools for subclasses, and rewrite acts only on the client that
 * exists when it is called.
 */
package cz.sollalor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import cz.sollalor.components.CacheImageDownloader_;
import cz.sollalor.components.CacheRestClient_;
import cz.sollalor.rest.RestClient_;
import cz.sollalor.stub.RestStandIn;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.UnaryOperator;

import org.apache.commons.io.IOUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.RestTemplate;

/**
 * Points the app at the REST stand-in, runs background work at once and gives each test fresh
 * REST and image clients.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static and overwritten by each setup, so it holds the URL of the latest start.
     */
    protected static String rootUrl;

    @Before
    public void setUpStandIn() throws Exception {
        rootUrl = RestStandIn.start();
        pointAt(rootUrl);
        // With tasks run inline, background work ends inside the call that started it; only what
        // that work posts to the main thread waits for idle.
        BackgroundExecutor.setExecutor(Runnable::run);
    }

    /** Makes the next clients that the app creates talk to the given root URL. */
    protected static void pointAt(String url) throws Exception {
        System.setProperty(RestClient_.ROOT_URL_PROPERTY, url);
        clear(CacheRestClient_.class);
        clear(CacheImageDownloader_.class);
    }

    private static void clear(Class<?> singleton) throws Exception {
        // Clears the static instance_ field by reflection; the null target works because the field
        // is static, and a class lacking the field throws NoSuchFieldException.
        Field field = singleton.getDeclaredField("instance_");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Changes the stand-in's answers at the path that ends so, as the test needs. */
    protected static void rewrite(String path, UnaryOperator<String> change) {
        RestTemplate template = CacheRestClient_.getInstance_(RuntimeEnvironment.getApplication()).getRestTemplate();
        // The single interceptor replaces any earlier ones, and it sits only on the current
        // client's template, so a later pointAt, which drops that client, loses the rewrite.
        template.setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList((request, body, execution) -> {
            final ClientHttpResponse response = execution.execute(request, body);
            // Matches by suffix: a path of /x catches /a/x but not /x/b.
            if (!request.getURI().getPath().endsWith(path)) {
                return response;
            }
            // The original body stream is read once here, so the rewritten text is kept as bytes
            // and each getBody call gets a fresh stream over them.
            final byte[] json = change.apply(IOUtils.toString(response.getBody(), "UTF-8")).getBytes("UTF-8");
            return new ClientHttpResponse() {
                public InputStream getBody() { return new ByteArrayInputStream(json); }
                public HttpHeaders getHeaders() { return response.getHeaders(); }
                public HttpStatus getStatusCode() throws IOException { return response.getStatusCode(); }
                public int getRawStatusCode() throws IOException { return response.getRawStatusCode(); }
                public String getStatusText() throws IOException { return response.getStatusText(); }
                public void close() { response.close(); }
            };
        }));
    }

    /** Runs what the app posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
