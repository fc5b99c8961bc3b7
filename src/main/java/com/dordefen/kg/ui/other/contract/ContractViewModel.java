/*
 * Loads the contract screen's data for one scooter in two chained requests. onScooterChange stores
 * the scooter and its plate and fetches its contracts. Once that answer arrives, it fetches the
 * per-kilometre tariff for the same plate. reloadData repeats this for the scooter already shown,
 * or for the one SSOUtils reports as chosen. The tariff answer also saves the upload rule through
 * ContractUploadHelper and switches the layout flag, so the upload button follows the last scooter
 * loaded.
 */
package com.dordefen.kg.ui.other.contract;

import android.content.Context;
import android.util.Pair;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.dordefen.kg.R;
import com.dordefen.kg.network.client.ApiClient;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.PaymentApiClient;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.payment.KmChargeInfo;
import com.dordefen.kg.network.entity.setting.Contract;
import com.dordefen.kg.ui.base.BaseViewModel;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadHelper;
import com.dordefen.kg.util.SSOUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The contract screen's state: the scooter shown, its contract and its per-kilometre tariff (a
 * scooter on that tariff gets the new three-tab layout, any other the old one).
 */
public class ContractViewModel extends BaseViewModel {

    /**
     * Contracts come through the normal client, and the tariff through the payment API on the base
     * client.
     */
    private final ApiClient apiClient = new ApiClient(KGClientCreator.getNormalClient());
    private final PaymentApiClient paymentApiClient = new PaymentApiClient(KGClientCreator.getBaseClient());

    public final MutableLiveData<Contract> currentContract = new MutableLiveData<>();
    public final MutableLiveData<Scooter> currentScooter = new MutableLiveData<>();
    /** The plate and its per-kilometre tariff (null when the scooter is not on it). */
    public final MutableLiveData<Pair<String, KmChargeInfo>> currentNewKmInfo = new MutableLiveData<>();
    public final ObservableField<String> licenseNumber = new ObservableField<>("");
    public final ObservableBoolean useNewContractLayout = new ObservableBoolean(false);
    /** String resources of errors to show. */
    public final Subject<Integer> errorMessage = PublishSubject.create();
    /**
     * A behaviour subject, so a late subscriber gets the current loading state at once; it starts
     * as false.
     */
    public final Subject<Boolean> loadingProgress = BehaviorSubject.createDefault(false);

    public void reloadData(Context context) {
        Scooter scooter = currentScooter.getValue();
        // With no scooter shown yet and none chosen, onScooterChange returns without loading
        // anything.
        if (scooter == null) {
            scooter = SSOUtils.getChooseScooter();
        }
        onScooterChange(context, scooter);
    }

    public void onScooterChange(Context context, Scooter scooter) {
        if (scooter == null) {
            return;
        }
        currentScooter.setValue(scooter);
        String plate = scooter.licenseNumber;
        licenseNumber.set(plate);
        loadingProgress.onNext(true);
        // The result is observed on the main thread because LiveData setValue must run there.
        addTask(apiClient.fetchContracts(SSOUtils.getToken(context), plate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The contract is set even when the response failed, and the tariff is fetched
                    // either way; loading stays on until that second answer.
                    currentContract.setValue(response.data);
                    if (!response.isSuccess()) {
                        errorMessage.onNext(R.string.hud_api_unknown_error);
                    }
                    fetchKmChargeInfo(context, plate);
                }, throwable -> {
                    loadingProgress.onNext(false);
                    errorMessage.onNext(R.string.hud_network_error);
                }));
    }

    private void fetchKmChargeInfo(Context context, String plate) {
        addTask(paymentApiClient.getKmChargeInfo(plate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed answer counts as no tariff. Null is saved as the rule, which turns
                    // the upload button off, and the old layout is chosen.
                    KmChargeInfo info = response.isSuccess() ? response.data : null;
                    ContractUploadHelper.saveUploadRule(context, info);
                    // The plate is paired with the tariff, null or not, and TabUploadFragment
                    // re-renders on each new pair.
                    currentNewKmInfo.setValue(new Pair<>(plate, info));
                    loadingProgress.onNext(false);
                    useNewContractLayout.set(info != null);
                }, throwable -> {
                    loadingProgress.onNext(false);
                    errorMessage.onNext(R.string.hud_network_error);
                }));
    }
}
