package unnamed;

import java.io.IOException;

/** A playlist could not be opened or read (bad URI, refused path, HTTP failure). */
public final class PlaylistLoadException extends IOException {

    public PlaylistLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
