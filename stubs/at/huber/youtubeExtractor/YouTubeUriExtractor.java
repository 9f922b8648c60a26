// Stand-in for android-youtubeExtractor, which no registry serves: it reads the stream URLs that a
// YouTube watch page lists in its ytInitialPlayerResponse.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * execute(link) fetches the watch page in the background, then calls onUrisAvailable on the main
 * thread with the streams keyed by itag. ytFiles is null when the page can't be fetched, holds no
 * parsable player response, or lists no stream with a plain URL (signatureCipher-only streams are
 * skipped); videoId and videoTitle are null when the page doesn't give them. A requested itag may
 * still be absent from a non-null result.
 */
@SuppressWarnings("deprecation")
public abstract class YouTubeUriExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    private static final String MARKER = "ytInitialPlayerResponse";
    private static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) "
                    + "Chrome/120.0 Safari/537.36";

    private String videoId;
    private String videoTitle;

    public YouTubeUriExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected SparseArray<YtFile> doInBackground(String... links) {
        try {
            String json = playerResponse(fetch(links[0]));
            if (json == null) {
                return null;
            }
            JSONObject player = new JSONObject(json);
            JSONObject details = player.optJSONObject("videoDetails");
            if (details != null) {
                videoId = details.optString("videoId", null);
                videoTitle = details.optString("title", null);
            }
            SparseArray<YtFile> files = new SparseArray<>();
            JSONObject streaming = player.optJSONObject("streamingData");
            if (streaming != null) {
                addFiles(files, streaming.optJSONArray("formats"));
                addFiles(files, streaming.optJSONArray("adaptiveFormats"));
            }
            return files.size() > 0 ? files : null;
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> files) {
        onUrisAvailable(videoId, videoTitle, files);
    }

    private static void addFiles(SparseArray<YtFile> files, JSONArray formats) {
        for (int i = 0; formats != null && i < formats.length(); i++) {
            JSONObject format = formats.optJSONObject(i);
            String url = format == null ? "" : format.optString("url");
            int itag = format == null ? -1 : format.optInt("itag", -1);
            if (!url.isEmpty() && itag >= 0) {
                files.put(itag, new YtFile(itag, url));
            }
        }
    }

    /** GETs the page as UTF-8, following up to five redirects (also http to https). */
    private static String fetch(String link) throws IOException {
        URL url = new URL(link);
        for (int hop = 0; hop <= 5; hop++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(15_000);
            conn.setRequestProperty("User-Agent", USER_AGENT);
            try {
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null) {
                    url = new URL(url, location);
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                StringBuilder page = new StringBuilder();
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    char[] buf = new char[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        page.append(buf, 0, n);
                    }
                }
                return page.toString();
            } finally {
                conn.disconnect();
            }
        }
        throw new IOException("Too many redirects for " + link);
    }

    /** The {...} assigned to ytInitialPlayerResponse (as in "var ytInitialPlayerResponse = {...};"), or null. */
    static String playerResponse(String page) {
        for (int at = page.indexOf(MARKER); at >= 0; at = page.indexOf(MARKER, at + 1)) {
            int i = at + MARKER.length();
            while (i < page.length() && " \t\r\n\"']".indexOf(page.charAt(i)) >= 0) {
                i++; // also skips the end of window["ytInitialPlayerResponse"]
            }
            if (i >= page.length() || page.charAt(i) != '=') {
                continue;
            }
            do {
                i++;
            } while (i < page.length() && Character.isWhitespace(page.charAt(i)));
            int end = i < page.length() && page.charAt(i) == '{' ? objectEnd(page, i) : -1;
            if (end > 0) {
                return page.substring(i, end);
            }
        }
        return null;
    }

    /** Index just past the '}' that closes the '{' at start, skipping braces inside strings; -1 if none. */
    private static int objectEnd(String s, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        return -1;
    }
}
