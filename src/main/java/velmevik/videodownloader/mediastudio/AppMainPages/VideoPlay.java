/*
 * Builds a VideoView in code as the whole screen, attaches a MediaController and starts playback
 * at once.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the address given in the "playurl" extra, with the standard media controls.
 */
public class VideoPlay extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // Callers put a string here; ImageAdapter passes its model's uri via toString().
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("playurl")));
        videoView.start();
    }
}
