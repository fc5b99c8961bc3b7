/*
 * Shows two warning lists for an EzWarningViewModel, each backed by its own KGErrorStateAdapter
 * with a different item layout. syncUI runs on every resume: it pulls the model, hands its return
 * warnings to the main list and its hint warnings to the hint list, then switches between the
 * lists and an empty-state image and text. Adapters are created in initModelBinding and dropped in
 * onDestroyView, so syncUI relies on the view having been created first.
 */
package com.dordefen.kg.ui.detail.warning;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.FragmentInfoWarningListBinding;
import com.dordefen.kg.entity.info.ez.EzWarningInfo;
import com.dordefen.kg.entity.info.ez.WarningItem;
import com.dordefen.kg.ui.detail.BaseEZInfoFragment;

public class EZWarningFragment extends BaseEZInfoFragment<EzWarningInfo, EzWarningViewModel> {

    private FragmentInfoWarningListBinding binding;
    private KGErrorStateAdapter<WarningItem> mainAdapter;
    private KGErrorStateAdapter<WarningItem> hintAdapter;

    public static EZWarningFragment newInstance() {
        Bundle args = new Bundle();
        EZWarningFragment fragment = new EZWarningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initModelBinding(ViewDataBinding v) {
        binding = (FragmentInfoWarningListBinding) v;
        // Return warnings go to the main list with the ACTION_WITH_HINT item layout, and hint
        // warnings go to the hint list with LONG_ACTION.
        mainAdapter = new KGErrorStateAdapter<>(KGErrorStateAdapter.ViewType.ACTION_WITH_HINT);
        binding.listViewMain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listViewMain.setAdapter(mainAdapter);

        hintAdapter = new KGErrorStateAdapter<>(KGErrorStateAdapter.ViewType.LONG_ACTION);
        binding.listViewHint.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listViewHint.setAdapter(hintAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUI();
    }

    @Override
    public EzWarningViewModel buildViewModel() {
        return new ViewModelProvider(this).get(EzWarningViewModel.class);
    }

    /**
     * True only when both lists are empty; a single non-empty list keeps every list view visible.
     */
    private boolean isEmpty() {
        return mainAdapter.isEmpty() && hintAdapter.isEmpty();
    }

    /**
     * Toggles two groups as opposites: titles, divider lines and both lists show when empty is
     * false, and the empty image and text show when it is true.
     */
    private void syncViewEmpty(boolean empty) {
        binding.title1.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.title2.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.line1.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.line2.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.listViewHint.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.listViewMain.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void syncUI() {
        // Returns quietly if no view model has been built yet.
        if (viewModel == null) {
            return;
        }
        EzWarningInfo ezWarningInfo = viewModel.getModel();
        mainAdapter.setUpData(ezWarningInfo.getReturnWarning());
        hintAdapter.setUpData(ezWarningInfo.getHintWarning());
        syncViewEmpty(isEmpty());
        super.syncUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Detaching the adapters before unbinding lets the RecyclerViews drop their references
            // to the adapters that are nulled below.
            binding.listViewHint.setAdapter(null);
            binding.listViewMain.setAdapter(null);
            binding.unbind();
            binding = null;
        }
        hintAdapter = null;
        mainAdapter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_warning_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.detail_tab_warn;
    }

}
