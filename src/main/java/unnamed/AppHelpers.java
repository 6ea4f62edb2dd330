package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Helpers KeyEventHandler calls: a coroutine launch (CoroutineUtils.launch) and a server's host as shown. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** scope.launch(context, start, block); defaults as CoroutineUtils.launch reads them. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaults) {
        return CoroutineUtils.launch(scope, context, start, block, defaults);
    }

    /**
     * The host as the server panel shows it: without the scheme and without a trailing slash, e.g.
     * "https://eu1.example.net/" gives "eu1.example.net".
     */
    public static String displayHost(String host) {
        String shown = host;
        int scheme = shown.indexOf("://");
        if (scheme >= 0) {
            shown = shown.substring(scheme + 3);
        }
        while (shown.endsWith("/")) {
            shown = shown.substring(0, shown.length() - 1);
        }
        return shown;
    }
}
