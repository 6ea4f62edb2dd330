/*
 * View-model base that keeps its Application for subclasses needing an app context.
 */
package unnamed;

import android.app.Application;

public abstract class AndroidViewModelBase extends ViewModelBase {

    public final Application application;

    public AndroidViewModelBase(Application application) {
        this.application = application;
    }
}
