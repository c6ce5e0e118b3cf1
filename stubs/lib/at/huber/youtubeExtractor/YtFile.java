// Stands in for at.huber.youtubeExtractor.YtFile of the YouTube extractor library (not served by any registry): a small
// working replacement written from the app's callers.
package at.huber.youtubeExtractor;

/** One stream of a video, as listed in the watch page's player data. */
public class YtFile {
    private final String url;

    YtFile(String url) {
        this.url = url;
    }

    /** The stream's URL. */
    public String getUrl() {
        return url;
    }
}
