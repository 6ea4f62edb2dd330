/*
 * Request body that writes names and values as name=value pairs joined by &, with the form content
 * type. The same writeOrMeasure routine serves both writeTo and contentLength. writeTo writes
 * straight into the sink's buffer, while contentLength renders the whole body into a scratch
 * buffer only to count its bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

public final class FormBody extends RequestBody {
    public static final MediaType FORM_CONTENT_TYPE;
    public final List names;
    public final List values;

    static {
        MediaType.Companion companion = MediaType.Companion;
        FORM_CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    }

    /**
     * The strings are written exactly as given, with no escaping, so callers must pass them
     * already encoded. names and values must have the same length, because name i is paired with
     * value i.
     */
    public FormBody(ArrayList encodedNames, ArrayList encodedValues) {
        super();
        encodedNames.getClass();
        encodedValues.getClass();
        this.names = Util.toImmutableList(encodedNames);
        this.values = Util.toImmutableList(encodedValues);
    }

    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink sink) {
        writeOrMeasure(sink, false);
    }

    public final long writeOrMeasure(BufferedSink bufferedSink, boolean countBytes) {
        Buffer textBuffer;
        if (countBytes) {
            textBuffer = new Buffer();
        } else {
            bufferedSink.getClass();
            textBuffer = bufferedSink.getBuffer();
        }
        List<String> list = this.names;
        int size = list.size();
        // An empty list writes nothing and measures as 0 bytes. Two pairs a=1 and b=2 give
        // a=1&b=2, which is 7 bytes.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                textBuffer.writeByte(38);
            }
            textBuffer.writeUtf8(list.get(i));
            textBuffer.writeByte(61);
            textBuffer.writeUtf8((String) this.values.get(i));
        }
        if (countBytes) {
            long byteCount = textBuffer.size();
            // The byte count is read before the scratch buffer is cleared.
            textBuffer.clear();
            return byteCount;
        }
        // Writing returns 0; only measuring returns a length.
        return 0L;
    }

    @Override // okhttp3.RequestBody
    public final long contentLength() {
        return writeOrMeasure(null, true);
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        return FORM_CONTENT_TYPE;
    }
}
