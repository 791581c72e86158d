/*
 * Holds the slots offered on one date; timeSlots keeps the order of the reply's array and is null
 * when the key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The time slots of one date; type is "pickup" or "delivery".
 */
public final class LogBaseSlots {
    /**
     * The date stays the text sent; nothing here parses it.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("timeSlots")
    private ArrayList<String> timeSlots;
    @SerializedName("type")
    private String type;

    public final String getDate() {
        return this.date;
    }

    public final ArrayList<String> getTimeSlots() {
        return this.timeSlots;
    }

    public final String getType() {
        return this.type;
    }
}
