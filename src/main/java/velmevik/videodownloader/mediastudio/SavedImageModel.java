/*
 * Plain holder of four values for one saved file. ImageAdapter reads the name for the label, the
 * path for the thumbnail and the uri for playback, and VideoFragment sets all four from one File,
 * with name and filename equal.
 */
package velmevik.videodownloader.mediastudio;

import android.net.Uri;

/**
 * One saved file of a grid: its label, file name, uri and path.
 */
public class SavedImageModel {
    private String name;
    private String filename;
    private Uri uri;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
