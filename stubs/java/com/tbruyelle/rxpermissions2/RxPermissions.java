// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.10.x, JitPack only, not
// on Maven Central). Asks through the activity's ActivityResultRegistry (RequestMultiplePermissions);
// permissions already held (ContextCompat.checkSelfPermission) are answered without asking.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** The activity is looked up when asking, so the instance may be made before onCreate. */
    private FragmentActivity activity() {
        return activity != null ? activity : fragment.requireActivity();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted, once per upstream item. */
    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.flatMap(t -> requestAll(permissions))
                .map(list -> Permission.combine(list).granted);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.just(new Object()).compose(ensure(permissions));
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestAll(permissions).map(Permission::combine);
    }

    private Observable<List<Permission>> requestAll(String[] permissions) {
        return Observable.<List<Permission>>create(emitter -> {
            FragmentActivity host = activity();
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) missing.add(p);
            }
            // With no permissions given, missing is empty and this emits an empty list at once,
            // unlike RxPermissions, which throws IllegalArgumentException when asked for no
            // permission.
            if (missing.isEmpty()) {
                emitter.onNext(results(host, permissions));
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> launcher = host.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> answer) -> {
                        holder[0].unregister();
                        emitter.onNext(results(host, permissions));
                        emitter.onComplete();
                    });
            holder[0] = launcher;
            emitter.setCancellable(launcher::unregister);
            launcher.launch(missing.toArray(new String[0]));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private List<Permission> results(FragmentActivity host, String[] permissions) {
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) {
            list.add(new Permission(p, isGranted(p),
                    ActivityCompat.shouldShowRequestPermissionRationale(host, p)));
        }
        return list;
    }
}
