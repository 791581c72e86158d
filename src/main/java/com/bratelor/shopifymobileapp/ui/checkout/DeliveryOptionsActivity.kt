/*
 * Lets the user pick one shipping rate for the checkout. The rates and the current position arrive
 * as intent extras; a row tap updates the activity's position and tells the adapter to move its
 * mark, so the two stay in step. Done returns the position and its rate only when the position is
 * valid, then closes.
 */
package com.bratelor.shopifymobileapp.ui.checkout

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bratelor.shopifymobileapp.databinding.ActivityDeliveryOptionsBinding
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingRate
import com.bratelor.shopifymobileapp.ui.checkout.adapters.DeliveryOptionsAdapter
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity

/**
 * Lists the checkout's shipping rates (extra "options") with the current one (extra
 * "selectedDeliveryOptionsPos") checked. Done hands the checked position and its rate back to the
 * checkout (DeliveryOptionResult); Back leaves the choice as it was.
 */
class DeliveryOptionsActivity : BaseActivity() {

    private lateinit var binding: ActivityDeliveryOptionsBinding
    private var options = ArrayList<CheckoutShippingRate>()
    /**
     * Defaults to the first row when the extra is absent.
     */
    private var selectedDeliveryOptionsPos = 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeliveryOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (intent.getSerializableExtra("options") as ArrayList<CheckoutShippingRate>?)?.let { options = it }
        selectedDeliveryOptionsPos = intent.getIntExtra("selectedDeliveryOptionsPos", 0)

        binding.imageLeftMenu.setOnClickListener { onBackPressed() }

        // Declared lateinit so the click lambda can call back into the adapter it is passed to.
        lateinit var adapter: DeliveryOptionsAdapter
        adapter = DeliveryOptionsAdapter(this, options, selectedDeliveryOptionsPos) { position ->
            selectedDeliveryOptionsPos = position
            adapter.selectItem(position)
        }
        binding.rvDeliveryOptions.layoutManager = LinearLayoutManager(this)
        binding.rvDeliveryOptions.adapter = adapter

        binding.btnDone.setOnClickListener {
            // An out-of-range position, such as 0 with an empty list, sets no result, so the
            // caller gets the default RESULT_CANCELED and keeps its choice.
            if (selectedDeliveryOptionsPos in options.indices) {
                setResult(
                    RESULT_OK, Intent()
                        .putExtra("selectedDeliveryOptionsPos", selectedDeliveryOptionsPos)
                        .putExtra("selectedDeliveryOption", options[selectedDeliveryOptionsPos])
                )
            }
            finish()
        }
    }
}
