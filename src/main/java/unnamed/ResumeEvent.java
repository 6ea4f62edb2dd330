package unnamed;

/**
 * Base of the login states the app publishes; AuthenticatedState is the one holding the session.
 */
public abstract class ResumeEvent {
}
