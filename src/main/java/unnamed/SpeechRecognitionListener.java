/*
 * Connects a speech recognizer to a SearchController. Partial results only overwrite the search
 * text. A final result or an error clears the listening flag, refreshes the mic icon and runs the
 * optional listening callback. A final result also commits its text as a search. Only the first
 * candidate under the "results_recognition" key is used, and a null bundle or an empty list
 * changes no text.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.widget.EditText;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SpeechRecognitionListener implements RecognitionListener {
    public final SearchController owner;

    public SpeechRecognitionListener(SearchController searchController) {
        this.owner = searchController;
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int i) {
        SearchController searchController = this.owner;
        searchController.listening = false;
        searchController.updateMicIcon();
        Function0 playbackStateTask = searchController.listeningCallback;
        if (playbackStateTask != null) {
            playbackStateTask.invoke();
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
        String str;
        // "results_recognition" is the key of SpeechRecognizer.RESULTS_RECOGNITION.
        ArrayList<String> arrayList = bundle != null ? bundle.getStringArrayList("results_recognition") : null;
        if (arrayList != null && (str = (String) CollectionsKt.firstOrNull(arrayList)) != null) {
            SearchPanelBinding controllerProvider = this.owner.binding;
            // Text is dropped while binding is null.
            if (controllerProvider != null) {
                EditText editText = controllerProvider.searchInput;
                editText.setText(str);
                // Puts the cursor after the last character: for "jazz" the selection is 4.
                editText.setSelection(str.length());
            }
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        SearchController searchController = this.owner;
        searchController.listening = false;
        searchController.updateMicIcon();
        Function0 playbackStateTask = searchController.listeningCallback;
        if (playbackStateTask != null) {
            playbackStateTask.invoke();
        }
        ArrayList<String> listOf = bundle != null ? bundle.getStringArrayList("results_recognition") : null;
        if (listOf != null) {
            String str = (String) CollectionsKt.firstOrNull(listOf);
            if (str != null) {
                SearchPanelBinding controllerProvider = searchController.binding;
                if (controllerProvider != null) {
                    EditText editText = controllerProvider.searchInput;
                    editText.setText(str);
                    editText.setSelection(str.length());
                    // The recognised query is kept in the search history (SearchInputCoordinator.commit).
                    searchController.getActivity().searchInputCoordinator.pendingSearch = str;
                    searchController.getActivity().searchInputCoordinator.commit();
                }
            }
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float f) {
    }
}
