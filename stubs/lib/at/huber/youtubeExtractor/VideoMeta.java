// Stands in for at.huber.youtubeExtractor.VideoMeta of the YouTube extractor library (not served by any registry): a
// small working replacement written from the app's callers.
package at.huber.youtubeExtractor;

/** The video's details from the watch page's player data. */
public class VideoMeta {
    private final String title;
    private final String thumbUrl;

    VideoMeta(String title, String thumbUrl) {
        this.title = title;
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    /** The largest thumbnail the page lists, or null. */
    public String getThumbUrl() {
        return thumbUrl;
    }
}
