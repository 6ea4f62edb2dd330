package unnamed;

import java.util.regex.Matcher;

/** One regex match (Kotlin's MatchResult); first() gives its group values. */
public final class Tuple {
    public final Row groupValues;

    public Tuple(Matcher matcher) {
        String[] values = new String[matcher.groupCount() + 1];
        for (int i = 0; i < values.length; i++) {
            String group = matcher.group(i);
            values[i] = group != null ? group : "";
        }
        this.groupValues = new Row(values);
    }

    /** The group values: 0 is the whole match, i is group i ("" for a group that took no part). */
    public Row first() {
        return groupValues;
    }
}
