package unnamed;

/** Something started on demand: ResumableTask's case 0 starts it inside a flow's collector. */
public interface StartableTask {
    void start();
}
