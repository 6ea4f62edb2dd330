package unnamed;

/** The reminder notification is to be hidden (the reminder was removed or dismissed). */
public final class TimerCancelEvent implements TimerEvent {
    public static final TimerCancelEvent INSTANCE = new TimerCancelEvent();

    private TimerCancelEvent() {
    }

    @Override
    public String toString() {
        return "TimerCancelEvent";
    }
}
