package unnamed;

import androidx.datastore.preferences.PreferencesProto;

/**
 * The numbers ProxyBrand.readPreferences switches on for a stored preference value, indexed by
 * the ordinal of DataStore's PreferencesProto.Value.ValueCase (as DataStore's own
 * PreferencesSerializer numbers them): 1 boolean, 2 float, 3 double, 4 int, 5 long, 6 string,
 * 7 string set, 8 bytes, 9 not set.
 */
public final class ValueCaseMappings {
    public static final int[] table = new int[PreferencesProto.Value.ValueCase.values().length];

    static {
        table[PreferencesProto.Value.ValueCase.BOOLEAN.ordinal()] = 1;
        table[PreferencesProto.Value.ValueCase.FLOAT.ordinal()] = 2;
        table[PreferencesProto.Value.ValueCase.DOUBLE.ordinal()] = 3;
        table[PreferencesProto.Value.ValueCase.INTEGER.ordinal()] = 4;
        table[PreferencesProto.Value.ValueCase.LONG.ordinal()] = 5;
        table[PreferencesProto.Value.ValueCase.STRING.ordinal()] = 6;
        table[PreferencesProto.Value.ValueCase.STRING_SET.ordinal()] = 7;
        table[PreferencesProto.Value.ValueCase.BYTES.ordinal()] = 8;
        table[PreferencesProto.Value.ValueCase.VALUE_NOT_SET.ordinal()] = 9;
    }

    private ValueCaseMappings() {
    }
}
