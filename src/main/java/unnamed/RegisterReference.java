/*
 * A callable reference to register(SelectInstance, Object) on SelectInstanceTarget. invoke either
 * completes the select session at once or schedules completion after the target's timeout, using
 * the Delay found in the session's coroutine context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.DelayKt;

public final class RegisterReference extends FunctionRef implements Function3 {
	
	public final static RegisterReference INSTANCE;
	
	static {
		INSTANCE = new RegisterReference(3, SelectInstanceTarget.class, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);
	}
	
	public RegisterReference(int i, Class cls, String externalName, String internalName, int f) {
		super(i, cls, externalName, internalName, f);
	}
	
	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		SelectInstanceTarget target = (SelectInstanceTarget) obj;
		SelectSession select = (SelectSession) obj2;
		long timeout = target.timeout;
		Unit unit = Unit.INSTANCE;
		// A timeout of zero or below completes the clause immediately: result becomes Unit and no
		// timer is scheduled.
		if (timeout <= 0) {
			select.result = unit;
			return unit;
		}
		SelectCallback registrationResult = new SelectCallback(select, 1, target);
		CoroutineContext context = select.context;
		// invokeOnTimeout takes milliseconds and runs the SelectCallback when time is up. Its
		// DisposableHandle is kept on the session.
		select.handle = DelayKt.getDelay(context).invokeOnTimeout(timeout, registrationResult, context);
		return unit;
	}
}
