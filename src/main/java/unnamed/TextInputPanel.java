package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A text typed on the on-screen keyboard (its characters) and what receives it on OK. */
public class TextInputPanel {
    public final List characters = new ArrayList();
    public TextCallback submitCallback;
}
