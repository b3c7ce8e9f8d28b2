// Stand-in for firebase-common's heartbeat store (heartbeatinfo.HeartBeatInfoStorage of the 20.x
// API that heartbeat/HeartBeatController was copied against). The served firebase-common 19.5.0
// has a class of that name with an older, package-private API, so this one keeps the name the
// tree uses. Heartbeats are kept in SharedPreferences: one set of UTC dates per user agent, plus
// the date of the last global heartbeat.
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class HeartBeatStorage {

    private static final String GLOBAL = "fire-global";

    private final SharedPreferences agents;
    private final SharedPreferences global;

    HeartBeatStorage(Context context, String persistenceKey) {
        agents = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
        global = context.getSharedPreferences("FirebaseHeartBeatGlobal" + persistenceKey, Context.MODE_PRIVATE);
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    synchronized void storeHeartBeat(long millis, String userAgent) {
        Set<String> dates = new HashSet<>(agents.getStringSet(userAgent, new HashSet<>()));
        if (dates.add(date(millis))) {
            agents.edit().putStringSet(userAgent, dates).apply();
        }
    }

    synchronized List<HeartBeatRecord> getStoredHeartBeats() {
        List<HeartBeatRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : agents.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                List<String> dates = new ArrayList<>();
                for (Object o : (Set<?>) entry.getValue()) {
                    dates.add(String.valueOf(o));
                }
                dates.sort(null);
                records.add(new HeartBeatRecord(entry.getKey(), dates));
            }
        }
        return records;
    }

    synchronized void clearHeartBeats() {
        agents.edit().clear().apply();
    }

    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return !date(millis).equals(global.getString(GLOBAL, null));
    }

    synchronized void markGlobalHeartBeatSent() {
        global.edit().putString(GLOBAL, date(System.currentTimeMillis())).apply();
    }
}
