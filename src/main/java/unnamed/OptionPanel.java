package unnamed;

import com.example.teamplayer.MainActivity;

import java.util.List;

/** The option panel (the language): its host activity, options (OptionItem) and the selected one. */
public class OptionPanel {
    public final MainActivity host;
    public List options;
    public int selectedIndex;

    public OptionPanel(MainActivity host, List options) {
        this.host = host;
        this.options = options;
    }
}
