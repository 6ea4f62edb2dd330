package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The parental PIN keypad: rows of key labels ("1".."9", "DEL", "0", "OK"), the focused row and
 * column, the digits typed (at most 6); submit hands the 6 digits to onSubmit. locked blocks input
 * while a check runs; onDigitsChanged redraws the dots.
 */
public class PinEntryController {
    public boolean locked;
    public final List keyRows = java.util.Arrays.asList(
            java.util.Arrays.asList("1", "2", "3"), java.util.Arrays.asList("4", "5", "6"),
            java.util.Arrays.asList("7", "8", "9"), java.util.Arrays.asList("DEL", "0", "OK"));
    public int row;
    public int column;
    public final ArrayList digits = new ArrayList();
    public Runnable onDigitsChanged;
    public TextCallback onSubmit;
    /**
     * The PIN panel that shows (ScreenRouter's or the settings' PinPanel), null when none: the
     * keypad's digits are drawn there and OK hands them to its submit (which checks the PIN).
     */
    public java.util.function.Supplier<PinPanel> target;

    public void updateDots() {
        PinPanel panel = target != null ? target.get() : null;
        if (panel != null) {
            panel.digits.clear();
            for (Object digit : digits) {
                panel.digits.add((Integer) digit);
            }
            panel.updateDots();
        }
        if (onDigitsChanged != null) {
            onDigitsChanged.run();
        }
    }

    public void submit() {
        PinPanel panel = target != null ? target.get() : null;
        if (panel != null) {
            updateDots();
            digits.clear();
            panel.submit();
            return;
        }
        StringBuilder pin = new StringBuilder();
        for (Object digit : digits) {
            pin.append(digit);
        }
        digits.clear();
        updateDots();
        if (onSubmit != null) {
            onSubmit.onSubmit(pin.toString());
        }
    }

    public void addDigit(int digit) {
        if (digits.size() < 6) {
            digits.add(digit);
            updateDots();
        }
    }
}
