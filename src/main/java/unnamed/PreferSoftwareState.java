/*
 * Field-less value type: any two instances are equal, each hashes like the boolean false, and
 * toString always reports preferSoftware=false.
 */
package unnamed;

public final class PreferSoftwareState {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof PreferSoftwareState) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "AudioDecoderRuntimeState(preferSoftware=false)";
    }
}
