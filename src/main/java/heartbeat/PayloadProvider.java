/*
 * Supplies the heartbeat payload asynchronously as a Task.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface PayloadProvider
{
    Task getPayload();
}
