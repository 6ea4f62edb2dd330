package unnamed;

/** Receives the text a text input panel submits. */
public interface TextCallback {
    void onSubmit(String text);
}
