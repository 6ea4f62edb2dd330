package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;

import java.util.List;

public interface PlaylistListener {

	/**
	 * Gives the new and the previous index together with the item that is now current.
	 */
	void onIndexChanged(int currentIndex, int previousIndex, MediaItem currentItem);

	void onItemsChanged(Player player, List items);

	void onItemsUpdated(List updatedItems);

	void onMetadataChanged(MediaItem item, Metadata newMetadata);
}
