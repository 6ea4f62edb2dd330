package unnamed;

import java.util.List;

/** Joins the characters a text input panel collected into one string. */
public final class CharJoiner {
    private CharJoiner() {
    }

    /** The elements written one after another without a separator, e.g. [1, 2, 3] gives "123". */
    public static String join(List characters) {
        StringBuilder builder = new StringBuilder();
        for (Object character : characters) {
            builder.append(character);
        }
        return builder.toString();
    }
}
