/*
 * Records heartbeats, each a timestamp with the current user-agent string, into per-app storage,
 * and later drains them into a gzip-compressed, Base64-encoded JSON payload. A single instance
 * serves as both PayloadProvider and HeartBeatChecker through the Firebase component built here.
 * flushHeartBeats and getPayload hand their storage work to the injected executor and return
 * Tasks, while getHeartBeatCode answers synchronously. Every storage access holds this object's
 * monitor, and both Task paths return an already-completed Task, without touching storage, while
 * the device user is still locked.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatController implements PayloadProvider, HeartBeatChecker
{
    /**
     * Yields the HeartBeatStorage. In the component path each get builds a new one, so no storage
     * object is kept between calls.
     */
    private final Provider storageProvider;
    /**
     * Set of registered HeartBeatConsumer instances. Only its size is read, to decide whether
     * flushHeartBeats records anything.
     */
    private final Set infoProviders;
    private final Executor executor;
    /**
     * Looked up on every record, so the stored user agent is the one current at that moment.
     */
    private final Provider publisherProvider;
    private final Context context;

    /**
     * Each get() on this provider builds a new HeartBeatStorage from context and persistenceKey.
     */
    private HeartBeatController(final Context context, final String persistenceKey, final Set consumers, final Provider userAgentPublisherProvider, final
    Executor executor)
    {
        // Arguments are passed in the package constructor's order: storage provider, consumers,
        // executor, publisher provider, context.
        this(() -> createStorage(context, persistenceKey), consumers, executor, userAgentPublisherProvider, context);
    }

    /**
     * One factory serves both PayloadProvider and HeartBeatChecker; work runs on the Executor
     * component (firebase-components 16.1.0 has no qualified dependencies).
     */
    public static Component component()
    {
        final Class[] interfaces = {PayloadProvider.class, HeartBeatChecker.class};
        // Each dependency declared here matches one lookup in create. The set dependency yields an
        // empty set when no HeartBeatConsumer is registered.
        return Component.builder(HeartBeatController.class, interfaces)
                .add(Dependency.required(Context.class)).add(Dependency.required(FirebaseApp.class))
                .add(Dependency.setOf(HeartBeatConsumer.class))
                .add(Dependency.requiredProvider(UserAgentPublisher.class)).add(Dependency.required(Executor.class))
                .factory(componentContainer -> create(componentContainer)).build();
    }

    /**
     * Storage is keyed by the FirebaseApp's persistence key, so each app instance keeps its own
     * heartbeats.
     */
    private static HeartBeatController create(final
    ComponentContainer componentContainer)
    {
        return new HeartBeatController(componentContainer.get(Context.class),
                componentContainer.get(FirebaseApp.class).getPersistenceKey(),
                componentContainer.setOf(HeartBeatConsumer.class),
                componentContainer.getProvider(UserAgentPublisher.class),
                componentContainer.get(Executor.class));
    }

    private static HeartBeatStorage createStorage(final Context context, final String persistenceKey)
    {
        return new HeartBeatStorage(context, persistenceKey);
    }

    private String buildHeartBeatPayload()
			throws IOException, JSONException
    {
        synchronized (this)
        {
            // Reading, clearing and encoding share one lock. A record stored at the same time by
            // recordHeartBeat therefore lands either in this payload or in storage for the next
            // one.
            final HeartBeatStorage heartBeatStorage = (HeartBeatStorage) this.storageProvider.get();
            final List storedHeartBeats = heartBeatStorage.getStoredHeartBeats();
            // Clearing follows the read at once, so every record read here leaves storage and
            // appears in no later payload.
            heartBeatStorage.clearHeartBeats();
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < storedHeartBeats.size(); ++i)
            {
                final HeartBeatRecord heartBeatRecord = (HeartBeatRecord) storedHeartBeats.get(i);
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("agent", heartBeatRecord.getUserAgent());
                jsonObject.put("dates", new JSONArray(heartBeatRecord.getDates()));
                jsonArray.put(jsonObject);
            }
            // Before compression the text looks like
            // {"heartbeats":[{"agent":"a","dates":[...]}],"version":"2"}. With no stored records
            // the array is empty.
            final JSONObject payloadJson = new JSONObject();
            payloadJson.put("heartbeats", jsonArray);
            payloadJson.put("version", "2");
            // Bytes flow from the JSON text through GZIP and then Base64 into this buffer, so the
            // buffer ends up holding only ASCII text.
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            final Base64OutputStream base64OutputStream = new Base64OutputStream(out, 11);
            // These nested handlers do what try-with-resources would. On failure they close the
            // inner stream, then the outer one, attach any close error to the first error as
            // suppressed, and rethrow.
            try
            {
                final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream);
                try
                {
                    gzipOutputStream.write(payloadJson.toString().getBytes("UTF-8"));
                }
                catch (final Throwable t)
                {
                    try
                    {
                        gzipOutputStream.close();
                    }
                    catch (final Throwable closeError)
                    {
                        t.addSuppressed(closeError);
                    }
                    throw t;
                }
                // Closing GZIP writes its trailer into the Base64 stream, and closing the Base64
                // stream then flushes its last partial group. The buffer is complete only after
                // both closes, in this order.
                gzipOutputStream.close();
            }
            catch (final Throwable t)
            {
                try
                {
                    base64OutputStream.close();
                }
                catch (final Throwable closeError)
                {
                    t.addSuppressed(closeError);
                }
                throw t;
            }
            base64OutputStream.close();
            // Base64 output is plain ASCII, so decoding the buffer as UTF-8 returns it unchanged.
            return out.toString("UTF-8");
        }
    }

    /**
     * Returns Void so it can run as the Callable given to Tasks.call. The timestamp is taken
     * inside the lock, at the moment of storing.
     */
    private Void recordHeartBeat()
    {
        synchronized (this)
        {
            ((HeartBeatStorage) this.storageProvider.get()).storeHeartBeat(System.currentTimeMillis(),
                    ((UserAgentPublisher) this.publisherProvider.get()).getUserAgent());
            return null;
        }
    }

    @Override
    public Task getPayload()
    {
        // While the user is locked, resolves at once with an empty string instead of reading
        // storage.
        if (!UserManagerCompat.isUserUnlocked(this.context))
        {
            return Tasks.forResult("");
        }
        // An IOException or JSONException from building the payload fails the returned Task rather
        // than reaching the caller directly.
        return Tasks.call(this.executor, () -> buildHeartBeatPayload());
    }

    /**
     * Takes the storage Provider directly, so any storage source can be supplied. The private
     * constructor wraps createStorage in one.
     */
    HeartBeatController(final Provider storageProvider, final Set infoProviders, final Executor executor,
                               final Provider publisherProvider, final Context context)
    {
        this.storageProvider = storageProvider;
        this.infoProviders = infoProviders;
        this.executor = executor;
        this.publisherProvider = publisherProvider;
        this.context = context;
    }

    /**
     * Synchronized on the same monitor as the record and payload blocks. Returns only NONE or
     * GLOBAL: GLOBAL when storage says a global heartbeat is due at the current time, after
     * marking it sent within the same locked call.
     */
    @Override
    public synchronized HeartBeatResult getHeartBeatCode(final String heartBeatTag)
    {
        final long currentTimeMillis = System.currentTimeMillis();
        final HeartBeatStorage heartBeatStorage = (HeartBeatStorage) this.storageProvider.get();
        if (!heartBeatStorage.shouldSendGlobalHeartBeat(currentTimeMillis))
        {
            return HeartBeatResult.NONE;
        }
        heartBeatStorage.markGlobalHeartBeatSent();
        return HeartBeatResult.GLOBAL;
    }

    /**
     * Both early exits return an already-completed Task with a null result, so callers can wait on
     * it the same way in every case.
     */
    public Task flushHeartBeats()
    {
        final int size = this.infoProviders.size();
        // With no HeartBeatConsumer registered, nothing is recorded.
        if (size <= 0)
        {
            return Tasks.forResult(null);
        }
        // Storage is not touched before the user unlocks the device.
        if (!UserManagerCompat.isUserUnlocked(this.context))
        {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.executor, () -> recordHeartBeat());
    }
}
