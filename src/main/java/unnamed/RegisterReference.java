package unnamed;

public final class RegisterReference extends FunctionRef implements TriFunction {
	
	public final static RegisterReference INSTANCE;
	
	static {
		// Shared instance. The descriptor string names the referenced register method and its
		// signature.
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
		UnitValue unit = UnitValue.INSTANCE;
		// A timeout of zero or less completes the select at once with Unit and schedules nothing.
		if (timeout <= 0) {
			select.result = unit;
			return unit;
		}
		SelectCallback registrationResult = new SelectCallback(select, 1, target);
		CoroutineContext2 context = select.context;
		// The scheduled timeout handle is stored on the select session.
		select.handle = Closeables.delayOf(context).scheduleTimeout(timeout, registrationResult, context);
		return unit;
	}
}
