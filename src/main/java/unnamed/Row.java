package unnamed;

import java.util.AbstractList;

/** The group values of a regex match (MatchResult.groupValues). */
public final class Row extends AbstractList<String> {
    private final String[] values;

    public Row(String[] values) {
        this.values = values;
    }

    @Override
    public String get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
