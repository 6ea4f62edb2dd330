package unnamed;

/** A login QR given as an image: text is a Base64 string, optionally a data URI ("data:image/png;base64,..."). */
public final class QrSource {
    public final String text;

    public QrSource(String text) {
        this.text = text;
    }
}
