/*
 * Abstract base that gives each subclass one final int code, set once in the constructor.
 */
package unnamed;

public abstract class CodeHolder {

    public final int code;

    public CodeHolder(final int code) {

        this.code = code;
    }
}
