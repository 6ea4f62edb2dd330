package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import java.util.ArrayList;

import kotlinx.coroutines.Job;

/**
 * The server panel as the select key drives it: the rows (0 server list, 1 ping, 2 test, 3 the
 * results), the server list (listShown, adapter, selectedIndex), the ping and the test with their
 * jobs and results.
 */
public class ServerPanel {
    public final ArrayList testResults = new ArrayList();
    public final MainActivity activity;
    public final PlaybackViewModel app;
    public boolean listShown;
    public boolean pingRunning;
    public boolean testRunning;
    public ServerListAdapter adapter;
    public int selectedIndex;
    public int focusedRow;
    public int testMode;
    public ServerPanelBinding binding;
    public final PanelMetrics metrics = new PanelMetrics();
    public final ViewGroup container;
    public ListPanelBinding listBinding;
    public String activeServerId;
    public String panelContainer = "panel";
    public Job pingJob;
    public Job testJob;
    public final TaskScope scope;
    public Object testListener;

    public ServerPanel(MainActivity activity, PlaybackViewModel app, ViewGroup container, TaskScope scope) {
        this.activity = activity;
        this.app = app;
        this.container = container;
        this.scope = scope;
    }

    public void hideList() {
        if (listBinding != null) {
            listBinding.root.setVisibility(android.view.View.GONE);
        }
    }

    /** The shown server panel whose views the keys act on (bind). */
    public ServerSelectorPanel view;

    /**
     * The row (0 server list, 1 ping, 2 test, 3 results) of each of the panel's cards, top down (server
     * choice, auto select, speed test, test of the current server: ServerPanelBinding's rows of those
     * names); the same table gives a row's card.
     */
    private static final int[] ROW_OF_CARD = {0, 3, 2, 1};

    /**
     * Binds the keys to the shown panel's views, on its first row with the list closed; the rows the
     * keys reach (ping, speed test) show with the press-OK prompt.
     */
    public void bind(ServerSelectorPanel shown) {
        view = shown;
        binding = shown.itemBinding;
        hideList();
        listShown = false;
        focusedRow = 0;
        binding.pingRow.setVisibility(android.view.View.VISIBLE);
        binding.speedRow.setVisibility(android.view.View.VISIBLE);
        binding.pingValue.setText(com.example.teamplayer.R.string.server_press_ok);
        binding.testStatus.setText(com.example.teamplayer.R.string.server_press_ok);
        updateFocus();
    }

    /** UP/DOWN (step -1/1): over the open list's servers, else over the panel's cards. */
    public void move(int step) {
        if (listShown && adapter != null) {
            int index = selectedIndex + step;
            if (index >= 0 && index < adapter.itemCount()) {
                selectedIndex = index;
                adapter.setSelected(index);
            }
        } else {
            int card = Math.max(0, Math.min(3, ROW_OF_CARD[focusedRow] + step));
            focusedRow = ROW_OF_CARD[card];
            updateFocus();
        }
    }

    /** The servers of the account's profile (a server's name is its host) with its current one. */
    public static ServerConfig configOf(StreamInfo profile) {
        ArrayList<Server> servers = new ArrayList<>();
        for (ServerInfo info : profile.servers) {
            servers.add(new Server(info.id, info.name));
        }
        return new ServerConfig(profile.currentServerId, servers);
    }

    /** Highlights the focused row's card (the shown panel's card highlight). */
    public void updateFocus() {
        if (view == null) {
            return;
        }
        view.selectedIndex = ROW_OF_CARD[focusedRow];
        view.applyItemBackgrounds();
    }

    public void styleList(ListPanelBinding list) {
        list.root.setVisibility(android.view.View.VISIBLE);
    }

    /** Shows the test's results (PlayerState, best first) in the result rows: HLS score and download speed. */
    public void showTestResults() {
        if (binding == null) {
            return;
        }
        android.widget.TextView[] names = {binding.top1Name, binding.top2Name, binding.top3Name};
        android.widget.TextView[] scores = {binding.top1Score, binding.top2Score, binding.top3Score};
        android.view.View[] rows = {binding.top1Row, binding.top2Row, binding.top3Row};
        for (int i = 0; i < names.length; i++) {
            rows[i].setVisibility(i < testResults.size() ? android.view.View.VISIBLE : android.view.View.GONE);
            if (i < testResults.size()) {
                PlayerState result = (PlayerState) testResults.get(i);
                names[i].setText(AppHelpers.displayHost(result.name));
                scores[i].setText(String.format(java.util.Locale.ROOT, "HLS %.1f · %.1f Mbit/s", result.rating, result.speed));
            } else {
                names[i].setText("");
                scores[i].setText("");
            }
        }
        binding.resultsTitle.setVisibility(android.view.View.VISIBLE);
        testMode = 3;
    }
}
