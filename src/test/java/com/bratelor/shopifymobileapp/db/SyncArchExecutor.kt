package com.bratelor.shopifymobileapp.db

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/** Runs Room's LiveData queries and their posts on the test thread, so a value is there at once. */
class SyncArchExecutor : TestWatcher() {
    override fun starting(description: Description) {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    override fun finished(description: Description) {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }
}

/** Observes the LiveData for the rest of the test and returns a reader of its latest value. */
fun <T> LiveData<T>.follow(): () -> T? {
    observeForever { }
    return { value }
}
