/*
 * Callbacks a context must offer to the dispatch code: finishing a scheduled job and telling
 * whether a dispatch id is pending.
 */
package analytics;

import android.app.job.JobParameters;

public interface JobCallbacks {
    void onJobFinished(JobParameters jobParameters, boolean z);

    boolean isDispatchPending(int i);
}
