package unnamed;

/** One selectable entry of the settings panel's list: a section header (GroupItem) or a row (RowItem). */
public interface SettingsMenuItem {
}
