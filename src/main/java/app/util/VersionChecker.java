/*
 * Runs a web page fetch off the UI thread, takes the version text found beside a "Current Version"
 * label, and reports to a VersionCallback whether the installed version is at least that new.
 * doInBackground returns either the scraped text or the version passed to the constructor, and
 * onPostExecute compares the two on the UI thread. Because of this, a fetch failure, a missing
 * label or an unparsable version all end with the callback receiving true.
 */
package app.util;

import android.os.AsyncTask;
import android.util.Log;

import org.jsoup.nodes.Element;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;

public class VersionChecker extends AsyncTask<String, String, String> {

    private String url;
    private String curVersion;
    private VersionCallback listener;

    public VersionChecker(final VersionCallback listener, final String url, final String curVersion) {
        this.listener = listener;
        this.url = url;
        this.curVersion = curVersion;
    }

    // Takes the text of the elements next to the "Current Version" label; falls back to the current version.
    @Override
    protected String doInBackground(String... strings) {
        String newVersion = curVersion;
        try {
            // Waits up to 30 seconds for the response; get() returns the page parsed as an HTML
            // Document.
            Element document = Jsoup.connect(url)
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            if (document != null) {
                // Every matching label and every sibling overwrites newVersion, so with several
                // matches the own text of the last sibling of the last label wins.
                for (Element label : document.getElementsContainingOwnText("Current Version")) {
                    if (label.siblingElements() != null)
                        for (Element sibling : label.siblingElements()) {
                            newVersion = sibling.ownText();
                        }
                }
            }
            return newVersion;
        } catch (HttpStatusException e) {
            // A 404 is only logged and falls through to the final return; other status codes print
            // the stack trace. Both paths return curVersion.
            if (e.getStatusCode() != 404) {
                e.printStackTrace();
                return curVersion;
            } else {
                Log.i("VersionCheckerHelper", "doInBackground: " + e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return curVersion;
        }
        return curVersion;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);

        try {
            // The callback gets false only when the online version is strictly greater. Equal
            // versions, a newer local version, or an exception such as a non-numeric part all give
            // true.
            if (compareVersions(curVersion, onlineVersion) < 0)
                listener.onCheckResult(false);
            else listener.onCheckResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCheckResult(true);
        }
    }

    /**
     * Compares dot-separated numeric parts from left to right, treating missing parts as 0. "1.2"
     * against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. A non-numeric or
     * empty part throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long vb = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    public interface VersionCallback {
        void onCheckResult(boolean flag);
    }
}
