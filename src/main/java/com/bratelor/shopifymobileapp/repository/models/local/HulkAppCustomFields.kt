/*
 * Pairs an EditText with an id and hint string, all three mutable.
 */
package com.bratelor.shopifymobileapp.repository.models.local

import android.widget.EditText

data class HulkAppCustomFields(var editText: EditText, var id: String, var hint: String) {

}
