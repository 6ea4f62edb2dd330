package unnamed;

/**
 * A handler that a cancellable continuation calls when it is cancelled: kotlinx.coroutines'
 * CancelHandler, whose invoke hands the cause to onCancel.
 */
public interface CancelHandler extends kotlinx.coroutines.CancelHandler {

    void onCancel(Throwable cause);

    @Override
    default void invoke(Throwable cause) {
        onCancel(cause);
    }
}
