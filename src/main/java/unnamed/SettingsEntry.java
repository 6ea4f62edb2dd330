package unnamed;

/** An entry of the settings list: a section (SectionEntry) or an action (ActionEntry). */
public abstract class SettingsEntry {
}
