/*
 * Groups three IntegrationApp entries read from the ost, restockApp and logBase keys. Each is null
 * when its key is missing from the configuration JSON, so callers check one before reading its
 * settings. Setters let code replace any of the three after parsing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

/**
 * A group of integrations in the app configuration.
 */
public final class SalesAndConversion {
    @SerializedName("ost")
    private IntegrationApp ost;
    @SerializedName("restockApp")
    private IntegrationApp restockApp;
    @SerializedName("logBase")
    private IntegrationApp logBase;

    public final IntegrationApp getOst() {
        return this.ost;
    }

    public final IntegrationApp getRestockApp() {
        return this.restockApp;
    }

    public final IntegrationApp getLogBase() {
        return this.logBase;
    }

    public final void setLogBase(IntegrationApp logBase) {
        this.logBase = logBase;
    }

    public final void setOst(IntegrationApp ost) {
        this.ost = ost;
    }

    public final void setRestockApp(IntegrationApp restockApp) {
        this.restockApp = restockApp;
    }
}
