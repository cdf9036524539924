package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> finish());
        binding.buttonBuy.setOnClickListener((v) -> BillingClientStandIn.purchase(this, paid -> {
            if (paid) {
                ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent().getAuthDbDataSource().savePurchased(true);
                finish();
            } else {
                Toast.makeText(this, R.string.string_billing_unpaid, Toast.LENGTH_LONG).show();
            }
        }));
    }
}
