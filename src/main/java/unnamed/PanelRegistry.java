package unnamed;

/** The full-screen panels the select key acts on, each set while it shows (null otherwise). */
public class PanelRegistry {
    public PinEntryController pinEntry;
    public OnboardingPanel onboarding;
    public TextInputPanel textInput;
    public PromptPanel prompt;
}
