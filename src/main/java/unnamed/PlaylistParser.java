package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a playlist stream (UTF-8 M3U) into a ParseResult: the channels as M3uParser reads them
 * (playlist id 0, the caller's own), and the title of a "#PLAYLIST:" line, null without one.
 */
public final class PlaylistParser {
    private PlaylistParser() {
    }

    public static ParseResult parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        String title = null;
        for (String line : text.split("\r\n|\r|\n")) {
            String trimmed = line.trim();
            if (trimmed.regionMatches(true, 0, "#PLAYLIST:", 0, 10)) {
                title = trimmed.substring(10).trim();
                break;
            }
        }
        return new ParseResult(new ArrayList(M3uParser.parse(0L, text)), title);
    }
}
