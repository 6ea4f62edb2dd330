/*
 * Captures eleven player settings as an immutable value. It is made from a mutable Builder and
 * turned back into one by toBuilder, so a change means copying into a builder, editing fields and
 * constructing a new snapshot. Equality and hashing cover all eleven fields.
 */
package unnamed;

import java.util.Objects;

public final class SettingsSnapshot {
    public final int primarySetting;
    public final int secondarySetting;
    public final int tertiarySetting;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final int extraSetting;
    public final TrackSelectorConfig trackSelectorConfig;
    public final int minBuffer;
    public final int maxBuffer;
    public final boolean keepAlive;
    public final boolean tunneling;

    /** The mutable form of a SettingsSnapshot: set the fields, then pass it to the constructor. */
    public static final class Builder {
        public int primarySetting;
        public int secondarySetting;
        public int tertiarySetting;
        public boolean primaryFlag;
        public boolean secondaryFlag;
        public int extraSetting;
        public TrackSelectorConfig trackSelectorConfig;
        public int minBuffer;
        public int maxBuffer;
        public boolean keepAlive;
        public boolean tunneling;
    }

    /**
     * Copies each builder field once, so later builder edits leave this snapshot unchanged;
     * trackSelectorConfig is shared by reference.
     */
    public SettingsSnapshot(Builder builder) {
        this.primarySetting = builder.primarySetting;
        this.secondarySetting = builder.secondarySetting;
        this.tertiarySetting = builder.tertiarySetting;
        this.primaryFlag = builder.primaryFlag;
        this.secondaryFlag = builder.secondaryFlag;
        this.extraSetting = builder.extraSetting;
        this.trackSelectorConfig = builder.trackSelectorConfig;
        this.minBuffer = builder.minBuffer;
        this.maxBuffer = builder.maxBuffer;
        this.keepAlive = builder.keepAlive;
        this.tunneling = builder.tunneling;
    }

    /**
     * Returns a new builder holding every current value. For example, calling toBuilder, setting
     * tunneling and passing the builder to the constructor yields a snapshot that differs only in
     * tunneling.
     */
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.primarySetting = this.primarySetting;
        builder.secondarySetting = this.secondarySetting;
        builder.tertiarySetting = this.tertiarySetting;
        builder.primaryFlag = this.primaryFlag;
        builder.secondaryFlag = this.secondaryFlag;
        builder.extraSetting = this.extraSetting;
        builder.trackSelectorConfig = this.trackSelectorConfig;
        builder.minBuffer = this.minBuffer;
        builder.maxBuffer = this.maxBuffer;
        builder.keepAlive = this.keepAlive;
        builder.tunneling = this.tunneling;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class cls = o.getClass();
                // Requires the exact same class, so only SettingsSnapshot instances can be equal.
                if (SettingsSnapshot.class == cls) {
                    SettingsSnapshot other = (SettingsSnapshot) o;
                    // trackSelectorConfig is compared with Objects.equals, so it may be
                    // null here, just as hashCode tolerates null.
                    if (this.primarySetting == other.primarySetting && this.secondarySetting == other.secondarySetting && this.tertiarySetting == other.tertiarySetting && this.primaryFlag == other.primaryFlag && this.secondaryFlag == other.secondaryFlag && this.extraSetting == other.extraSetting && this.minBuffer == other.minBuffer && this.maxBuffer == other.maxBuffer && this.keepAlive == other.keepAlive && this.tunneling == other.tunneling && Objects.equals(this.trackSelectorConfig, other.trackSelectorConfig)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boxes all eleven fields for Objects.hash. The order differs from equals, with tunneling
        // before keepAlive, but equal snapshots still hash equally because both methods cover the
        // same fields.
        Object[] values = new Object[11];
        values[0] = this.primarySetting;
        values[1] = this.secondarySetting;
        values[2] = this.tertiarySetting;
        values[3] = this.primaryFlag;
        values[4] = this.secondaryFlag;
        values[5] = this.extraSetting;
        Integer minBuffer = this.minBuffer;
        Integer maxBuffer = this.maxBuffer;
        Boolean tunneling = this.tunneling;
        Boolean keepAlive = this.keepAlive;
        values[6] = this.trackSelectorConfig;
        values[7] = minBuffer;
        values[8] = maxBuffer;
        values[9] = tunneling;
        values[10] = keepAlive;
        return Objects.hash(values);
    }
}
