/*
 * Shows the current scooter's contract in a tabbed pager, with a slide-up list for switching
 * scooters and a button for changing the contract. A ContractViewModel scoped to this activity is
 * shared with the tab fragments, which read their state from it. The activity restores the
 * selected contract and scooter from saved state. It reloads data on the first resume after a
 * start call, or when request 13 returns RESULT_OK. It rebuilds its pages whenever
 * useNewContractLayout changes, and TabsAdapter picks the fragments and titles from that flag:
 * three tabs for the new layout, one for the old.
 */
package com.dordefen.kg.ui.other.contract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractBinding;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.slideup.BaseSlideUpView;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class ContractActivity extends BaseActivity {

    /**
     * Intent extra that asks for a single data reload; onResume clears it after using it.
     */
    private final static String KEY_RELOAD = "RELOAD";
    private final static String KEY_CONTRACT = "CONTRACT";
    private final static String KEY_SCOOTER = "SCOOTER";

    /**
     * Scoped to this activity, so tab fragments that ask ViewModelProvider for ContractViewModel
     * with this activity as owner get the same instance.
     */
    private ContractViewModel viewModel;

    private ActivityContractBinding binding;
    private final TabsAdapter adapter = new TabsAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra(KEY_RELOAD, true);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP removes activities stacked above an existing instance of this screen instead of
     * adding a second one; like start, it sets the reload flag.
     */
    public static void startWithClearTop(Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra(KEY_RELOAD, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        changeStatusBarColor(R.color.white);

        // initBinding and initClickEvent both dereference viewModel, so it has to be set before
        // they run; here it is assigned before the base onCreate.
        viewModel = new ViewModelProvider(this).get(ContractViewModel.class);

        // After the activity is recreated, the contract and scooter written by onSaveInstanceState
        // are put back into the view model.
        if (savedInstanceState != null) {
            viewModel.currentContract.setValue((Contract) savedInstanceState.getSerializable(KEY_CONTRACT));
            viewModel.currentScooter.setValue((Scooter) savedInstanceState.getSerializable(KEY_SCOOTER));
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writing false back into the activity's intent limits the reload to once per start call,
        // so later resumes, such as returning from another screen, skip it.
        if (getIntent().getBooleanExtra(KEY_RELOAD, false)) {
            getIntent().putExtra(KEY_RELOAD, false);
            viewModel.reloadData(this);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initClickEvent() {
        super.initClickEvent();

        clicks(binding.close).subscribe(unit -> {
            onBackPressed();
        });

        clicks(binding.mask).subscribe(unit -> {
            binding.slideUpMotoChoose.hide(true);
        });
        clicks(binding.textViewChooseScooter).subscribe(unit -> {
            binding.slideUpMotoChoose.show(true);
        });
        // Opens the contract chooser with the current license number and contract.
        clicks(binding.textViewChange).subscribe(unit -> {
            ContractChooseActivity.start(this,
                    viewModel.licenseNumber.get(),
                    viewModel.currentContract.getValue());
        });
        // Each error value is cast to int and handed to the HUD; the subscription ends with the
        // activity lifecycle.
        viewModel.errorMessage
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    binding.hud.showError((int) error);
                }, throwable -> {
                    Timber.e(throwable);
                });
        // distinctUntilChanged stops repeated true or false values from showing or hiding the
        // progress dialog again.
        viewModel.loadingProgress
                .distinctUntilChanged()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLoading -> {
                    if (isLoading) {
                        KGProgressDialog.showDialog(getSupportFragmentManager(),
                                getString(R.string.loading));
                    } else {
                        KGProgressDialog.hideDialog(getSupportFragmentManager());
                    }
                }, throwable -> {
                    Timber.e(throwable);
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open scooter list, and only a second press leaves the screen.
        if (binding.slideUpMotoChoose.isShow()) {
            binding.slideUpMotoChoose.hide(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the two values onCreate reads back from the bundle.
        outState.putSerializable(KEY_CONTRACT, viewModel.currentContract.getValue());
        outState.putSerializable(KEY_SCOOTER, viewModel.currentScooter.getValue());
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        this.binding = (ActivityContractBinding) viewDataBinding;

        // Only scooters of the KG meter or low KG meter type can be switched to. Each kept scooter
        // is flagged with isChooseInPage when it equals the globally chosen scooter, so the list
        // can mark it.
        final ArrayList<Scooter> scootersCanChange = new ArrayList<>();
        for (Scooter scooter : SSOUtils.getScooters(getContext())) {
            if (scooter.isKGMeter() || scooter.isLowKgMeter()) {
                scooter.isChooseInPage = scooter.equals(SSOUtils.getChooseScooter());
                scootersCanChange.add(scooter);
            }
        }

        binding.slideUpMotoChoose.setOnViewStateChange(state -> {
            if (binding == null) return;
            // The mask behind the list is shown whenever the list is not hidden, and tapping the
            // mask hides the list again.
            binding.mask.setVisibility(state == BaseSlideUpView.ViewState.HIDE ? View.GONE : View.VISIBLE);
        });
        binding.slideUpMotoChoose.setUpData(scootersCanChange, true);
        binding.slideUpMotoChoose.doOnItemClick(scooter -> {
            viewModel.onScooterChange(getContext(), scooter);
        });

        binding.viewPager.setAdapter(adapter);
        new TabLayoutMediator(binding.tabs, binding.viewPager,
                (tab, position) -> tab.setText(adapter.getTitle(position))
        ).attach();

        // Loads state for the globally chosen scooter before the layout is bound to the view
        // model.
        viewModel.onScooterChange(getContext(), SSOUtils.getChooseScooter());
        binding.setViewModel(viewModel);
        // Any change of useNewContractLayout rebuilds the pager, because both the page count and
        // the fragment types depend on it.
        viewModel.useNewContractLayout.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                KGProgressDialog.hideDialog(getSupportFragmentManager());
                // New item ids make the pager recreate its fragments
                adapter.setItemIdOffset(System.currentTimeMillis());
                // With an offset of 1000, the ids become 1000 to 1002. containsItem then rejects
                // the old ids 0 to 2, so the adapter drops those fragments.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 13 triggers a fresh load; other codes and results are
        // ignored.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.reloadData(getContext());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract;
    }

    /**
     * Builds the pager's pages from the view model's layout flag. Its item ids are offset-based,
     * so the whole set of pages can be invalidated at once.
     */
    class TabsAdapter extends FragmentStateAdapter {

        private long offset = 0;

        public TabsAdapter() {
            super(ContractActivity.this);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The old layout always yields TabOldFragment, which is then the only page because
            // getItemCount returns 1.
            if (!viewModel.useNewContractLayout.get()) {
                return TabOldFragment.newInstance();
            }
            switch (position) {
                case 1:
                    return TabPointFragment.newInstance();
                case 2:
                    return TabInfoFragment.newInstance();
                case 0:
                default:
                    return TabUploadFragment.newInstance();
            }
        }

        /**
         * Titles ignore the layout flag, so the single old-layout page gets the upload tab title.
         */
        public String getTitle(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.others_contract_tab_point);
                case 2:
                    return getString(R.string.others_contract_tab_info);
                case 0:
                default:
                    return getString(R.string.others_contract_tab_upload);
            }
        }

        void setItemIdOffset(long offset) {
            this.offset = offset;
        }

        @Override
        public long getItemId(int position) {
            // Each id is the offset plus the position; with offset 0 the ids are 0, 1 and 2.
            return offset + position;
        }

        @Override
        public boolean containsItem(long itemId) {
            // FragmentStateAdapter needs containsItem to agree with an overridden getItemId; this
            // scans the current ids, of which there are at most three.
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemId(i) == itemId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return viewModel.useNewContractLayout.get() ? 3 : 1;
        }
    }
}
