package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ProductOption {
    @SerializedName("extraField")
    private ExtraField extraField;
    /**
     * The option's help text, shown in a tooltip next to its label; null when it has none.
     */
    @SerializedName("helpText")
    private String helpText;
    @SerializedName("id")
    private String id;
    /**
     * The option's name, under which its value goes to the cart line's properties.
     */
    @SerializedName("label")
    private String label;
    /**
     * 1 when the customer must fill in or pick a value before adding to the cart.
     */
    @SerializedName("isRequired")
    private int isRequired;
    /**
     * Set while the option's conditions are evaluated: 1 when a condition shows it. Not part of the
     * JSON.
     */
    private int isVisibleCondition;
    @SerializedName("isVisibleDefault")
    private int isVisibleDefault;
    /**
     * What the customer typed or picked for a text, email, date or file option. Not part of the
     * JSON; starts empty, never null.
     */
    private String text = "";
    /**
     * How the option is filled in: "checkbox", "radio", "date_picker", "dropdown", "dropdown_multiple",
     * "email", "file_upload", or a text type ("text", "number", ...).
     */
    @SerializedName("type")
    private String type;
    @SerializedName("valuesJson")
    private ArrayList<ValuesJson> valuesJson;

    public final ExtraField getExtraField() {
        return this.extraField;
    }

    public final String getHelpText() {
        return this.helpText;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getIsRequired() {
        return this.isRequired;
    }

    public final int getIsVisibleCondition() {
        return this.isVisibleCondition;
    }

    public final int getIsVisibleDefault() {
        return this.isVisibleDefault;
    }

    public final String getText() {
        return this.text;
    }

    public final String getType() {
        return this.type;
    }

    public final ArrayList<ValuesJson> getValuesJson() {
        return this.valuesJson;
    }

    public final void setExtraField(ExtraField extraField) {
        this.extraField = extraField;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public final void setIsVisibleCondition(int isVisibleCondition) {
        this.isVisibleCondition = isVisibleCondition;
    }

    public final void setIsVisibleDefault(int isVisibleDefault) {
        this.isVisibleDefault = isVisibleDefault;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setValuesJson(ArrayList<ValuesJson> valuesJson) {
        this.valuesJson = valuesJson;
    }

}
