// Stand-in for Google Pay (play-services-wallet, not served by any registry): waits for a Google
// Pay task and hands its outcome to the activity's onActivityResult under the given request code.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {}

    /** Result code delivered when the task failed. */
    public static final int RESULT_ERROR = 1;

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            Intent data = new Intent();
            int resultCode = done.isSuccessful() ? Activity.RESULT_OK : RESULT_ERROR;
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT)
                        .send(activity, resultCode, data);
            } catch (PendingIntent.CanceledException ignored) {
                // the activity is gone; nobody waits for the result
            }
        });
    }
}
