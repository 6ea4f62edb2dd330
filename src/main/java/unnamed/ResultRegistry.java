package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The bookkeeping of a registered result launcher as the recovered launch code reads it
 * (ActionDispatcher 16 writes out androidx's ActivityResultRegistry launch): keyToRequestCode
 * holds the registered key's request code, launchedKeys the keys launched and not yet answered.
 * onLaunch starts the real launcher with its input; the answer goes to the launcher's callback.
 */
public final class ResultRegistry {
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
    public final ArrayList launchedKeys = new ArrayList();
    private final ActivityResultLauncher launcher;
    private final Object input;

    public ResultRegistry(ActivityResultLauncher launcher, String key, int requestCode, Object input) {
        this.launcher = launcher;
        this.input = input;
        keyToRequestCode.put(key, requestCode);
    }

    /** Launches the request; the key counts as answered once it is handed to the system. */
    public void onLaunch(int requestCode, ResultContract contract) {
        launcher.launch(input);
        for (Object key : keyToRequestCode.keySet()) {
            if (((Number) keyToRequestCode.get(key)).intValue() == requestCode) {
                launchedKeys.remove(key);
            }
        }
    }
}
