package unnamed;

/** The reminder notification as the interface settings restyle it (TimerUiController.timerOverlay). */
public interface TimerOverlay extends StyledOverlay {
}
