package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 whose kind picks the value it supplies (the initializers of the app's lazy
 * values). Kind 5: the HTTP client's User-Agent, the platform's own ("http.agent"), or null when
 * the platform sets none. Other kinds come with the areas that use them.
 */
public final class ValueSupplier implements Function0<Object> {
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return System.getProperty("http.agent");
            default:
                throw new IllegalStateException("ValueSupplier kind " + kind + " is not written yet");
        }
    }
}
