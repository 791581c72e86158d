/*
 * Runnable whose three fields serve one of two jobs chosen by kind. After a dispatch it checks the
 * service's pending state for a start id; otherwise it reports a module as finished to a
 * ModuleRunner.
 */
package analytics;

import android.content.Context;

import logging.BaseLogger;

import moduleerrors.ModuleException;

import modules.ModuleRunner;

import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    // 0: dispatch finished for a service start id, 1: module completion notice
    public final int kind;
    /**
     * Service start id for kind 0, module id for kind 1.
     */
    public final int startId;
    public final Object owner;
    public final Object payload;

    public DispatchRunnable(AnalyticsService service, int startId, AnalyticsLogger logger) {
        this.kind = 0;
        this.owner = service;
        this.startId = startId;
        this.payload = logger;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsService service = (AnalyticsService) owner;
                int dispatchId = startId;
                BaseLogger logger = (AnalyticsLogger) payload;
                // The service's context must implement JobCallbacks; the info line is logged only
                // when the id is still pending, and nothing else happens either way.
                if (((JobCallbacks) (Context) service.context).isDispatchPending(dispatchId)) {
                    logger.logInfo("Local AnalyticsService processed last dispatch request");
                    return;
                }
                return;
            default:
                ModuleRunner runner = (ModuleRunner) owner;
                int moduleId = startId;
                String moduleName = (String) payload;
                Objects.requireNonNull(runner);
                try {
                    // A ModuleException is logged at level 5 and not rethrown, so it does not
                    // escape the runnable.
                    runner.setModuleState(moduleId, moduleName, 4);
                } catch (ModuleException e) {
                    ModuleRunner.logger.log(5, "notifyModuleCompleted failed", new Object[]{e});
                }
        }
    }

    public DispatchRunnable(ModuleRunner runner, int moduleId, String moduleName) {
        this.kind = 1;
        this.owner = runner;
        this.startId = moduleId;
        this.payload = moduleName;
    }
}
