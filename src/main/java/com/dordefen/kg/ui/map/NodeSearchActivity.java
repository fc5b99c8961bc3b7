/*
 * Builds a FetchParameter from the search text, the two spinners, the chosen scooter's car type
 * and the last known location, and hands it to KGMapViewModel; results arrive through searchResult
 * and fill the list. A search runs on any text change, on city or district selection and on the
 * clear-all button. The location is looked up once, only when GPS is on, and arrives
 * asynchronously; until it does, searches order by node id instead of distance. The fetch type and
 * meter type come from the starting intent.
 */
package com.dordefen.kg.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.ViewModelProviderFactory;
import com.dordefen.kg.databinding.ActivityMapSearchBinding;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.base.Response;
import com.dordefen.kg.util.Locator;
import com.dordefen.kg.util.SSOUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;

import java.util.List;

/**
 * Searches the service points of one kind by text (title or address), city and district; a result
 * opens its detail page.
 */
public class NodeSearchActivity extends BaseActivity {
    private static final String KEY_FETCH_TYPE = "FetchType";
    private static final String KEY_METER_TYPE = "MeterType";

    private ActivityMapSearchBinding binding;
    private KGMapViewModel viewModel;
    /**
     * A tap on a row emits the item through itemClickEvent, which opens that item's detail page.
     */
    private final MapItemAdapter adapter = new MapItemAdapter();
    private FetchType fetchType;
    private Location location;
    /**
     * Whether the last built parameter reported itself clear; while it is, an empty result shows
     * no nothing-found message.
     */
    private boolean clear = true;

    public static void start(Activity activity, FetchType fetchType, int meterType) {
        Intent intent = new Intent(activity, NodeSearchActivity.class);
        intent.putExtra(KEY_FETCH_TYPE, fetchType);
        intent.putExtra(KEY_METER_TYPE, meterType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivityMapSearchBinding) viewDataBinding;
        fetchType = (FetchType) getIntent().getSerializableExtra(KEY_FETCH_TYPE);
        int meterType = getIntent().getIntExtra(KEY_METER_TYPE, 0);
        // The view model is built with the meter type from the intent, which defaults to 0 when
        // the extra is absent.
        viewModel = new ViewModelProvider(this, new ViewModelProviderFactory<>(new KGMapViewModel(meterType, KGApplication.getDb()))).get(KGMapViewModel.class);
        if (Locator.INSTANCE.isGpsOpen(this)) {
            // The location is stored for later searches only; its arrival does not start a search.
            Locator.INSTANCE.findLastLocale(this, false, found -> {
                location = found;
                return null;
            });
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.itemClickEvent.compose(bindToLifecycle()).subscribe(item -> NodeDetailActivity.start(this, item));
        viewModel.searchResult.observe(this, this::onResult);

        binding.spinnerCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.search_city)));
        binding.spinnerCity.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each entry of search_districts names the string array of districts for the city
                // at the same position, and the TypedArray is recycled once the id is read.
                // Setting a new adapter swaps the district choices for those of the selected city.
                TypedArray districts = getResources().obtainTypedArray(R.array.search_districts);
                binding.spinnerDistrict.setAdapter(new ArrayAdapter<>(NodeSearchActivity.this, android.R.layout.simple_spinner_dropdown_item,
                        getResources().getStringArray(districts.getResourceId(position, 0))));
                districts.recycle();
                search();
            }
        });
        binding.spinnerDistrict.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                search();
            }
        });
        // skipInitialValue keeps the empty starting text from triggering a search of its own.
        RxTextView.textChanges(binding.editTextSearch).skipInitialValue().compose(bindToLifecycle()).subscribe(text -> search());
    }

    @Override
    protected void initClickEvent() {
        clicks(binding.close).subscribe(unit -> finish());
        clicks(binding.imageViewClear).subscribe(unit -> binding.editTextSearch.setText(""));
        // Clearing the text and resetting the city already lead to searches; the explicit call
        // after them runs one more with the reset inputs.
        clicks(binding.textViewAllClear).subscribe(unit -> {
            binding.editTextSearch.setText("");
            binding.spinnerCity.setSelection(0);
            search();
        });
    }

    /** The first entry of each spinner means any city or district. */
    private void search() {
        int city = binding.spinnerCity.getSelectedItemPosition();
        int district = binding.spinnerDistrict.getSelectedItemPosition();
        // The text is trimmed, so spaces alone search with an empty string; position 0 in either
        // spinner sends an empty city or district.
        FetchParameter.Builder builder = new FetchParameter.Builder()
                .setSearch(binding.editTextSearch.getText().toString().trim())
                .setCity(city > 0 ? binding.spinnerCity.getSelectedItem().toString() : "")
                .setDistrict(district > 0 ? binding.spinnerDistrict.getSelectedItem().toString() : "")
                .setFetchType(fetchType)
                .setOrderType(location != null ? FetchParameter.OrderType.DISTANCE : FetchParameter.OrderType.NODE_ID)
                .setLocation(location);
        // Without a chosen scooter the parameter carries no car type.
        Scooter car = SSOUtils.getChooseScooter();
        if (car != null) {
            builder.setCarType(car.getCarType());
        }
        FetchParameter parameter = builder.build();
        viewModel.search(parameter);
        clear = parameter.isClear();
    }

    private void onResult(Response<List<KGMapItem>> response) {
        // Non-success responses leave the current list as it is.
        if (response.status != Response.Status.SUCCESS) {
            return;
        }
        adapter.setData(response.data);
        binding.textViewNothing.setVisibility(response.data.isEmpty() && !clear ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives the listeners an empty onNothingSelected, so each one only supplies onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
