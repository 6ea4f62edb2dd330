package unnamed;

/**
 * The shell's key actions that KeyEventHandler hands on: the audio track key opens the audio
 * track picker.
 */
public class ShellActionCoordinator {
    private final Runnable openAudioPicker;
    /** Shows the audio track picker itself (MainActivity.initOverlays sets it), after the switch to the OSD. */
    public Runnable showPicker;

    public ShellActionCoordinator(Runnable openAudioPicker) {
        this.openAudioPicker = openAudioPicker;
    }

    /** The audio track key (222): opens the audio track picker. */
    public void onAudioTrackKey() {
        if (openAudioPicker != null) {
            openAudioPicker.run();
        }
        if (showPicker != null) {
            showPicker.run();
        }
    }
}
