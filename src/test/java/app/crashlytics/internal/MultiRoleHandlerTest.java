/*
 * Robolectric tests for MultiRoleHandler, one per role its constructors select. The roles covered
 * are: a lock, installation storage, a marker file, settings handling, form bodies, proxy
 * connects, main-thread delivery, instance creators, event routing, callable calls and buffer
 * moves. JUnit makes a fresh instance per test, so seen, conn and state start empty each time.
 */
package app.crashlytics.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import appcore.AppInstance;
import async.AsyncConnection;
import async.BufferList;
import async.DataListener;
import async.OutputSink;
import callbacks.CompletionCallback;
import callbacks.ConnectCallback;
import crash.CrashController;
import handlers.AnalyticsReceiver;
import handlers.ConnectionState;
import http.HttpExchange;
import http.HttpRequest;
import http.NameValue;
import http.ParamList;
import http.SecureMiddleware;
import installations.InstallationEntry;
import installations.RegistrationStatus;
import listeners.RequestListener;
import requests.RequestFuture;
import requests.ServiceRequest;
import requests.ServiceRequestFactory;
import storage.MarkerStore;
import typetoken.TypeKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleHandlerTest {

    public enum Color { RED }

    /**
     * Must stay public, since getField reads its generic type EnumSet<Color>.
     */
    public EnumSet<Color> colors;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Slots record calls: 0 the data listener, 1 the end callback, 2 the closed callback, 3 close,
     * 4 the connect error, 5 the handshake's "uri:port". Some tests reuse slots 0 and 1 for their
     * own marks.
     */
    private final Object[] seen = new Object[6];
    private final AsyncConnection conn = new AsyncConnection() {
        public void setDataListener(DataListener listener) { seen[0] = listener; }
        public DataListener getDataListener() { return (DataListener) seen[0]; }
        public void setEndCallback(CompletionCallback callback) { seen[1] = callback; }
        public void setClosedCallback(CompletionCallback callback) { seen[2] = callback; }
        public void close() { seen[3] = "closed"; }
    };
    private final ConnectionState state = new ConnectionState(new ConnectCallback() {
        public void onConnectCompleted(Exception e, AsyncConnection c) { seen[4] = e; }
    }, new HttpRequest(), Uri.parse("https://example.com"), 443, new SecureMiddleware() {
        public void handshake(AsyncConnection c, HttpRequest r, Uri uri, int port, ConnectCallback cb) { seen[5] = uri + ":" + port; }
    });

    /**
     * Needs a data listener registered on conn first, which onCompleted(null) does; the text goes
     * in as one chunk.
     */
    private void feed(String text) {
        BufferList buffers = new BufferList();
        buffers.chunks.add(text.getBytes());
        ((DataListener) seen[0]).forwardResponse(conn, buffers);
    }

    @Test
    public void lockIsHeldUntilReleased() {
        MultiRoleHandler lock = MultiRoleHandler.acquireLock(context);
        assertNotNull(lock);
        // While the lock is held, a second acquire on the same context gets null, until
        // releaseLock runs.
        assertNull(MultiRoleHandler.acquireLock(context));
        lock.releaseLock();
        lock = MultiRoleHandler.acquireLock(context);
        assertNotNull(lock);
        lock.releaseLock();
    }

    @Test
    public void installationIsPersistedAndReadBack() {
        new MultiRoleHandler(1, new AppInstance(context, "app")).persistInstallation(
                new InstallationEntry("fid1", RegistrationStatus.REGISTERED, "auth", "refresh", 10L, 3600L, null));
        InstallationEntry entry = new MultiRoleHandler(1, new AppInstance(context, "app")).readInstallation();
        assertEquals("fid1", entry.fid);
        assertEquals(RegistrationStatus.REGISTERED, entry.status);
        assertEquals(3600L, entry.expiresInSecs);
        // A handler for another app name reads ATTEMPT_MIGRATION instead of the stored entry.
        assertEquals(RegistrationStatus.ATTEMPT_MIGRATION, new MultiRoleHandler(1, new AppInstance(context, "other")).readInstallation().status);
    }

    @Test
    public void markerFileIsCreated() {
        new MultiRoleHandler("crash.marker", new MarkerStore(context.getFilesDir()), 1).createMarkerFile();
        assertTrue(new File(context.getFilesDir(), "crash.marker").exists());
    }

    @Test
    public void cachedReportsAreSentOnlyWithSettings() {
        CrashController crash = new CrashController();
        // With a non-null first argument, handleSettings flushes events and has the coordinator
        // send on the controller's worker. With null, the returned task is still done, but nothing
        // is sent.
        assertTrue(new MultiRoleHandler(new Object(), crash, 3).handleSettings(true).done);
        assertTrue(crash.eventsFlushed);
        assertSame(crash.worker, crash.reportCoordinator.sentOn);
        assertTrue(crash.reportsHandled.done);
        CrashController unset = new CrashController();
        assertTrue(new MultiRoleHandler(null, unset, 3).handleSettings(true).done);
        assertNull(unset.reportCoordinator.sentOn);
    }

    @Test
    public void formBodyIsWrittenThroughAWrapper() {
        ParamList params = new ParamList();
        params.params.add(new NameValue("a", "1"));
        params.params.add(new NameValue("b", null));
        params.params.add(new NameValue("c", "x y&z"));
        // The outer handler forwards writeTo and the length and type queries to the inner form
        // body.
        MultiRoleHandler wrapper = new MultiRoleHandler(new MultiRoleHandler(params), null, 1);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        wrapper.writeTo(null, new OutputSink() {
            public void write(byte[] bytes) { out.write(bytes, 0, bytes.length); }
        }, new CompletionCallback() {
            public void onCompleted(Exception e) { seen[0] = "done"; }
        });
        // The null-valued "b" is dropped, a space becomes + and & becomes %26. That gives 13
        // characters, which matches getContentLength.
        assertEquals("a=1&c=x+y%26z", out.toString());
        assertEquals("done", seen[0]);
        assertEquals(13, wrapper.getContentLength());
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", wrapper.getContentType());
    }

    @Test
    public void proxyConnectEndsInTheHandshake() {
        new MultiRoleHandler(conn, state, 16).onCompleted(null);
        // A 2xx status with headers ended by a blank line starts the handshake with the target's
        // URI and port. It also clears the data listener, and no connect error is reported.
        feed("HTTP/1.1 200 OK\r\nVia: proxy\r\n\r\n");
        assertEquals("https://example.com:443", seen[5]);
        assertNull(seen[0]);
        assertNull(seen[4]);
    }

    @Test
    public void proxyConnectFailsOnAnErrorStatusOrAnEarlyEnd() {
        new MultiRoleHandler(conn, state, 16).onCompleted(null);
        feed("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic\r\n\r\n");
        // A non-2xx status reports its status line as the IOException message and skips the
        // handshake.
        assertEquals("non 2xx status line: HTTP/1.1 407 Proxy Authentication Required", ((IOException) seen[4]).getMessage());
        assertNull(seen[5]);
        assertNull(seen[0]);
        seen[4] = null;
        new MultiRoleHandler(conn, state, 16).onCompleted(null);
        ((CompletionCallback) seen[1]).onCompleted(null);
        assertTrue(seen[4] instanceof IOException);
        assertNull(seen[5]);
    }

    @Test
    public void resultsAreDeliveredOnTheMainThread() throws Exception {
        RequestFuture future = new RequestFuture();
        final MultiRoleHandler delivery = new MultiRoleHandler(future, new ServiceRequest(), 1);
        Thread worker = new Thread(new Runnable() {
            public void run() { delivery.onResult(null, new HttpExchange("body")); }
        });
        // onResult runs on a worker thread, so the result appears only after the main looper runs.
        worker.start();
        worker.join();
        assertNull(future.result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("body", future.result);
        IOException error = new IOException();
        // Made from the test's main thread, the error is visible without idling the looper.
        delivery.onResult(error, null);
        assertSame(error, future.exception);
        ServiceRequestFactory factory = new ServiceRequestFactory();
        RequestListener listener = new RequestListener() {};
        new MultiRoleHandler(factory).addListener(listener);
        assertTrue(factory.listeners.contains(listener));
    }

    @Test
    public void instancesAreCreatedForEachKindOfType() throws Exception {
        MultiRoleHandler creators = new MultiRoleHandler(new HashMap<>());
        // The private constructor of Hidden is used, and value 7 proves it ran. List yields an
        // ArrayList, the EnumSet<Color> field type yields an empty set, and File yields an
        // instance too.
        assertEquals(7, ((Hidden) creators.createInstanceCreator(new TypeKey(Hidden.class)).construct()).value);
        assertTrue(creators.createInstanceCreator(new TypeKey(List.class)).construct() instanceof ArrayList);
        assertEquals(EnumSet.noneOf(Color.class), creators.createInstanceCreator(new TypeKey(getClass().getField("colors").getGenericType())).construct());
        assertTrue(creators.createInstanceCreator(new TypeKey(File.class)).construct() instanceof File);
    }

    @Test
    public void analyticsEventsGoByOrigin() {
        // The first receiver gets events whose "_o" origin is "clx", and the second gets the "app"
        // event.
        MultiRoleHandler router = new MultiRoleHandler(receiver(0), receiver(1), 1);
        router.onMessageReceived(1, event("crash", "clx"));
        router.onMessageReceived(2, event("view", "app"));
        assertEquals("crash", seen[0]);
        assertEquals("view", seen[1]);
    }

    private AnalyticsReceiver receiver(final int slot) {
        return new AnalyticsReceiver() {
            public void onEvent(Bundle params, String name) { seen[slot] = name; }
        };
    }

    private static Bundle event(String name, String origin) {
        Bundle params = new Bundle();
        params.putString("_o", origin);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putBundle("params", params);
        return bundle;
    }

    @Test
    public void callableErrorsPassUnwrapped() {
        final IOException error = new IOException();
        try {
            new MultiRoleHandler(new Callable<Object>() {
                public Object call() throws IOException { throw error; }
            }, null, 1).invokeCallable(null);
            fail();
        } catch (Exception e) {
            // The checked exception from the callable must arrive as the same object, not wrapped.
            assertSame(error, e);
        }
    }

    @Test
    public void responseBuffersMoveToTheTarget() {
        BufferList target = new BufferList();
        BufferList incoming = new BufferList();
        incoming.chunks.add(new byte[] {1});
        // The chunks move: the target gains them and the incoming list is left empty.
        new MultiRoleHandler(target, null, 1).forwardResponse(null, incoming);
        assertEquals(1, target.chunks.size());
        assertTrue(incoming.chunks.isEmpty());
    }

    @Test
    public void creatorRegistryPrintsItsMap() {
        assertEquals("{}", new MultiRoleHandler(new HashMap<>()).toString());
    }
}

/**
 * Its only constructor is private, so the creator must call it reflectively.
 */
final class Hidden {
    final int value;

    private Hidden() {
        value = 7;
    }
}
