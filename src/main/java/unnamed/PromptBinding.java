/*
 * Pairs the primary and secondary button views in final fields that are fixed at construction.
 */
package unnamed;

import android.view.View;

/** A prompt panel's two buttons. */
public class PromptBinding {
    public final View primaryButton;
    public final View secondaryButton;

    /**
     * Stores both views as given, with no null checks.
     */
    public PromptBinding(View primaryButton, View secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
