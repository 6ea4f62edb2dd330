package unnamed;

/** Whether a modal shown over the shell swallows the select (OK) key or the MENU key. */
public class ModalState {
    public boolean blocksSelect;
    public boolean blocksMenu;

    public boolean blocksSelectKey() {
        return blocksSelect;
    }

    public boolean blocksMenuKey() {
        return blocksMenu;
    }
}
