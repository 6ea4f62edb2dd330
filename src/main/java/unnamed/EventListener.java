/*
 * A callback that receives each AppEvent passed to onEvent.
 */
package unnamed;

public interface EventListener {

	void onEvent(AppEvent event);
}
