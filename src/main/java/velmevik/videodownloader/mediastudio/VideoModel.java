/*
 * Holds four strings for one format, its url, type, size and quality, each null until set. Size
 * and quality are kept as text, so any numeric comparison must parse them first.
 */
package velmevik.videodownloader.mediastudio;

/**
 * One format that the link API offers for a video.
 */
public class VideoModel {
    private String url;
    private String type;
    private String size;
    private String quality;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
