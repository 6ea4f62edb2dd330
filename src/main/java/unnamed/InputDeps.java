/*
 * Bundles the ten handlers that key input routing uses into one immutable value with field-wise
 * equals, hashCode and toString. The constructor null-checks six of the references; currentLayer,
 * contextMenuCtrl, audioCtrl and dispatchToSystem are stored unchecked. equals and hashCode call
 * methods on those four directly, so they must not be null either.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InputDeps {
    public final KeyEventHandler keyRouter;
    public final ActionDispatcher currentLayer;
    public final SearchInputCoordinator searchInputCoordinator;
    public final ActionDispatcher contextMenuCtrl;
    public final ActionDispatcher audioCtrl;
    public final PlaybackShellCoordinator playbackShellCoordinator;
    public final OverlaySettingsRepository shellHostBindingCoordinator;
    public final TaskRouter shellActionCoordinator;
    public final ShellEntryCoordinator shellEntryCoordinator;
    public final SortCallbacks dispatchToSystem;

    public InputDeps(KeyEventHandler keyRouter, ActionDispatcher currentLayer, SearchInputCoordinator searchInputCoordinator,
            ActionDispatcher contextMenuCtrl, ActionDispatcher audioCtrl,
            PlaybackShellCoordinator playbackShellCoordinator,
            OverlaySettingsRepository shellHostBindingCoordinator,
            TaskRouter shellActionCoordinator,
            ShellEntryCoordinator shellEntryCoordinator,
            SortCallbacks dispatchToSystem) {
        // getClass on a null reference throws NullPointerException, so a null in any of these six
        // arguments stops construction before any field is assigned.
        keyRouter.getClass();
        searchInputCoordinator.getClass();
        playbackShellCoordinator.getClass();
        shellHostBindingCoordinator.getClass();
        shellActionCoordinator.getClass();
        shellEntryCoordinator.getClass();
        this.keyRouter = keyRouter;
        this.currentLayer = currentLayer;
        this.searchInputCoordinator = searchInputCoordinator;
        this.contextMenuCtrl = contextMenuCtrl;
        this.audioCtrl = audioCtrl;
        this.playbackShellCoordinator = playbackShellCoordinator;
        this.shellHostBindingCoordinator = shellHostBindingCoordinator;
        this.shellActionCoordinator = shellActionCoordinator;
        this.shellEntryCoordinator = shellEntryCoordinator;
        this.dispatchToSystem = dispatchToSystem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputDeps)) {
            return false;
        }
        InputDeps inputDeps = (InputDeps) obj;
        // Fields are compared in declaration order and the first mismatch ends the check.
        // Intrinsics.areEqual tolerates nulls, while the four fields compared through equals are
        // dereferenced on this side.
        return Intrinsics.areEqual(this.keyRouter, inputDeps.keyRouter) && this.currentLayer.equals(inputDeps.currentLayer) && Intrinsics.areEqual(this.searchInputCoordinator, inputDeps.searchInputCoordinator) && this.contextMenuCtrl.equals(inputDeps.contextMenuCtrl) && this.audioCtrl.equals(inputDeps.audioCtrl) && Intrinsics.areEqual(this.playbackShellCoordinator, inputDeps.playbackShellCoordinator) && Intrinsics.areEqual(this.shellHostBindingCoordinator, inputDeps.shellHostBindingCoordinator) && Intrinsics.areEqual(this.shellActionCoordinator, inputDeps.shellActionCoordinator) && Intrinsics.areEqual(this.shellEntryCoordinator, inputDeps.shellEntryCoordinator) && this.dispatchToSystem.equals(inputDeps.dispatchToSystem);
    }

    @Override
    public final int hashCode() {
        // Folds the ten hashes in declaration order as h = h*31 + next, starting from keyRouter.
        // With keyRouter hashing to 2 and currentLayer to 5, the first step gives 2*31 + 5 = 67;
        // int overflow wraps silently.
        return this.dispatchToSystem.hashCode() + ((this.shellEntryCoordinator.hashCode() + ((this.shellActionCoordinator.hashCode() + ((this.shellHostBindingCoordinator.hashCode() + ((this.playbackShellCoordinator.hashCode() + ((this.audioCtrl.hashCode() + ((this.contextMenuCtrl.hashCode() + ((this.searchInputCoordinator.hashCode() + ((this.currentLayer.hashCode() + (this.keyRouter.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists all ten fields in declaration order using each one's own toString.
        return "InputDeps(keyRouter=" + this.keyRouter + ", currentLayer=" + this.currentLayer + ", searchInputCoordinator=" + this.searchInputCoordinator + ", contextMenuCtrl=" + this.contextMenuCtrl + ", audioCtrl=" + this.audioCtrl + ", playbackShellCoordinator=" + this.playbackShellCoordinator + ", shellHostBindingCoordinator=" + this.shellHostBindingCoordinator + ", shellActionCoordinator=" + this.shellActionCoordinator + ", shellEntryCoordinator=" + this.shellEntryCoordinator + ", dispatchToSystem=" + this.dispatchToSystem + ")";
    }
}
