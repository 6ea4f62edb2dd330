package unnamed;

/**
 * Told which row of a channel list was clicked.
 */
public interface ChannelClickHost {

    void onChannelClicked(int position);
}
