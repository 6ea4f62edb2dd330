package unnamed;

/**
 * Why the parental PIN is asked: AdultUnlockLayer (unlock the adult categories) or VerifyAction
 * (run an action once the PIN is verified). getReturnLayer is the screen shown again afterwards.
 */
public abstract class PinRequest {
    public abstract ScreenMode getReturnLayer();
}
