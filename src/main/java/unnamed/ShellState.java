package unnamed;

/**
 * The shell's state (ShellController.state). owner is what the state belongs to: its callbacks
 * carry the toaster the shell's messages go to. The areas that call it add the members they use.
 */
public class ShellState {
    public Owner owner;
    /** The shell's parts as the key handling reads them (null until the keys' init makes them). */
    public ShellComponents components;
    /** What a modal shown over the shell blocks (the select and MENU keys). */
    public final ModalState modal = new ModalState();
    /** Where the focus goes back to after playback resets (the shell's root view). */
    public android.view.View focusRoot;

    public ShellState() {
    }

    public ShellState(ShellComponents components) {
        this.components = components;
    }

    public ModalState modalState() {
        return modal;
    }

    /** The focus goes back to the shell's root view. */
    public void resetFocus() {
        if (focusRoot != null) {
            focusRoot.requestFocus();
        }
    }


    /** What the shell state belongs to. */
    public static class Owner {
        public final Callbacks callbacks;

        public Owner(Callbacks callbacks) {
            this.callbacks = callbacks;
        }
    }

    /** The shell's callbacks: toaster shows its short messages. */
    public static class Callbacks {
        public final ToastPresenter toaster;

        public Callbacks(ToastPresenter toaster) {
            this.toaster = toaster;
        }
    }
}
