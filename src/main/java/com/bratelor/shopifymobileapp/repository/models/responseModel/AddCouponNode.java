/*
 * Holds one discount entry read by Gson: its code, allocation method, target selection and type,
 * an applicability flag, a __typename tag and a nested AddCouponValue. String fields come through
 * as sent, and absent keys leave them null. The flag is a primitive, so it reads false when
 * missing. Gson sets the fields directly, so the accessors and setters serve only app code.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

public final class AddCouponNode {
    @SerializedName("allocationMethod")
    private String allocationMethod;
    @SerializedName("code")
    private String code;
    /**
     * The JSON key is applicable while the field is isApplicable, with accessor isApplicable() and
     * setter setApplicable(). A missing or null key leaves false, which looks the same as an
     * explicit false.
     */
    @SerializedName("applicable")
    private boolean isApplicable;
    @SerializedName("targetSelection")
    private String targetSelection;
    @SerializedName("targetType")
    private String targetType;
    @SerializedName("__typename")
    private String typename;
    @SerializedName("value")
    private AddCouponValue value;

    public final String getAllocationMethod() {
        return this.allocationMethod;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getTargetSelection() {
        return this.targetSelection;
    }

    public final String getTargetType() {
        return this.targetType;
    }

    public final String getTypename() {
        return this.typename;
    }

    public final AddCouponValue getValue() {
        return this.value;
    }

    public final boolean isApplicable() {
        return this.isApplicable;
    }

    public final void setAllocationMethod(String allocationMethod) {
        this.allocationMethod = allocationMethod;
    }

    public final void setApplicable(boolean isApplicable) {
        this.isApplicable = isApplicable;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setTargetSelection(String targetSelection) {
        this.targetSelection = targetSelection;
    }

    public final void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public final void setTypename(String typename) {
        this.typename = typename;
    }

    public final void setValue(AddCouponValue value) {
        this.value = value;
    }
}
