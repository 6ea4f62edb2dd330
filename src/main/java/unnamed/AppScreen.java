/*
 * Names the six screens or layers the app can show.
 */
package unnamed;

public enum AppScreen {
    Playback,
    Channels,
    Guide,
    Menu,
    Overlay,
    Modal,
}
