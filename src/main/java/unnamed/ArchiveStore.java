package unnamed;

import java.util.LinkedHashMap;

/**
 * Instances told apart by kind (the build merged several classes into this one). Kind 6 is the
 * player's codec cache: entries maps a CodecKey to the CodecEntry of decoders that failed for that
 * profile, and lookup reads it for a profile.
 */
public final class ArchiveStore {
    public final int kind;
    public final Object entries;
    /** The menu's role: the home presenter whose menu and balance are redrawn (AsyncActionJob task 10). */
    public Object presenter;
    /** The update check's role (ResumableTask 5): the context its messages are read in. */
    public Object context;
    private static final okhttp3.OkHttpClient UPDATE_CLIENT = new okhttp3.OkHttpClient();

    public ArchiveStore(int kind) {
        this.kind = kind;
        this.entries = new LinkedHashMap<CodecKey, CodecEntry>();
    }

    /** The cache's knowledge of profile: its failed decoders and safe flag, or none. */
    public final CodecInfo lookup(PlayerConfigUpdate profile) {
        @SuppressWarnings("unchecked")
        CodecEntry entry = ((LinkedHashMap<CodecKey, CodecEntry>) entries).get(new CodecKey(profile.key()));
        if (entry == null) {
            entry = new CodecEntry();
        }
        return new CodecInfo(entry.decoders, entry.safe);
    }

    /**
     * The update check's fetch (ResumableTask 5): url's body (null unless the answer is 2xx) and
     * its status code. The fixed host goes to the server setting (TlsClientFactory.getBaseUrl())
     * when one is set, as the app's other backend calls do.
     */
    public static kotlin.Pair<String, Integer> fetchUrl(ArchiveStore store, String url) throws java.io.IOException {
        String base = TlsClientFactory.getBaseUrl();
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.get(url);
        String target = base.isEmpty() ? url : base + parsed.encodedPath();
        okhttp3.Request request = new okhttp3.Request.Builder().url(target).build();
        try (okhttp3.Response response = UPDATE_CLIENT.newCall(request).execute()) {
            return new kotlin.Pair<>(response.isSuccessful() ? response.body().string() : null, response.code());
        }
    }
}
