/*
 * Hosts a map and a slide-up list of nodes for one meter type, switching between sale, fix and
 * charge tabs. Choosing a tab stores it in currentSelected and asks the view model to fetch that
 * kind of node. The fetch is sorted by distance when GPS is on and a location is known, and by
 * node id otherwise. The view model's LiveData results arrive in onNodeResponse, which drops any
 * that no longer match the selected tab and otherwise puts marks on the map and rows in the list.
 * Clicks on a mark or a list row open NodeDetailActivity, and the map view's lifecycle calls are
 * forwarded from the fragment's own.
 */
package com.dordefen.kg.ui.map;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.ViewModelProviderFactory;
import com.dordefen.kg.databinding.FragmentMapBinding;
import com.dordefen.kg.map.MapController;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.ui.base.Response;
import com.dordefen.kg.util.Locator;
import com.dordefen.kg.util.SSOUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NodeListFragment extends BaseFragment {
    private static final String KEY_METER_TYPE = "METER_TYPE";
    private FragmentMapBinding binding;
    private final MapController mapController = new MapController();
    /**
     * Holds a TabType ordinal. fetchData turns it into a FetchType and onNodeResponse compares it
     * with FetchType ordinals, so both enums must list their kinds in the same order.
     */
    private int currentSelected = 0;
    /**
     * Stays true until the first onResume has run the one-time fetch and slide-up intro.
     */
    private boolean slideUpViewFirstShown = true;
    /**
     * Refreshed by every fetchData call, and onMapReady reuses it to switch the my-location layer.
     */
    private boolean isGpsEnable;
    private KGMapViewModel viewModel;
    private int meterType;

    public static NodeListFragment newInstance(int meterType) {
        Bundle args = new Bundle();
        args.putInt(KEY_METER_TYPE, meterType);
        NodeListFragment fragment = new NodeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The meter type picks which node sources apply, and it is passed to the view model
        // together with the app database.
        meterType = getArguments().getInt(KEY_METER_TYPE, 0);
        viewModel = new ViewModelProvider(this, new ViewModelProviderFactory(new KGMapViewModel(meterType, KGApplication.getDb()))).get(KGMapViewModel.class);
    }

    @Override
    protected void initModelBinding(ViewDataBinding databinding) {
        binding = (FragmentMapBinding) databinding;

        binding.mapDetailSlideUpView.observerItemClick()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onMapItemClick);

        viewModel.saleNodeResponse.observe(getViewLifecycleOwner(), response -> {
            binding.mapDetailSlideUpView.setTitle(getString(R.string.sale_list));
            onNodeResponse(FetchType.SALE_NODE, response);
        });
        viewModel.fixNodeResponse.observe(getViewLifecycleOwner(), response -> {
            binding.mapDetailSlideUpView.setTitle(getString(R.string.fix_list));
            onNodeResponse(FetchType.FIX_NODE, response);
        });
        // Results from this source count only when isChangeBattery holds for the meter type;
        // otherwise they are ignored.
        viewModel.ezChargeSiteResponse.observe(getViewLifecycleOwner(), response -> {
            if (!viewModel.isChangeBattery(meterType)) {
                return;
            }
            binding.mapDetailSlideUpView.setTitle(getString(R.string.ez_charge_list));
            onNodeResponse(FetchType.CHARGE_SITE, response);
        });
        // The title depends on the meter type, but either way the results are handled as
        // CHARGE_SITE.
        viewModel.chargeSiteResponse.observe(getViewLifecycleOwner(), response -> {
            if (viewModel.isChangeBattery(meterType)) {
                binding.mapDetailSlideUpView.setTitle(getString(R.string.ez_charge_list));
            } else {
                binding.mapDetailSlideUpView.setTitle(getString(R.string.kg_charge_list));
            }
            onNodeResponse(FetchType.CHARGE_SITE, response);
        });

        // The list stays hidden until the first onResume reveals it after a short delay.
        binding.mapDetailSlideUpView.setVisibility(View.GONE);

        // Only READY reaches onMapReady, once for each distinct change, which enables the location
        // layer and fetches again now that a location may be known.
        mapController.observerMapState()
                .distinctUntilChanged()
                .compose(bindToLifecycle())
                .filter(state1 -> state1 == MapController.MapState.READY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onMapReady());

        mapController.observerItemClick()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMapItemClick);

        // The charge tab shows with its own label when isChangeBattery holds or when the meter is
        // a KG or low-KG type; otherwise it is hidden.
        if (viewModel.isChangeBattery(meterType)) {
            binding.buttonCharge.setVisibility(View.VISIBLE);
            binding.buttonCharge.setText(R.string.map_node_ez_charge);
        } else if (Scooter.isKgMeter(meterType) || Scooter.isLowKgMeter(meterType)) {
            binding.buttonCharge.setVisibility(View.VISIBLE);
            binding.buttonCharge.setText(R.string.map_node_kg_charge);
        } else {
            binding.buttonCharge.setVisibility(View.GONE);
        }

        // Selecting the sale tab sets the initial state and starts the first fetch.
        onTabSelect(TabType.SALE.ordinal());
    }

    private void onTabSelect(int selectIndex) {
        currentSelected = selectIndex;
        // The selected tab is fully opaque and the other two are dimmed to 0.6.
        binding.buttonSale.setAlpha(selectIndex == TabType.SALE.ordinal() ? 1F : 0.6F);
        binding.buttonFix.setAlpha(selectIndex == TabType.FIX.ordinal() ? 1F : 0.6F);
        binding.buttonCharge.setAlpha(selectIndex == TabType.CHARGE.ordinal() ? 1F : 0.6F);

        fetchData();
    }

    /**
     * Builds the fetch parameters and starts a fetch for the current tab. For example, GPS on with
     * a known location gives DISTANCE ordering with that location, while GPS off or no location
     * yet gives NODE_ID and no location. The car type is set only when a scooter has been chosen.
     */
    private void fetchData() {
        isGpsEnable = Locator.INSTANCE.isGpsOpen(getContext());
        mapController.sync(binding.map);
        FetchParameter.Builder builder = new FetchParameter.Builder();
        Location location = mapController.getCurrentLocation();
        if (isGpsEnable && location != null) {
            builder.setOrderType(FetchParameter.OrderType.DISTANCE);
            builder.setLocation(location);
        } else {
            builder.setOrderType(FetchParameter.OrderType.NODE_ID);
        }
        Scooter car = SSOUtils.getChooseScooter();
        if (car != null) {
            builder.setCarType(car.getCarType());
        }
        FetchType fetchType = FetchType.get(currentSelected);
        viewModel.fetchData(fetchType, builder.build());
    }

    @Override
    public void onStart() {
        super.onStart();

        binding.map.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        binding.map.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        binding.map.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        binding.map.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.map.onResume();

        clicks(binding.fabFindMe).subscribe(unit -> mapController.findMe());
        clicks(binding.buttonSearch).subscribe(unit -> {
            // Search opens for the node kind of the current tab and this fragment's meter type.
            FetchType fetchType = FetchType.get(currentSelected);
            NodeSearchActivity.start(getActivity(), fetchType, meterType);
        });
        clicks(binding.buttonSale).subscribe(unit -> onTabSelect(TabType.SALE.ordinal()));
        clicks(binding.buttonFix).subscribe(unit -> onTabSelect(TabType.FIX.ordinal()));
        clicks(binding.buttonCharge).subscribe(unit -> onTabSelect(TabType.CHARGE.ordinal()));

        // On the first resume only, this fetches, shows the slide-up view without animation, and
        // after 500 ms makes it visible and hides it with animation. Binding the timer to
        // DESTROY_VIEW ends it before it can touch a view that is gone.
        if (slideUpViewFirstShown) {
            fetchData();
            binding.mapDetailSlideUpView.notifyData();
            binding.mapDetailSlideUpView.show(false);
            Single.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        binding.mapDetailSlideUpView.setVisibility(View.VISIBLE);
                        binding.mapDetailSlideUpView.hide(true);
                    }, error -> {
                        // The view went first (a CancellationException): nothing to slide.
                    });
            slideUpViewFirstShown = false;
        }

        mapController.resetSecurityFalg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The local copy guards against binding being null when no view was ever bound.
        FragmentMapBinding binding = this.binding;
        if (binding != null) {
            binding.map.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view gets its onCreate here with the saved state, once the fragment's view
        // exists.
        binding.map.onCreate(savedInstanceState);
    }

    private void onMapReady() {
        try {
            mapController.getMap().setMyLocationEnabled(isGpsEnable);
        } catch (SecurityException e) {
            // Location permission missing; the map is shown without the my-location layer
        }

        // After the map centres on the user, a new fetch can order nodes by the location that is
        // now available.
        mapController.findMe();

        fetchData();
    }

    public void onMapItemClick(KGMapItem data) {
        NodeDetailActivity.start(getActivity(), data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Drops responses that are null, have no data, or belong to a tab other than the selected one,
     * so an earlier fetch that arrives late cannot overwrite the current tab. Only SUCCESS updates
     * the map and the list, and any other status changes nothing. The list update is posted to the
     * view's message queue rather than run inline.
     */
    private <T extends KGMapItem> void onNodeResponse(final FetchType fetchType, final Response<List<T>> response) {
        if (response == null) return;
        if (response.data == null) return;
        int responseType = fetchType.ordinal();
        if (responseType != currentSelected) {
            return;
        }

        switch (response.status) {
            case SUCCESS:
                // The raw-list cast lets a List<T> of KGMapItem subtypes pass where
                // List<KGMapItem> is required.
                mapController.addMarks((List<KGMapItem>) (List) response.data);
                binding.mapDetailSlideUpView.post(() -> binding.mapDetailSlideUpView.setUpData(response.data));
                break;
        }
    }

    /**
     * The declaration order sets the ordinals stored in currentSelected, and this order must match
     * FetchType's.
     */
    private enum TabType {SALE, FIX, CHARGE}
}
