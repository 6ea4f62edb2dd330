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

    /** Highlights the focused row's card. */
    public void updateFocus() {
        if (binding == null) {
            return;
        }
        android.view.View[] rows = {binding.serverRow, binding.pingRow, binding.speedRow, binding.selectRow};
        for (int i = 0; i < rows.length; i++) {
            rows[i].setSelected(i == focusedRow);
        }
    }

    public void styleList(ListPanelBinding list) {
        list.root.setVisibility(android.view.View.VISIBLE);
    }

    /** Shows the test's results (best first) in the result rows. */
    public void showTestResults() {
        if (binding == null) {
            return;
        }
        android.widget.TextView[] names = {binding.top1Name, binding.top2Name, binding.top3Name};
        android.widget.TextView[] scores = {binding.top1Score, binding.top2Score, binding.top3Score};
        for (int i = 0; i < names.length; i++) {
            if (i < testResults.size()) {
                Object[] result = (Object[]) testResults.get(i);
                names[i].setText(String.valueOf(result[0]));
                scores[i].setText(result[1] + " ms");
            } else {
                names[i].setText("");
                scores[i].setText("");
            }
        }
        binding.resultsTitle.setVisibility(android.view.View.VISIBLE);
        testMode = 3;
    }
}
