/*
 * Recomputes which product options are shown, from the conditions in productOptionResponseModel
 * and the selected values held in activity.productOptionList. It first clears every option's
 * conditional visibility. For each condition, it then derives selection flags from the rule values
 * and, if the condition's AND or OR test passes, sets isVisibleCondition on each action's target
 * options. Finally it rebuilds activity.display from the options visible by default or by
 * condition, swaps in the adapter's existing instances where ids match, queues an adapter refresh
 * on the options layout and hands the display list to getPoData.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.databinding.ActivityProductDetailBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.Conditions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOption
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditionAction
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditionRule
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionConditions
import com.bratelor.shopifymobileapp.repository.models.responseModel.ProductOptionResponseModel
import com.bratelor.shopifymobileapp.repository.models.responseModel.ValuesJson
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.AdapterMain

import com.google.gson.Gson

class InitProductOptions3(
    val activity: ProductDetailActivity,
    val productOptionResponseModel: ProductOptionResponseModel
) : Function3<Int, ProductOption, ValuesJson, Unit> {
    override fun invoke(position: Int, poMain: ProductOption, jsonData: ValuesJson) {
        // Only options switched on by a condition are cleared and isVisibleDefault is left alone,
        // so each call recomputes conditional visibility from the current selections instead of
        // building on the last result.
        val resetIterator: Iterator<ProductOption> = activity.productOptionList.iterator()

        while (resetIterator.hasNext()) {
            val option = resetIterator.next()
            if (option.isVisibleCondition == 1) {
                option.isVisibleCondition = 0
            }
        }

        val conditionList = productOptionResponseModel.condition
        if (conditionList != null) {
            val conditionIterator = conditionList.iterator()

            while (conditionIterator.hasNext()) {
                val conditionItem: Conditions = conditionIterator.next()
                // Each condition holds its rules and actions as a JSON string; both maps must be
                // present, since the !! calls throw otherwise, and every map value must cast to
                // its rule or action type.
                val optionConditions = Gson().fromJson(conditionItem.conditions, ProductOptionConditions::class.java)
                val ruleEntries = optionConditions.rules!!.entries
                // State of the selected values against the rule values of this condition
                var allRuleValuesSelected = true
                var anyRuleValueSelected = false
                // Set once a selected value equals a rule value; from then on the two branches for
                // non-rule values are skipped.
                var ruleValueSelected = false
                var allOtherValuesSelected = true
                var anyOtherValueSelected = false
                // The action type that will count as visible: 1 after a selected rule value, 0
                // after a selected non-rule value, and the last such value seen wins. All these
                // flags carry over between the rules of one condition and are reset for the next
                // condition.
                var visibleActionType = 1

                val ruleIterator = ruleEntries.iterator()

                while (ruleIterator.hasNext()) {
                    // Every option whose id equals rule.option is checked, and each of its values
                    // enters at most one of the four branches below.
                    val rule = ruleIterator.next().value as ProductOptionConditionRule
                    val ruleOptions = ArrayList<ProductOption>()
                    val candidateIterator = activity.productOptionList.iterator()

                    while (candidateIterator.hasNext()) {
                        val candidate = candidateIterator.next()
                        if (candidate.id == rule.option) {
                            ruleOptions.add(candidate)
                        }
                    }

                    val ruleOptionIterator = ruleOptions.iterator()

                    while (ruleOptionIterator.hasNext()) {
                        val ruleOption = ruleOptionIterator.next()
                        val valueIterator = ruleOption.valuesJson.iterator()

                        while (valueIterator.hasNext()) {
                            val value = valueIterator.next()
                            // AND: a selected rule value sets the flags toward visible, and any
                            // unselected one makes allRuleValuesSelected false.
                            if (value.optionVal == rule.optionVal && optionConditions.applyRule.equals("AND", true)) {
                                if (value.isSelected) {
                                    ruleValueSelected = true
                                    visibleActionType = 1
                                }

                                if (!value.isSelected && allRuleValuesSelected) {
                                    allRuleValuesSelected = false
                                }
                            } else if (value.optionVal == rule.optionVal && optionConditions.applyRule.equals("OR", true) && value.isSelected) {
                                // OR: a single selected rule value is enough; in OR mode,
                                // unselected values take no branch.
                                if (!anyRuleValueSelected) {
                                    anyRuleValueSelected = true
                                }

                                ruleValueSelected = true
                                visibleActionType = 1
                            } else if (!ruleValueSelected && value.optionVal != rule.optionVal && optionConditions.applyRule.equals("AND", true)) {
                                // AND with no rule value selected yet: a selected other value sets
                                // the visible type to 0, and an unselected one clears
                                // allOtherValuesSelected.
                                if (value.isSelected) {
                                    visibleActionType = 0
                                }

                                if (!value.isSelected && allOtherValuesSelected) {
                                    allOtherValuesSelected = false
                                }
                            } else if (!ruleValueSelected && value.optionVal != rule.optionVal && optionConditions.applyRule.equals("OR", true) && value.isSelected) {
                                // OR with no rule value selected yet: any selected other value
                                // sets anyOtherValueSelected and the visible type 0.
                                if (!anyOtherValueSelected) {
                                    anyOtherValueSelected = true
                                }

                                visibleActionType = 0
                            }
                        }
                    }
                }

                // Worked case: applyRule OR, rule value Red, option values Red (selected) and
                // Blue; Red sets anyRuleValueSelected and visible type 1, so actions of type 1
                // show their option and the others hide it. With AND and no value matching any
                // rule, allRuleValuesSelected stays true, so this branch still runs with visible
                // type 1. An applyRule other than AND or OR takes neither branch.
                if (optionConditions.applyRule.equals("AND", true) && allRuleValuesSelected ||
                    optionConditions.applyRule.equals("OR", true) && anyRuleValueSelected
                ) {
                    val actionIterator = optionConditions.actions!!.entries.iterator()

                    while (actionIterator.hasNext()) {
                        val action = actionIterator.next().value as ProductOptionConditionAction
                        val actionOptions = ArrayList<ProductOption>()
                        val candidateIterator = activity.productOptionList.iterator()

                        while (candidateIterator.hasNext()) {
                            val candidate = candidateIterator.next()
                            if (candidate.id == action.option) {
                                actionOptions.add(candidate)
                            }
                        }

                        val actionOptionIterator = actionOptions.iterator()

                        while (actionOptionIterator.hasNext()) {
                            val actionOption = actionOptionIterator.next()
                            val actionType = action.actionType
                            // An action shows its target only when its actionType equals the
                            // current visible type; a null or different type hides it, so a later
                            // condition can hide an option that an earlier one showed.
                            actionOption.isVisibleCondition = if (actionType != null && actionType == visibleActionType) 1 else 0
                        }
                    }
                } else if (!ruleValueSelected && (optionConditions.applyRule.equals("AND", true) && allOtherValuesSelected ||
                            optionConditions.applyRule.equals("OR", true) && anyOtherValueSelected)
                ) {
                    // Worked case: AND, rule value Red, values Red and Blue with only Blue
                    // selected; Red clears allRuleValuesSelected, and Blue sets visible type 0
                    // while leaving allOtherValuesSelected true, so actions of type 0 show their
                    // option.
                    val actionIterator = optionConditions.actions!!.entries.iterator()

                    while (actionIterator.hasNext()) {
                        val action = actionIterator.next().value as ProductOptionConditionAction
                        val actionOptions = ArrayList<ProductOption>()
                        val candidateIterator = activity.productOptionList.iterator()

                        while (candidateIterator.hasNext()) {
                            val candidate = candidateIterator.next()
                            if (candidate.id == action.option) {
                                actionOptions.add(candidate)
                            }
                        }

                        val actionOptionIterator = actionOptions.iterator()

                        while (actionOptionIterator.hasNext()) {
                            val actionOption = actionOptionIterator.next()
                            val actionType = action.actionType
                            actionOption.isVisibleCondition = if (actionType != null && actionType == visibleActionType) 1 else 0
                        }
                    }
                }
            }
        }

        // Display order follows productOptionList and keeps the options shown by default or by a
        // condition.
        activity.display.clear()
        val visibleOptions = ArrayList<ProductOption>()
        val optionIterator = activity.productOptionList.iterator()

        while (optionIterator.hasNext()) {
            val option = optionIterator.next()
            if (option.isVisibleDefault == 1 || option.isVisibleCondition == 1) {
                visibleOptions.add(option)
            }
        }

        val visibleIterator = visibleOptions.iterator()

        while (visibleIterator.hasNext()) {
            activity.display.add(visibleIterator.next())
        }

        // Reuse the adapter's existing instance of an option so its current state is kept
        val adapter: AdapterMain? = activity.adapters
        // Where the adapter already holds an option with the same id, the first such instance
        // replaces the fresh one in display; with no adapter or no match, the fresh instance
        // stays.
        val adapterOptions = adapter?.arrayList
        val displayIterator = activity.display.iterator()

        while (displayIterator.hasNext()) {
            val displayOption = displayIterator.next()
            val matchingOptions: ArrayList<ProductOption>? = if (adapterOptions != null) {
                val matches = ArrayList<ProductOption>()
                val adapterIterator = adapterOptions.iterator()

                while (adapterIterator.hasNext()) {
                    val adapterOption = adapterIterator.next()
                    if (adapterOption.id == displayOption.id) {
                        matches.add(adapterOption)
                    }
                }

                matches
            } else {
                null
            }

            if (matchingOptions != null && matchingOptions.isNotEmpty()) {
                activity.display[activity.display.indexOf(displayOption)] = matchingOptions[0]
            }
        }

        val binding: ActivityProductDetailBinding = activity.binding
        // The refresh is queued on the layout, not run now, so getPoData below is called without
        // waiting for the adapter to be notified.
        binding.layoutOptions.post {
            notifyAdaptersChanged(activity)
        }
        activity.getPoData(activity.display)
    }

    companion object {
        private fun notifyAdaptersChanged(activity: ProductDetailActivity) {
            activity.adapters?.notifyDataSetChanged()
        }
    }
}
