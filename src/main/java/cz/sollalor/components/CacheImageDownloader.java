/*
 * Fetches bitmaps and article pages over HTTP and keeps copies as files on external storage, so
 * later calls read the file instead. Photos looked up by id get their URL from CacheRestClient and
 * are stored under the id, with a prefix for previews. Images and articles looked up by URL are
 * stored under the URL, with each non-alphanumeric character replaced by an underscore. Whether
 * the file exists is the only cache test, so entries never expire. cleanCache deletes the image
 * directory, and the save methods recreate it before writing.
 */
package cz.sollalor.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import cz.sollalor.rest.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

@EBean(scope = Scope.Singleton)
public class CacheImageDownloader {

    @Bean
    CacheRestClient cacheRestClient;

    /**
     * Directories under the external storage root, shared by all instances and created once when
     * the class loads.
     */
    public static File imageCache = new File(Environment.getExternalStorageDirectory(), "/cz.sollalor/image-cache");
    public static File articleCache = new File(Environment.getExternalStorageDirectory(), "/cz.sollalor/article-cache");

    static {
        imageCache.mkdirs();
        articleCache.mkdirs();
    }

    public Bitmap getPhoto(Integer id, boolean preview) throws Exception {
        Bitmap bitmapFromURL;
        // If a download decodes to null, saveCache skips it and no file is written, so the next
        // call downloads again.
        if (isCached(id, preview)) {
            bitmapFromURL = BitmapFactory.decodeFile(getImageCacheFile(id, preview).getAbsolutePath());
        } else {
            PhotoItem photo = cacheRestClient.getPhoto(id);
            if (preview) {
                bitmapFromURL = getBitmapFromURL(photo.photo.getPreviewUrl());
            }else {
                bitmapFromURL = getBitmapFromURL(photo.photo.getUrl());
            }
            saveCache(bitmapFromURL, id, preview);
        }
        return bitmapFromURL;
    }

    /**
     * Opens the connection, decodes the response body into a bitmap and disconnects in the finally
     * block whenever a connection was opened, even if connecting or decoding throws. Network
     * errors reach the caller.
     */
    Bitmap getBitmapFromURL(String src) throws Exception {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as PNG. PNG is lossless, so the quality value 90 has no effect. IO errors
     * are logged and not rethrown.
     */
    void saveCache(Bitmap bmp, Integer id, boolean preview) {
        if (bmp != null) {
            File cacheFile = getImageCacheFile(id, preview);
            FileOutputStream fos = null;
            try {
                // Recreates the directory, because cleanCache may have deleted it after the class
                // loaded.
                imageCache.mkdirs();
                fos = new FileOutputStream(cacheFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } catch (IOException e) {
                Log.e("sollalor", e.getMessage(), e);
            } finally {
                IOUtils.closeQuietly(fos);
            }
        }
    }

    boolean isCached(Integer id, boolean preview) {
        return getImageCacheFile(id, preview).exists();
    }

    File getImageCacheFile(Integer id, boolean preview) {
        // Example: id 7 with preview true gives the file _preview_7 in imageCache, and with
        // preview false the file 7.
        return new File(imageCache, (preview?"_preview_":"")+id);
    }

    /**
     * Removes the whole image directory, covering both the id-keyed and the URL-keyed files; the
     * article files stay.
     */
    public void cleanCache() {
        try {
            FileUtils.deleteQuietly(imageCache);
        } catch (Exception e) {
        }
    }

    public Bitmap getImage(String url) throws Exception {
        String urlSanitized = url.replaceAll("[^a-z0-9A-Z]", "_");
        Bitmap bitmapFromURL;
        if (isCached(urlSanitized)) {
            bitmapFromURL = BitmapFactory.decodeFile(getImageCacheFile(urlSanitized).getAbsolutePath());
        } else {
            bitmapFromURL = getBitmapFromURL(url);
            saveCache(bitmapFromURL, urlSanitized);
        }
        return bitmapFromURL;
    }

    void saveCache(Bitmap bmp, String urlSanitized) {
        if (bmp != null) {
            File cacheFile = getImageCacheFile(urlSanitized);
            FileOutputStream fos = null;
            try {
                imageCache.mkdirs();
                fos = new FileOutputStream(cacheFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } catch (IOException e) {
                Log.e("sollalor", e.getMessage(), e);
            } finally {
                IOUtils.closeQuietly(fos);
            }
        }
    }

    File getImageCacheFile(String url) {
        return new File(imageCache, url);
    }

    boolean isCached(String url) {
        return getImageCacheFile(url).exists();
    }

    /**
     * Downloads the page into its cache file only when that file is missing, then reads the file
     * back every time.
     */
    public String getArticle(String url) {
        String urlSanitized = url.replaceAll("[^a-z0-9A-Z]", "_");
        File cacheFile = getArticleCacheFile(urlSanitized);

        if (!cacheFile.exists()) {
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                // The stream is copied straight to disk, so the page is cached as raw bytes.
                input = new URL(url).openStream();
                fos = new FileOutputStream(cacheFile);
                IOUtils.copy(input, fos);
            }catch (Exception e) {
                Log.e("", e.getMessage(), e);
                // A part of the page is not kept, so the next call downloads it again.
                FileUtils.deleteQuietly(cacheFile);
            } finally {
                IOUtils.closeQuietly(fos);
                IOUtils.closeQuietly(input);
            }
        }
        // This empty string is also the result when the download failed and its file was deleted.
        String content = "";
        try {
            // Reads the file with the platform default charset; an IO error leaves the empty
            // string.
            content = FileUtils.readFileToString(cacheFile);
        } catch (IOException e) {
        }

        return content;
    }

    /**
     * Example: the sanitized name http___a_b_c becomes http___a_b_c.html in articleCache.
     */
    private File getArticleCacheFile(String url) {
        return new File(articleCache, url + ".html");
    }
}
