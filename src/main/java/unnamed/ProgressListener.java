package unnamed;

/** Download progress: bytes in the file so far, and the total or -1 when unknown. */
public interface ProgressListener {
    void onProgress(long written, long total);
}
