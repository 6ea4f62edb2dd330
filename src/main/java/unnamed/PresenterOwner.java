package unnamed;

/**
 * A bandwidth listener entry whose listener is the analytics Presenter (DispatchTask's default
 * kind).
 */
public class PresenterOwner {
    public final Presenter presenter;

    public PresenterOwner(Presenter presenter) {
        this.presenter = presenter;
    }
}
