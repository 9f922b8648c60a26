// Stand-in for android-youtubeExtractor, which no registry serves: one stream of a YouTube video.
package at.huber.youtubeExtractor;

/** A direct stream URL. The extractor files it under its itag, so only the URL is kept here. */
public class YtFile {

    private final String url;

    public YtFile(int itag, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
