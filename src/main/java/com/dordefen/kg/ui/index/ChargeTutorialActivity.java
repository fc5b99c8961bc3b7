/*
 * Displays a static charging tutorial screen with a white status bar; start() launches it from any
 * Context, and tapping the close view finishes it.
 */
package com.dordefen.kg.ui.index;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityChargeBinding;
import com.dordefen.kg.ui.base.BaseActivity;

public class ChargeTutorialActivity extends BaseActivity {

    private ActivityChargeBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeTutorialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding(ViewDataBinding v) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityChargeBinding) v;
        // Each emission of the close view's click stream closes the screen.
        clicks(binding.kgClose).subscribe(unit -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }
}
