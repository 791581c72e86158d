/*
 * Holds a single parsed condition from a second parse of a JSON string, pairing its rule entries
 * with its action entries and a string that says how the rules combine.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One condition, parsed from the JSON string in Conditions.conditions: rules and actions keyed by
 * position, combined by applyRule (AND or OR).
 */
public final class ProductOptionConditions {
    /**
     * Declared as the Map interface, so Gson picks the concrete map, and its keys are the property
     * names of the JSON object.
     */
    @SerializedName("actions")
    private Map<String, ProductOptionConditionAction> actions;
    /**
     * Kept as the raw string; choosing between AND and OR is left to whoever evaluates the rules,
     * and no other value is handled here.
     */
    @SerializedName("applyRule")
    private String applyRule;
    @SerializedName("rules")
    private Map<String, ProductOptionConditionRule> rules;

    public final Map<String, ProductOptionConditionAction> getActions() {
        return this.actions;
    }

    public final String getApplyRule() {
        return this.applyRule;
    }

    public final Map<String, ProductOptionConditionRule> getRules() {
        return this.rules;
    }

    public final void setActions(Map<String, ProductOptionConditionAction> actions) {
        this.actions = actions;
    }

    public final void setApplyRule(String applyRule) {
        this.applyRule = applyRule;
    }

    public final void setRules(Map<String, ProductOptionConditionRule> rules) {
        this.rules = rules;
    }
}
