package cz.sollalor.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cz.sollalor.resources.Video;
import cz.sollalor.resources.VideoType;

public class VideoPlayer {
    public static void playVideo(Activity activity, Video video) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only YouTube videos are handled. Any other type does nothing.
        if (video.getType() == VideoType.YOUTUBE) {
            String videoId = getVideoId(video.getUrl());

            // If no installed app handles the vnd.youtube scheme, the video's link opens instead.
            intent.setData(Uri.parse("vnd.youtube:" + videoId));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())));
            }
        }
    }

    /**
     * Example: ".../watch?v=abc123&t=5" gives "abc123". A link without "watch?v=" gives "".
     */
    private static String getVideoId(String link) {
        final String marker = "watch?v=";
        int startId = link.indexOf(marker);
        // keep -1 when the marker is missing so the check below rejects it
        if (startId != -1) {
            startId += marker.length();
        }
        // The id ends at the first '&' after the marker, or at the end of the link.
        int endId = link.indexOf("&", startId);
        if (endId == -1){
            endId = link.length();
        }
        String videoId;
        if (startId > 0 && endId > startId) {
            videoId = link.substring(startId, endId);
        } else {
            videoId = "";
        }
        return videoId;
    }
}
