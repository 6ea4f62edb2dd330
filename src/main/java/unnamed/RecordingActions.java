/*
 * A no-argument action whose index picks one of four operations on a RecordingListController.
 * Index 0 clears the theme store and resets navigation, index 1 stops the current recording and
 * shows a toast, and index 2 launches ArchiveCleanupCoroutine on the player view model's scope.
 * Any other index opens a confirmation sheet for deleting all recordings. Every branch returns
 * Unit.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.example.teamplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordingActions implements Function0 {
	
	public final int index;
	
	public final RecordingListController owner;
	
	public RecordingActions(RecordingListController owner, int i) {
		index = i;
		this.owner = owner;
	}
	
	@Override
	public final Object invoke() {
		final Unit unit = Unit.INSTANCE;
		final RecordingListController owner = this.owner;
		return switch(index) {
			case 0: {
				owner.themeStore.clear();
				owner.navigationViewModel.reset();
				yield unit;
			}
			case 1: {
				final RecordingController controller = owner.playerViewModel.getRecorder();
				final RecordingItem it = (RecordingItem) controller.recordingState.getValue();
				// With no active recording, nothing is stopped, but the toast still appears.
				if (it != null) {
					controller.stopRecording(it.id);
				}
				Context context = owner.activity;
				Toast.makeText(context, context.getString(R.string.recording_stop), Toast.LENGTH_SHORT).show();
				yield unit;
			}
			case 2: {
				final PlayerViewModel2 pvm = owner.playerViewModel;
				CoroutineUtils.launch(CoroutineScopes.viewModelScope(pvm), null, null, new ArchiveCleanupCoroutine(pvm, null, 6), 3);
				yield unit;
			}
			default: {
				final AlertDialogBuilder sheet = owner.getSheet();
				// All four listeners are assigned before show, so the sheet's buttons and cancel
				// have their handlers when it opens; the neutral one is set to null.
				sheet.positiveListener = new ConfirmListener(sheet, 5, owner);
				sheet.negativeListener = new DialogButtonListener(sheet, 1);
				sheet.neutralListener = null;
				sheet.cancelListener = new DialogButtonListener(sheet, 2);
				final Context context = owner.activity;
				sheet.show(context.getString(R.string.recording_delete_all_confirm_title), context.getString(R.string.recording_delete_confirm_message),
						context.getString(R.string.confirm_delete), context.getString(R.string.timer_cancel), null, 1, "✓", "✕", "");
				yield unit;
			}
		};
	}
}
