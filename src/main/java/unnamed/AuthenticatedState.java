/*
 * Wraps a non-null AuthTokens session as a ResumeEvent. Equality, hash code and text form all come
 * from the session alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatedState extends ResumeEvent {
    public final AuthTokens session;

    public AuthenticatedState(AuthTokens authSession) {
        super();
        // getClass() throws NullPointerException for a null session, so hashCode and toString can
        // rely on the field being set.
        authSession.getClass();
        this.session = authSession;
    }

    /** The signed-in user: the session's tokens, whose displayName is the login (Kotlin callers read it as user). */
    public final AuthTokens getUser() {
        return this.session;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthenticatedState)) {
            return false;
        }
        AuthenticatedState authenticatedState = (AuthenticatedState) obj;
        if (!Intrinsics.areEqual(this.session, authenticatedState.session)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.session.hashCode();
    }

    public final String toString() {
        return "Authenticated(session=" + this.session + ")";
    }
}
