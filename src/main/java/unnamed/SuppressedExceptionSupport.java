/*
 * Once, when the class loads, finds by reflection the public Throwable method addSuppressed that
 * takes a single Throwable and stores it in addSuppressedMethod. The field stays null when no such
 * method is found.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionSupport {
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();

        int length = methods.length;
        Method method2 = null;
        for (int i = 0; i < length; i++) {
            method = methods[i];

            String str = method.getName();

            if (!Intrinsics.areEqual(str, "addSuppressed")) {
                continue;
            }
            Class[] param = method.getParameterTypes();
            param.getClass();
            Object obj = param.length == 1 ? param[0] : null;

            // An addSuppressed method with any other parameter list is skipped, and the first
            // exact match ends the search.
            if (!Intrinsics.areEqual(obj, Throwable.class)) {
                obj = null;
            }
            if (obj != null) {
                method2 = method;
                break;
            }
        }

        addSuppressedMethod = method2;

        int length2 = methods.length;

        int i = 0;
        while (i < length2) {
            String str = methods[i].getName();

            if (Intrinsics.areEqual(str, "getSuppressed")) {
                break;
            } else {
                i++;
            }
        }

    }
}
