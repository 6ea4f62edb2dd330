package unnamed;

/**
 * The shell's key actions that KeyEventHandler hands on: the audio track key opens the audio
 * track picker.
 */
public class ShellActionCoordinator {
    private final Runnable openAudioPicker;

    public ShellActionCoordinator(Runnable openAudioPicker) {
        this.openAudioPicker = openAudioPicker;
    }

    /** The audio track key (222): opens the audio track picker. */
    public void onAudioTrackKey() {
        if (openAudioPicker != null) {
            openAudioPicker.run();
        }
    }
}
