package unnamed;

/** A source a SourceReader reads. */
public interface ReadSource {
}
