package unnamed;

/**
 * The user's profile as the backend keeps it (/v3/profile); ApiSession.setServer sends its
 * e-mail. Other members come with the areas that read them.
 */
public final class StreamInfo {
    public final String email;

    public StreamInfo(String email) {
        this.email = email;
    }
}
