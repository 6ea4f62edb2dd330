package unnamed;

/**
 * Writes $value under one of four keys chosen by kind: 0 uses OverlaySettingsRepository.t, 1 uses
 * OverlaySettingsRepository.u, 2 uses QuickStartStore.t, and any other value uses
 * QuickStartStore.v.
 */
public final class SetLongValueContinuation extends ac2 implements xl0 {
    public Object L$0;
    public final int kind;
    public final long $value;

    public SetLongValueContinuation(long value, sw continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.$value = value;
    }

    @Override
    public final Object i(Object receiver, Object completion) {
        int kind = this.kind;
        BoolResult preferences = (BoolResult) receiver;
        sw continuation = (sw) completion;
        switch (kind) {
            case 0:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) n(continuation, preferences);
                    ok2 unit = ok2.a;
                    task.r(unit);
                    return unit;
                }
            case 1:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) n(continuation, preferences);
                    ok2 unit = ok2.a;
                    task.r(unit);
                    return unit;
                }
            case 2:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) n(continuation, preferences);
                    ok2 unit = ok2.a;
                    task.r(unit);
                    return unit;
                }
            default:
                {
                    SetLongValueContinuation task = (SetLongValueContinuation) n(continuation, preferences);
                    ok2 unit = ok2.a;
                    task.r(unit);
                    return unit;
                }
        }
    }

    @Override
    public final sw n(sw continuation, Object receiver) {
        switch (kind) {
            case 0:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 0);
                    task.L$0 = receiver;
                    return task;
                }
            case 1:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 1);
                    task.L$0 = receiver;
                    return task;
                }
            case 2:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 2);
                    task.L$0 = receiver;
                    return task;
                }
            default:
                {
                    SetLongValueContinuation task = new SetLongValueContinuation($value, continuation, 3);
                    task.L$0 = receiver;
                    return task;
                }
        }
    }

    @Override
    public final Object r(Object result) {
        int kind = this.kind;
        ok2 unit = ok2.a;
        long j = this.$value;
        switch (kind) {
            case 0:
                {
                    BoolResult proxySettingsEditor = (BoolResult) this.L$0;
                    aw1.I(result);
                    PrefKey key = OverlaySettingsRepository.q;
                    proxySettingsEditor.e(OverlaySettingsRepository.t, new Long(j));
                    return unit;
                }
            case 1:
                {
                    BoolResult proxySettingsEditor = (BoolResult) this.L$0;
                    aw1.I(result);
                    PrefKey key = OverlaySettingsRepository.q;
                    proxySettingsEditor.e(OverlaySettingsRepository.u, new Long(j));
                    return unit;
                }
            case 2:
                {
                    BoolResult mutablePreferences = (BoolResult) this.L$0;
                    aw1.I(result);
                    Long boxed = new Long(j);
                    mutablePreferences.e(QuickStartStore.t, boxed);
                    return unit;
                }
            default:
                {
                    BoolResult mutablePreferences2 = (BoolResult) this.L$0;
                    aw1.I(result);
                    Long boxed = new Long(j);
                    mutablePreferences2.e(QuickStartStore.v, boxed);
                    return unit;
                }
        }
    }
}
