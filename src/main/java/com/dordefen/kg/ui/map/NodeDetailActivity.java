/*
 * Shows the details of one map item passed in its launch intent: title, address, time, an optional
 * status badge, an optional phone row, a charge section only for ChargeSite items, and a small map
 * with the item marked. initBinding reads the extra, finishes at once when it is missing, and
 * wires every view and click. The map view's lifecycle calls are forwarded from the activity's own
 * callbacks. The find button hands the item's coordinates and title to an external maps app
 * through a geo URI.
 */
package com.dordefen.kg.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityMapDetailBinding;
import com.dordefen.kg.map.MapController;
import com.dordefen.kg.network.entity.location.ChargeSite;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.index.ChargeTutorialActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLEncoder;
import java.util.Locale;

public class NodeDetailActivity extends BaseActivity {

    private static final String KEY_EXTRA = "data";
    private static final String PHONE_PREFIX = "tel:";
    private final RxPermissions rxPermissions = new RxPermissions(this);
    private ActivityMapDetailBinding binding;

    /**
     * Puts the item in as an extra under KEY_EXTRA, and initBinding reads it back with
     * getSerializableExtra and a cast to KGMapItem.
     */
    public static void start(Context context, KGMapItem data) {
        Intent intent = new Intent(context, NodeDetailActivity.class);
        intent.putExtra(KEY_EXTRA, data);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding(ViewDataBinding databinding) {
        binding = (ActivityMapDetailBinding) databinding;

        KGMapItem data = (KGMapItem) getIntent().getSerializableExtra(KEY_EXTRA);

        // Without an item there is nothing to show, so the activity closes before any view or
        // click is wired.
        if (data == null) {
            finish();
            return;
        }

        clicks(binding.kgClose).subscribe(unit -> finish());

        if (data instanceof ChargeSite) {
            binding.chargeLayout.setVisibility(View.VISIBLE);
            final ChargeSite chargeSite = (ChargeSite) data;
            // A count of zero or below shows the empty placeholder string instead of the number.
            // For example, Status_01 = 0 gives the placeholder and 3 gives "3", and spot_total
            // follows the same rule.
            String empty = chargeSite.Status_01 <= 0 ? getString(R.string.empty_value) : String.valueOf(chargeSite.Status_01);
            String total = chargeSite.spot_total <= 0 ? getString(R.string.empty_value) : String.valueOf(chargeSite.spot_total);
            binding.textViewChargeEmpty.setText(empty);
            binding.textViewChargeTotal.setText(total);
            clicks(binding.buttonChargeApp).subscribe(unit -> {
                Uri uri = Uri.parse("https://yescharge.page.link/home");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            });
            clicks(binding.buttonChargeHint).subscribe(unit -> ChargeTutorialActivity.start(this));
        } else {
            binding.chargeLayout.setVisibility(View.GONE);
        }

        // -1 hides the badge entirely. 98 and 1 each get their own text, colour and background,
        // and any other value falls to the building style, which shares the orange colour and
        // border of 98.
        if (data.getStatus() == -1) {
            binding.textViewStatus.setVisibility(View.GONE);
        } else {
            binding.textViewStatus.setVisibility(View.VISIBLE);
            switch (data.getStatus()) {
                case 98:
                    binding.textViewStatus.setText(getString(R.string.node_status_maintain));
                    binding.textViewStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.orange, getTheme()));
                    binding.textViewStatus.setBackgroundResource(R.drawable.shape_border_orange);
                    break;
                case 1:
                    binding.textViewStatus.setText(getString(R.string.node_status_normal));
                    binding.textViewStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textHeader, getTheme()));
                    binding.textViewStatus.setBackgroundResource(R.drawable.shape_black);
                    break;
                default:
                    binding.textViewStatus.setText(getString(R.string.node_status_building));
                    binding.textViewStatus.setTextColor(ResourcesCompat.getColor(getResources(), R.color.orange, getTheme()));
                    binding.textViewStatus.setBackgroundResource(R.drawable.shape_border_orange);
            }
        }

        if (TextUtils.isEmpty(data.getPhone())) {
            binding.phoneLayout.setVisibility(View.GONE);
        } else {
            binding.phoneLayout.setVisibility(View.VISIBLE);
            binding.textViewPhone.setText(data.getPhone());
            // CALL_PHONE is requested on each click of the call button. When it is granted the
            // call starts, and Single.never() keeps anything from reaching the settings step. When
            // it is refused a yes/no dialog is shown, and only a yes passes the filter and opens
            // this app's system details screen so the permission can be granted there.
            clicks(binding.buttonCall)
                    .compose(rxPermissions.ensure(Manifest.permission.CALL_PHONE))
                    .flatMapSingle(aBoolean -> {
                        if (aBoolean) {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(PHONE_PREFIX + data.getPhone())));
                            return Single.never();
                        } else {
                            return yesNoDialogChooseSource("", getString(R.string.permission_phone)
                                    , getString(R.string.permission_setup), getString(R.string.cancel), false);
                        }
                    })
                    .filter(aBoolean -> aBoolean)
                    .subscribe(aBoolean -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    });
        }

        binding.textViewTitle.setText(data.getTitle());
        binding.textViewAddress.setText(data.getAddress());
        binding.textViewTime.setText(data.getTime());

        final MapController mapController = new MapController();
        mapController.sync(binding.map);
        // A mark is added for each distinct map state that is emitted, and distinctUntilChanged
        // stops a repeated identical state from adding the same mark again.
        mapController.observerMapState()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> mapController.addMark(data));
        clicks(binding.buttonFind).subscribe(unit -> {
            // Locale.US keeps a dot as the decimal separator so the coordinates stay parseable.
            // For example, 25.03, 121.56 and the title "A B" give
            // geo:0,0?q=25.030000,121.560000(A+B)&z=21. The title is URL-encoded so that spaces or
            // parentheses in it cannot break the query.
            Uri uri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)&z=21"
                    , data.getPosition().latitude
                    , data.getPosition().longitude
                    , URLEncoder.encode(data.getTitle(), "UTF-8")));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Setting a package restricts the intent to that one maps app, so no chooser is
            // offered.
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeStatusBarColor(R.color.white);

        // The map view needs its own onCreate with the saved state before its other lifecycle
        // calls. Each callback below forwards to it so the map can draw, pause and release its
        // resources in step with the activity.
        binding.map.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.map.onStart();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before super.onDestroy, which is the reverse of the order used in
        // onStart and onResume.
        binding.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.map.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_detail;
    }
}
