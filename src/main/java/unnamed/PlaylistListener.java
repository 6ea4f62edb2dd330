package unnamed;

import androidx.media3.common.Metadata;

import java.util.List;

public interface PlaylistListener {

	/**
	 * Gives the new and the previous index together with the item that is now current.
	 */
	void onIndexChanged(int currentIndex, int previousIndex, MediaItem currentItem);

	/**
	 * Gives each step of the server test of the item being tested.
	 */
	void onItemProgress(MediaItem item, TestState progress);

	void onItemsChanged(PlayerState player, List items);

	void onItemsUpdated(List updatedItems);

	void onMetadataChanged(MediaItem item, Metadata newMetadata);
}
