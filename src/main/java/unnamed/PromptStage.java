package unnamed;

/** The stages of a prompt panel (ordinal 1: failed, retry; 3: done). */
public enum PromptStage {
    ASK,
    FAILED,
    RUNNING,
    DONE
}
