package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Builds one of the settings panel's label arrays on first use, chosen by kind: 15 the parental
 * lock's labels, on then off (position 0 means the lock is on).
 */
public final class LazyInitializer implements Function0<String[]> {
    public final int kind;
    public final SettingsPanelController owner;

    public LazyInitializer(int kind, SettingsPanelController owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String[] invoke() {
        if (kind != 15) {
            throw new IllegalStateException("No label set " + kind);
        }
        return new String[]{owner.activity.getString(com.example.teamplayer.R.string.settings_afr_on),
                owner.activity.getString(com.example.teamplayer.R.string.settings_afr_off)};
    }
}
