package unnamed;

/** Marks caption text to cut out before display (media3's DeleteTextSpan, package-private there). */
public final class RemovedTextSpan {
}
