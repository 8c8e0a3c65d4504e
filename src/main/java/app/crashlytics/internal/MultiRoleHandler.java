/*
 * Packs many small unrelated roles into one class: the int kind fixed at construction picks the
 * branch each method takes, and primary and secondary hold that role's objects. Roles here include
 * a cross-process file lock (kind 9), a persisted installation record kept as JSON, a URL-encoded
 * form body (kind 18) and a wrapper that delegates to an inner body, and a status-line reader for
 * a proxied connection (kinds 15 and 16). Others are instance creators for JSON deserialization
 * (kinds 11, 12, 13), crash-settings continuations and analytics event routing. Methods cast both
 * fields to their role's types, so calling one on a handler built for another role throws
 * ClassCastException.
 */
package app.crashlytics.internal;

import actions.TaskAction;

import adapters.GenericAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.CountingSink;

import appcore.AppInstance;

import async.AsyncConnection;
import async.AsyncRunner;
import async.BufferList;
import async.DataListener;
import async.DataSource;
import async.LineSplitter;
import async.OutputSink;

import body.RequestBody;

import bridge.CallbackBridge;

import builders.EntryBuilder;

import callbacks.CompletionCallback;
import callbacks.ConnectCallback;
import callbacks.ResultCallback;

import com.google.gson.JsonIOException;

import construction.DefaultContainerFactory;
import construction.InstanceFactory;
import construction.LinkedContainerFactory;

import containers.SpecialContainerFactory;

import crash.CrashController;

import factories.SetContainerFactory;

import handlers.AnalyticsReceiver;
import handlers.ConnectionState;

import http.HttpExchange;
import http.HttpRequest;
import http.NameValue;
import http.ParamList;
import http.SecureMiddleware;

import installations.InstallationEntry;
import installations.RegistrationStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import lines.LineHandler;

import listeners.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import reflection.ReflectionAccessor;

import requests.RequestFuture;
import requests.ServiceRequest;
import requests.ServiceRequestFactory;

import storage.MarkerStore;

import store.ItemStore;

import tasks.CompletableTask;
import tasks.PendingTask;
import tasks.TaskContinuation;
import tasks.TaskSuccessHandler;
import tasks.TaskUtil;

import types.TypeUtils;

import typetoken.TypeKey;

import util.DeferredTask;
import util.StreamUtil;

public final class MultiRoleHandler
        implements TaskSuccessHandler, TaskContinuation, InstanceFactory, DataListener, CompletionCallback, RequestBody, ResultCallback, LineHandler {

    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 7 starts with two zeroed AtomicInteger counters and kind 24 with an empty list and a
     * new ItemStore; every other kind leaves both fields null.
     */
    public MultiRoleHandler(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 24) {
                return;
            }
            this.primary = new ArrayList<>();
            this.secondary = new ItemStore();
            return;
        }
        this.primary = new AtomicInteger();
        this.secondary = new AtomicInteger();
    }

    /**
     * The first argument goes to secondary and the last to primary, the reverse of the (primary,
     * secondary, kind) constructor below.
     */
    public MultiRoleHandler(Object obj, int kind, Object primary) {
        this.kind = kind;
        this.secondary = obj;
        this.primary = primary;
    }

    public MultiRoleHandler(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Creator-lookup role: primary maps types to registered creators, and secondary is the shared
     * accessor used to open non-public constructors.
     */
    public MultiRoleHandler(HashMap<?, ?> map) {
        this.kind = 13;
        this.secondary = ReflectionAccessor.impl;
        this.primary = map;
    }

    /**
     * Keeps the request factory in secondary, which addListener appends to.
     */
    public MultiRoleHandler(ServiceRequestFactory factory) {
        this.kind = 20;
        this.secondary = factory;
        this.primary = new androidx.fragment.app.j_2(this);
    }

    /**
     * Leaves primary null; the kind 15 status-line reader relies on that to tell that no status
     * line has arrived yet.
     */
    public MultiRoleHandler(int kind, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
    }

    public MultiRoleHandler(Context context) {
        this.kind = 2;
        this.primary = context;
        this.secondary = null;
    }

    /**
     * secondary stays null until encodeParams caches the encoded bytes on first use.
     */
    public MultiRoleHandler(ParamList params) {
        this.kind = 18;
        this.primary = params;
    }

    /**
     * Blocks until an exclusive lock on generatefid.lock in the app files directory is held, then
     * returns a kind 9 handler with the channel in primary and the lock in secondary. On any
     * failure, Errors included, it logs and returns null, so callers must handle null and pair
     * each success with releaseLock.
     */
    public static MultiRoleHandler acquireLock(Context context) {
        FileChannel channel = null;
        FileLock fileLock = null;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw");
            channel = randomAccessFile.getChannel();
            fileLock = channel.lock();
            return new MultiRoleHandler(channel, fileLock, 9);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Undoes a partial acquisition in reverse order, ignoring close errors, so the channel
            // is not left open.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Kind 16 runs after the proxy request is sent: an error goes straight to the connect callback
     * with the connection. Any other kind treats completion as the signal to clear the closed
     * callback and close the connection in primary.
     */
    @Override  // callbacks.CompletionCallback
    public void onCompleted(Exception exception) {
        switch (this.kind) {
            case 16:
                if (exception != null) {
                    ((ConnectCallback) ((ConnectionState) this.secondary).callback).onConnectCompleted(exception, (AsyncConnection) this.primary);
                    return;
                }
                // Each response line goes to a kind 15 reader whose secondary is this handler,
                // which gives it the connection and connection state. The end callback also refers
                // back here.
                LineSplitter lineSplitter = new LineSplitter();
                lineSplitter.lineHandler = new MultiRoleHandler(15, this);
                ((AsyncConnection) this.primary).setDataListener(lineSplitter);
                ((AsyncConnection) this.primary).setEndCallback(new CallbackBridge(3, this));
                return;
            default:
                ((AsyncConnection) this.primary).setClosedCallback(null);
                ((AsyncConnection) this.primary).close();
                return;
        }
    }

    /**
     * Kind 4 runs once app settings are known: null settings skip sending. Otherwise it flushes
     * pending events, sends cached reports on the executor in primary, completes reportsHandled,
     * and returns an already finished task. Other kinds read the value as a Boolean and return the
     * task from submitting a kind 7 TaskAction to the controller's worker.
     */
    @Override  // tasks.TaskSuccessHandler
    public CompletableTask handleSettings(Object settings) {
        switch (this.kind) {
            case 4:
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                } else {
                    CrashController.flushPendingEvents((CrashController) ((MultiRoleHandler) ((TaskAction) this.secondary).owner).secondary);
                    ((CrashController) ((MultiRoleHandler) ((TaskAction) this.secondary).owner).secondary).reportCoordinator.sendReports(null, (Executor) this.primary);
                    ((CrashController) ((MultiRoleHandler) ((TaskAction) this.secondary).owner).secondary).reportsHandled.complete(null);
                }
                return TaskUtil.forResult(null);
            default:
                Boolean bool = (Boolean) settings;
                return ((CrashController) this.secondary).worker.submit(new TaskAction(this, bool, 7));
        }
    }

    /**
     * Logs every line. The first call stores the trimmed status line in primary; a line that is
     * not a 2xx HTTP/1.x reply detaches the listeners and fails the callback with an IOException.
     * For example, "HTTP/1.1 200 OK" passes and "HTTP/1.0 407 Proxy Authentication Required"
     * fails. Later header lines are ignored until the blank line ending the headers. That line
     * hands the connection to the middleware's handshake with the stored request, URI, port and
     * callback.
     */
    @Override  // lines.LineHandler
    public void handleStatusLine(String str) {
        ((HttpRequest) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).request).logger.log(str);
        String statusLine = (String) this.primary;
        str = str.trim();
        if (statusLine == null) {
            this.primary = str;
            if (!str.matches("HTTP/1.\\d 2\\d\\d .*")) {
                ((AsyncConnection) ((MultiRoleHandler) this.secondary).primary).setDataListener(null);
                ((AsyncConnection) ((MultiRoleHandler) this.secondary).primary).setEndCallback(null);
                ((ConnectCallback) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).callback).onConnectCompleted(new IOException("non 2xx status line: " + ((String) this.primary)), (AsyncConnection) ((MultiRoleHandler) this.secondary).primary);
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(str)) {
            ((AsyncConnection) ((MultiRoleHandler) this.secondary).primary).setDataListener(null);
            ((AsyncConnection) ((MultiRoleHandler) this.secondary).primary).setEndCallback(null);
            ((SecureMiddleware) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).middleware).handshake((AsyncConnection) ((MultiRoleHandler) this.secondary).primary, (HttpRequest) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).request, (Uri) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).uri, ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).port, (ConnectCallback) ((ConnectionState) ((MultiRoleHandler) this.secondary).secondary).callback);
        }
    }

    /**
     * primary is the RequestFuture and secondary the ServiceRequest. An error finishes the future
     * at once. A successful exchange is always delivered on the main thread, so calls from other
     * threads post a kind 19 DeferredTask to the factory's handler.
     */
    @Override  // callbacks.ResultCallback
    public void onResult(Exception exc, Object obj) {
        HttpExchange exchange = (HttpExchange) obj;
        if (exc != null) {
            ((RequestFuture) this.primary).finish(exc, null, null);
            return;
        }
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            AsyncRunner.post(ServiceRequestFactory.handler, new DeferredTask(this, 19, exchange));
        } else {
            ((ServiceRequest) this.secondary).deliver(exchange, (RequestFuture) this.primary);
        }
    }

    /**
     * Runs the Callable in primary. Checked exceptions pass through unchanged via rethrowUnchecked
     * rather than being wrapped.
     */
    @Override  // tasks.TaskContinuation
    public Object invokeCallable(PendingTask task) {
        try {
            return ((Callable<?>) this.primary).call();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public void addListener(RequestListener listener) {
        ((ServiceRequestFactory) this.secondary).listeners.add(listener);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. The method
     * never returns; its return type only lets callers write throw so the compiler sees the path
     * end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Kind 11 calls the no-argument constructor in primary and reports the constructor's own
     * exception as the cause. IllegalAccessException is treated as impossible because
     * createInstanceCreator opens the constructor first. Other kinds need a parameterized type in
     * primary and return an empty EnumSet of its first type argument, e.g. EnumSet<Color> gives
     * EnumSet.noneOf(Color.class). A raw type, or an argument that is not a Class, throws
     * JsonIOException.
     */
    @Override  // construction.InstanceFactory
    public Object construct() {
        switch (this.kind) {
            case 11:
                try {
                    return ((Constructor<?>) this.primary).newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + this.primary + " with no args", e);
                } catch (InvocationTargetException e2) {
                    throw new RuntimeException("Failed to invoke " + this.primary + " with no args", e2.getTargetException());
                } catch (IllegalAccessException e3) {
                    throw new AssertionError(e3);
                }
            default:
                Type type = (Type) this.primary;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (elementType instanceof Class) {
                    return EnumSet.noneOf((Class) elementType);
                }
                throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
        }
    }

    /**
     * Joins name=value pairs with '&', URL-encoding each part as UTF-8 and skipping null values,
     * and caches the bytes in secondary. For example, a=1, b=null, c="x y" gives "a=1&c=x+y". The
     * first flag only clears after a pair is written, so a skipped first entry adds no leading
     * '&'.
     */
    public void encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator it = ((ParamList) this.primary).iterator();
            boolean first = true;
            while (it.hasNext()) {
                NameValue param = (NameValue) it.next();
                if (param.value != null) {
                    if (!first) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(param.name, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(param.value, "UTF-8"));
                    first = false;
                }
            }
            this.secondary = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the platform, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    /**
     * Moves every received buffer into the accumulating BufferList in primary.
     */
    @Override  // async.DataListener
    public void forwardResponse(DataSource source, BufferList buffers) {
        buffers.transferTo((BufferList) this.primary);
    }

    /**
     * Creates an empty file named by primary in the store's directory. An existing file is left as
     * it is, and I/O errors are only logged.
     */
    public void createMarkerFile() {
        try {
            MarkerStore store = (MarkerStore) this.secondary;
            String str = (String) this.primary;
            new File(store.directory, str).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) this.primary), e);
        }
    }

    /**
     * Passes any creator registered for the exact type, then for the raw class, to
     * InstanceCreatorCheck.check. It then tries the class's declared no-argument constructor (kind
     * 11), then a built-in container for collection and map types. GenericAdapter is the last
     * resort.
     */
    public InstanceFactory createInstanceCreator(TypeKey typeRef) {
        Type type = typeRef.canonicalType;
        androidx.activity.InstanceCreatorCheck.check(((Map) this.primary).get(type));
        Map map = (Map) this.primary;
        Class rawType = typeRef.rawType;
        androidx.activity.InstanceCreatorCheck.check(map.get(rawType));
        InstanceFactory creator = null;
        try {
            Constructor<?> declaredConstructor = rawType.getDeclaredConstructor();
            // Non-public constructors are opened through the accessor in secondary so the kind 11
            // creator can call them.
            if (!declaredConstructor.isAccessible()) {
                ((ReflectionAccessor) this.secondary).makeAccessible(declaredConstructor);
            }
            creator = new MultiRoleHandler(this, 11, declaredConstructor);
        } catch (NoSuchMethodException unused) {
        }
        if (creator != null) {
            return creator;
        }
        Class cls = rawType;
        if (Collection.class.isAssignableFrom(cls)) {
            // Checks the most specific interface first: SortedSet, then EnumSet (kind 12, given
            // the full type so construct can read the element type), then other Set, then Queue,
            // then any other collection.
            creator = SortedSet.class.isAssignableFrom(cls) ? new SpecialContainerFactory(1) : EnumSet.class.isAssignableFrom(cls) ? new MultiRoleHandler(this, 12, type) : Set.class.isAssignableFrom(cls) ? new SetContainerFactory(1) : Queue.class.isAssignableFrom(cls) ? new LinkedContainerFactory(1) : new DefaultContainerFactory(1);
        } else if (Map.class.isAssignableFrom(cls)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                creator = new SpecialContainerFactory(2);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                creator = new SpecialContainerFactory(0);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                creator = new SetContainerFactory(0);
            } else if (!(type instanceof ParameterizedType) || String.class.isAssignableFrom(TypeUtils.getRawType(TypeUtils.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0])))) {
                creator = new DefaultContainerFactory(0);
            } else {
                creator = new LinkedContainerFactory(0);
            }
        }
        if (creator != null) {
            return creator;
        }
        // Used only when the class has no no-argument constructor and is neither a collection nor
        // a map.
        return new GenericAdapter(this, rawType, type);
    }

    /**
     * Form bodies report URL-encoded UTF-8; other kinds ask the wrapped handler in primary.
     */
    public String getContentType() {
        switch (this.kind) {
            case 18:
                return "application/x-www-form-urlencoded; charset=utf-8";
            default:
                return ((MultiRoleHandler) this.primary).getContentType();
        }
    }

    /**
     * Builds the path PersistedInstallation.<persistence key>.json in the app files directory
     * once, under a lock on this handler, and caches it in primary. The inner null check stops a
     * second caller from building it again.
     */
    public File getPersistedInstallationFile() {
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    app.ensureAlive();
                    this.primary = new File(app.applicationContext.getFilesDir(), "PersistedInstallation." + ((AppInstance) this.secondary).persistenceKey() + ".json");
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Stores the status as its enum ordinal. The JSON goes to a temporary file in the files
     * directory, which is then renamed onto the persisted path, so the target file is never
     * written in place. JSON and I/O errors, including a failed rename, are dropped silently.
     */
    public void persistInstallation(InstallationEntry entry) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Fid", entry.fid);
            jSONObject.put("Status", entry.status.ordinal());
            jSONObject.put("AuthToken", entry.authToken);
            jSONObject.put("RefreshToken", entry.refreshToken);
            jSONObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jSONObject.put("ExpiresInSecs", entry.expiresInSecs);
            jSONObject.put("FisError", entry.fisError);
            AppInstance app = (AppInstance) this.secondary;
            app.ensureAlive();
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            try {
                fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
            } finally {
                fileOutputStream.close();
            }
            if (createTempFile.renameTo(getPersistedInstallationFile())) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (JSONException | IOException unused) {
        }
    }

    /**
     * Form bodies encode on first use and report the cached byte count, e.g. "a=1" gives 3; other
     * kinds ask the wrapped handler.
     */
    public int getContentLength() {
        switch (this.kind) {
            case 18:
                if (this.secondary == null) {
                    encodeParams();
                }
                return ((byte[]) this.secondary).length;
            default:
                return ((MultiRoleHandler) this.primary).getContentLength();
        }
    }

    /**
     * The message is formatted even when verbose logging is off. Only events with a name are
     * routed: params whose "_o" origin is "clx" go to the receiver in primary and all others to
     * secondary. A missing params bundle becomes empty, and a null receiver drops the event.
     */
    public void onMessageReceived(int i, Bundle bundle) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{Integer.valueOf(i), bundle});
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            Object target = "clx".equals(params.getString("_o")) ? this.primary : this.secondary;
            AnalyticsReceiver receiver = (AnalyticsReceiver) target;
            if (receiver != null) {
                receiver.onEvent(params, name);
            }
        }
    }

    /**
     * Reads the whole file in 16 KB chunks and parses it. A missing, unreadable or malformed file
     * becomes an empty object, so every field takes its default: null strings, zero times and
     * status ordinal 0.
     */
    public InstallationEntry readInstallation() {
        JSONObject jSONObject;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getPersistedInstallationFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                jSONObject = new JSONObject(byteArrayOutputStream.toString());
            }
        } catch (IOException | JSONException unused) {
            jSONObject = new JSONObject();
        }
        String fid = jSONObject.optString("Fid", null);
        int status = jSONObject.optInt("Status", 0);
        String authToken = jSONObject.optString("AuthToken", null);
        String refreshToken = jSONObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jSONObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jSONObject.optLong("ExpiresInSecs", 0L);
        String fisError = jSONObject.optString("FisError", null);
        int defaultCode = InstallationEntry.DEFAULT_CODE;
        RegistrationStatus[] values = RegistrationStatus.values();
        // The builder first gets zeroed times and ATTEMPT_MIGRATION, then the stored values
        // replace them. An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        EntryBuilder builder = new EntryBuilder(12);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.fid = fid;
        builder.setStatus(values[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Counterpart of acquireLock for a kind 9 handler. The lock is released before its channel
     * closes, and errors are logged and ignored.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Form bodies encode on first use and write all the cached bytes to the sink. Other kinds wrap
     * the sink in a CountingSink sized by the inner body's length, and the inner body writes
     * through it.
     */
    public void writeTo(HttpExchange exchange, OutputSink sink, CompletionCallback callback) {
        switch (this.kind) {
            case 18:
                if (this.secondary == null) {
                    encodeParams();
                }
                StreamUtil.writeAll(sink, (byte[]) this.secondary, callback);
                return;
            default:
                int length = ((MultiRoleHandler) this.primary).getContentLength();
                RequestBody body = (RequestBody) this.primary;
                CountingSink countingSink = new CountingSink(this, sink, length);
                ((MultiRoleHandler) body).writeTo(exchange, countingSink, callback);
                return;
        }
    }

    /**
     * Kind 13 shows its creator map; other kinds use the default Object form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                return ((Map) this.primary).toString();
            default:
                return super.toString();
        }
    }
}
