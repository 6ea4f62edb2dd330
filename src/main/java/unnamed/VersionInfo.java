package unnamed;

/**
 * An app update the update check found (update.json): its version code and name, the APK's URL,
 * whether the server forces it, the lowest version code still allowed, the changelog, and whether
 * the update is mandatory (forced, or this build below the minimum). The menu shows its version.
 */
public final class VersionInfo {
    public final int versionCode;
    public final String version;
    public final String apkUrl;
    public final boolean forceUpdate;
    public final int minVersionCode;
    public final String changelog;
    public final boolean mandatory;

    public VersionInfo(int versionCode, String version, String apkUrl, boolean forceUpdate, int minVersionCode,
            String changelog, boolean mandatory) {
        this.versionCode = versionCode;
        this.version = version;
        this.apkUrl = apkUrl;
        this.forceUpdate = forceUpdate;
        this.minVersionCode = minVersionCode;
        this.changelog = changelog;
        this.mandatory = mandatory;
    }

    @Override
    public String toString() {
        return "VersionInfo(versionCode=" + versionCode + ", version=" + version + ", apkUrl=" + apkUrl
                + ", forceUpdate=" + forceUpdate + ", minVersionCode=" + minVersionCode + ", mandatory=" + mandatory + ")";
    }
}
