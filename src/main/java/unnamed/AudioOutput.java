package unnamed;

/** An audio output and the receiver of its audio capabilities (null until registered). */
public class AudioOutput {
    public CapabilitiesReceiver capabilitiesReceiver;
}
