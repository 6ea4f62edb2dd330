package unnamed;

/** Archive (catch-up): a past programme of the channel played from the archive. */
public final class ArchiveMode extends PlaybackMode implements ZoneFlag {
    public final EpgItem program;

    public ArchiveMode(EpgItem program) {
        super("archive");
        this.program = program;
    }
}
