/*
 * Shows the billing screen with a back toolbar and a buy button that starts a purchase. A paid
 * result records the purchase through the auth data source and closes the screen. An unpaid result
 * shows a long toast and keeps the screen open.
 */
package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.altalio.R;
import com.altalio.databinding.ActivityBillingBinding;
import com.altalio.utils.ContextUtill;

import billing.BillingClientStandIn;

/**
 * Offers the purchase that opens the chats; a paid answer is stored, so the payment check passes.
 */
public class BillingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBillingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_billing);
        setBackToolbar(binding.toolbar);
        binding.buttonBuy.setOnClickListener((v) -> BillingClientStandIn.purchase(paid -> {
            if (paid) {
                ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent().getAuthDbDataSource().savePurchased(true);
                // Finishing returns to the screen that opened billing.
                finish();
            } else {
                Toast.makeText(this, R.string.string_billing_unpaid, Toast.LENGTH_LONG).show();
            }
        }));
    }
}
