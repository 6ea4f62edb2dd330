package unnamed;

/** A prompt with two buttons: the focused one (0 or 1) and the actions by stage. */
public class PromptPanel {
    public Object binding;
    public PromptStage stage = PromptStage.ASK;
    public int focusedButton;
    public PanelButton primaryAction;
    public PanelButton retryAction;
    public PanelButton doneAction;
    public PanelButton secondaryAction;
}
