package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bodies AccountDataFetcher gets: /v3/playlists and /v3/profile, both {"data":{...}}. A
 * body without "data" throws JSONException, which the fetcher reports as parse_error.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** data.playlists: each {key, name, url}; a missing array is an empty list. */
    public static List<PlaylistCandidate> parsePlaylists(String body) throws JSONException {
        JSONArray array = new JSONObject(body).getJSONObject("data").optJSONArray("playlists");
        List<PlaylistCandidate> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new PlaylistCandidate(item.optString("key", ""), item.optString("name", ""), item.optString("url", "")));
        }
        return list;
    }

    /** data: the profile with its servers and current server (StreamInfo.fromJson). */
    public static StreamInfo parseProfile(String body) throws JSONException {
        JSONObject data = new JSONObject(body).getJSONObject("data");
        return StreamInfo.fromJson(data);
    }
}
