package unnamed;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.example.teamplayer.MainActivity;

/**
 * The search panel's input (MainActivity.searchInputCoordinator): the search controller once the
 * panel exists, a search that waits to be committed, voice input and the panel's theme and accent.
 * The areas that call it add the members they use.
 */
public class SearchInputCoordinator {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;
    /** The activity the search is shown over (its playbackController is lowered while voice input listens). */
    public final MainActivity screen;
    /** The search panel's controller; null until the panel is built. */
    public SearchController controller;
    /** A query given from outside (a voice result, a history entry) that commit() runs. */
    public String pendingSearch;
    public String theme;
    public String accent;

    public SearchInputCoordinator(MainActivity activity, PlayerViewModel2 viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.screen = activity;
    }

    /**
     * Starts voice input into the search field (the caller holds RECORD_AUDIO). With focusMic the
     * voice button takes the focus first. Nothing happens before the panel exists or without a
     * recognizer on the device.
     */
    public void startListening(boolean focusMic) {
        SearchController search = controller;
        if (search == null || !search.getSpeechAvailable() || search.listening) {
            return;
        }
        if (focusMic) {
            search.activateVoice();
        }
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new SpeechRecognitionListener(search));
        search.setRecognizer(recognizer);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // The player is lowered while listening; the controller restores it when listening ends.
        new PlaybackStateTask(this, 0).invoke();
        search.listeningCallback = new PlaybackStateTask(this, 1);
        search.listening = true;
        search.updateMicIcon();
        recognizer.startListening(intent);
    }

    /** Puts the pending query into the search field (its watcher searches) and keeps it in the history. */
    public void commit() {
        String query = pendingSearch;
        SearchController search = controller;
        if (query == null || search == null || search.binding == null) {
            return;
        }
        pendingSearch = null;
        search.binding.searchInput.setText(query);
        search.binding.searchInput.setSelection(query.length());
        search.getSearchHistory().addSearchQuery(query);
    }

    /** Hides the search panel: voice input stops, the keyboard closes, a pending query is dropped. */
    public void hide() {
        pendingSearch = null;
        SearchController search = controller;
        if (search == null) {
            return;
        }
        search.stopVoiceInput();
        search.hideKeyboard();
        if (search.binding != null) {
            search.binding.root.setVisibility(View.GONE);
        }
    }
}
