package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity's microphone permission request (MainActivity.permissionLauncher): a launcher
 * registered for ActivityResultContracts.RequestPermission, asked for RECORD_AUDIO when voice
 * search starts without it.
 */
public final class PermissionLauncher {
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public final String key;
    public final ResultContract contract;
    public final ResultRegistry registry;

    /** launcher: registered with ActivityResultContracts.RequestPermission under key. */
    public PermissionLauncher(ActivityResultLauncher<String> launcher, String key, int requestCode) {
        this.key = key;
        this.contract = new ResultContract(new ActivityResultContracts.RequestPermission());
        this.registry = new ResultRegistry(launcher, key, requestCode, RECORD_AUDIO);
    }
}
