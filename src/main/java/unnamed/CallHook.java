package unnamed;

import okhttp3.Call;

/** Called with each call FileDownloader builds, just before it is executed. */
public interface CallHook {
    void invoke(Call call);
}
