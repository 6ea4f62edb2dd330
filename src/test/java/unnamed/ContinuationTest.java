package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.example.teamplayer.stub.BackendStub;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A written-out continuation (RefreshSessionContinuation) driven into its owner's method,
 * TeamPlayClient.refreshSession, the way its invokeSuspend calls it: against the backend stand-in,
 * with the placeholder (null) refresh token the call passes, which the backend refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub backend;
    private TeamPlayClient client;

    /** The end of the chain: records what reaches it. */
    static final class End implements Continuation<Object> {
        final CoroutineContext context;
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger calls = new AtomicInteger();
        volatile Object outcome;

        End(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            outcome = result;
            calls.incrementAndGet();
            done.countDown();
        }

        Throwable failure() {
            try {
                ResultKt.throwOnFailure(outcome);
                return null;
            } catch (Throwable t) {
                return t;
            }
        }
    }

    /** The calling suspend function's frame, the completion the continuation hands its result to. */
    static ContinuationBase caller(End end) {
        return new ContinuationBase(end) {
            @Override
            protected Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(0);
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl());
        AccountApi api = new AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl());
        client = new TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), LazyKt.lazy(() -> api));
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(TlsClientFactory.BASE_URL_PROPERTY);
    }

    @Test
    public void resumptionSetsTheHighBitOfLabelAndTheOwnersResultReachesTheCompletion() {
        // On the IO dispatcher AccountApi's withContext(IO) runs in place, so refreshSession
        // returns (null: refused) without suspending.
        End end = new End(Dispatchers.getIO());
        RefreshSessionContinuation frame = new RefreshSessionContinuation(client, caller(end));
        assertEquals(0, frame.label);

        frame.resumeWith("resumed");

        assertEquals(Integer.MIN_VALUE, frame.label);
        assertEquals("resumed", frame.result);
        assertEquals(1, end.calls.get());
        assertNull(end.failure());
        assertNull(end.outcome);
    }

    @Test
    public void aSuspendedOwnerPassesTheMarkerBackAndTheCompletionWaits() throws Exception {
        // No dispatcher in the context: withContext(IO) dispatches, so refreshSession suspends.
        CompletableJob job = JobKt.Job(null);
        End end = new End(job);
        RefreshSessionContinuation frame = new RefreshSessionContinuation(client, caller(end));

        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), frame.invokeSuspend(Unit.INSTANCE));
        assertEquals(Integer.MIN_VALUE, frame.label);
        assertEquals(0, end.calls.get());

        // Cancelling the job ends the suspended call; its failure reaches the completion once.
        job.cancel(null);
        assertTrue(end.done.await(10, TimeUnit.SECONDS));
        assertTrue(end.failure() instanceof CancellationException);
        assertEquals(1, end.calls.get());
    }
}
