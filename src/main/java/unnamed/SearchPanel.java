package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;

/**
 * The search panel, made on first use by ControllerProvider (ActionDispatcher 7) in container; it
 * also draws the login QR (AsyncActionJob tasks 1 and 2) at its dimens. Other areas add their
 * members.
 */
public final class SearchPanel {
    /** A QR given as an image: "data:image/TYPE;base64," before the Base64 data. */
    public static final Regex PATTERN = new Regex("^data:image/[A-Za-z0-9.+-]+;base64,");

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope scope;
    public final Dimens dimens;

    public SearchPanel(MainActivity activity, ViewGroup container, PlayerViewModel2 viewModel, CoroutineScope scope,
            Dimens dimens) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.dimens = dimens;
    }
}
