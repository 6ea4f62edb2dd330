/*
 * Records the start position of a media3 DataSpec read. The two-argument constructor passes the
 * spec, its uri, an empty map and zero length and byte count to the full constructor, which stores
 * only the position.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class DataRequest {
    public static final AtomicLong nextRequestId = new AtomicLong();
    public final long position;

    public DataRequest(
            DataSpec port,
            long position) {
        this(
                port,
                port.uri,
                Collections.EMPTY_MAP,
                0L,
                position,
                0L);
    }

    public DataRequest(
            DataSpec dataSpec,
            Uri uri,
            Map map,
            long length,
            long position,
            long byteCount) {
        this.position = position;
    }
}
