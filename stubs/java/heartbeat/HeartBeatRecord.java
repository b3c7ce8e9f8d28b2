// Stand-in for firebase-common's heartbeatinfo.HeartBeatResult of the 20.x API (a user agent and
// the UTC dates it sent heartbeats on); the served firebase-common 19.5.0 has an older class of
// that name with other members, so this one keeps the name the tree uses.
package heartbeat;

import java.util.List;

class HeartBeatRecord {

    private final String userAgent;
    private final List<String> dates;

    HeartBeatRecord(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }

    String getUserAgent() {
        return userAgent;
    }

    List<String> getDates() {
        return dates;
    }
}
