package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the server side panel (layout panel_server_side) as ActionDispatcher binds them
 * for ServerSelectorPanel: the rows (server choice, auto select, speed test, test of the current
 * server, the three best servers) and their texts. The four cards the panel highlights are the
 * first four rows in that order; the server row's value shows the selected server and the auto
 * select row's value the outcome of applying one.
 */
public final class ServerPanelBinding {
    public final LinearLayout root;
    public final View dividerView;
    public final LinearLayout autoSelectRow;
    public final LinearLayout serverSelectRow;
    public final LinearLayout speedTestRow;
    public final LinearLayout testCurrentRow;
    public final LinearLayout top1Row;
    public final LinearLayout top2Row;
    public final LinearLayout top3Row;
    public final TextView autoSelectLabel;
    public final TextView tvAutoSelectValue;
    public final TextView currentTestView;
    public final TextView noServers;
    public final TextView tvServerName;
    public final TextView speedTestStatus;
    public final TextView testCurrentStatus;
    public final TextView testProgress;
    public final TextView top1Name;
    public final TextView top1Score;
    public final TextView top2Name;
    public final TextView top2Score;
    public final TextView top3Name;
    public final TextView top3Score;
    public final TextView topLabel;

    /** The highlighted cards: server choice, auto select, speed test, test of the current server. */
    public final LinearLayout firstCard;
    public final LinearLayout secondCard;
    public final LinearLayout thirdCard;
    public final LinearLayout fourthCard;
    /** The server row's value: the selected server's name. */
    public final TextView selectedServerText;
    /** The auto select row's value: applied, or already selected. */
    public final TextView statusText;
    /** The same views under the names the key handling (KeyEventHandler's server panel) reads. */
    public final TextView currentServer;
    public final View card;
    public final TextView pingValue;
    public final TextView pingStatus;
    public final TextView resultsTitle;
    public final TextView testStatus;
    public final View testProgressBar;
    public final View serverRow;
    public final View pingRow;
    public final View speedRow;
    public final View selectRow;
    public final View testRow;

    public ServerPanelBinding(LinearLayout root, View dividerView, LinearLayout autoSelectRow, LinearLayout serverSelectRow,
            LinearLayout speedTestRow, LinearLayout testCurrentRow, LinearLayout top1Row, LinearLayout top2Row,
            LinearLayout top3Row, TextView autoSelectLabel, TextView tvAutoSelectValue, TextView currentTestView,
            TextView noServers, TextView tvServerName, TextView speedTestStatus, TextView testCurrentStatus,
            TextView testProgress, TextView top1Name, TextView top1Score, TextView top2Name, TextView top2Score,
            TextView top3Name, TextView top3Score, TextView topLabel) {
        this.root = root;
        this.dividerView = dividerView;
        this.autoSelectRow = autoSelectRow;
        this.serverSelectRow = serverSelectRow;
        this.speedTestRow = speedTestRow;
        this.testCurrentRow = testCurrentRow;
        this.top1Row = top1Row;
        this.top2Row = top2Row;
        this.top3Row = top3Row;
        this.autoSelectLabel = autoSelectLabel;
        this.tvAutoSelectValue = tvAutoSelectValue;
        this.currentTestView = currentTestView;
        this.noServers = noServers;
        this.tvServerName = tvServerName;
        this.speedTestStatus = speedTestStatus;
        this.testCurrentStatus = testCurrentStatus;
        this.testProgress = testProgress;
        this.top1Name = top1Name;
        this.top1Score = top1Score;
        this.top2Name = top2Name;
        this.top2Score = top2Score;
        this.top3Name = top3Name;
        this.top3Score = top3Score;
        this.topLabel = topLabel;
        this.firstCard = serverSelectRow;
        this.secondCard = autoSelectRow;
        this.thirdCard = speedTestRow;
        this.fourthCard = testCurrentRow;
        this.selectedServerText = tvServerName;
        this.statusText = tvAutoSelectValue;
        this.currentServer = tvServerName;
        this.card = root;
        this.pingValue = testCurrentStatus;
        this.pingStatus = currentTestView;
        this.resultsTitle = topLabel;
        this.testStatus = speedTestStatus;
        this.testProgressBar = testProgress;
        this.serverRow = serverSelectRow;
        this.pingRow = testCurrentRow;
        this.speedRow = speedTestRow;
        this.selectRow = autoSelectRow;
        this.testRow = dividerView;
    }
}
