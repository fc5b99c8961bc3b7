/*
 * Provides the map screen's data as LiveData: node and charge-site loads and text searches all go
 * into one PublishSubject and are debounced by 80 ms, so only the last request of a burst runs.
 * fetchParemeterToResult reads the requested kind from the database DAOs on an IO thread, then
 * filters, measures distance and sorts it. The result is posted to the LiveData of that kind and
 * always to searchResult. Errors inside one fetch are posted to searchResult and swallowed, so the
 * subject's subscription keeps running. meterType decides whether charge sites come from the
 * EzChargeSite or the ChargeSite DAO.
 */
package com.dordefen.kg.ui.map;

import android.location.Location;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.dordefen.kg.database.KGDataBase;
import com.dordefen.kg.network.entity.CarType;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.location.ChargeSite;
import com.dordefen.kg.network.entity.location.EzChargeSite;
import com.dordefen.kg.network.entity.location.Node;
import com.dordefen.kg.ui.base.BaseViewModel;
import com.dordefen.kg.ui.base.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KGMapViewModel extends BaseViewModel {
    public MutableLiveData<Response<List<Node>>> saleNodeResponse = new MutableLiveData<>();
    public MutableLiveData<Response<List<Node>>> fixNodeResponse = new MutableLiveData<>();
    public MutableLiveData<Response<List<ChargeSite>>> chargeSiteResponse = new MutableLiveData<>();
    public MutableLiveData<Response<List<EzChargeSite>>> ezChargeSiteResponse = new MutableLiveData<>();

    /**
     * Receives every result and error, including plain fetches, not only searches.
     */
    public MutableLiveData<Response<List<KGMapItem>>> searchResult = new MutableLiveData<>();
    /**
     * Shared by fetchData and search, so a fetch followed by a search within 80 ms leaves only the
     * search to run.
     */
    final PublishSubject<FetchParameter> subject = PublishSubject.create();

    private int meterType;
    private KGDataBase kgDataBase;

    public KGMapViewModel(int meterType, KGDataBase kgDataBase) {
        this.meterType = meterType;
        this.kgDataBase = kgDataBase;
        // The pipeline is added as a task of the base view model, and onErrorResumeNext on each
        // inner fetch stops one failure from ending this subscription.
        addTask(subject.debounce(80, TimeUnit.MILLISECONDS)
                .filter(fetchParameter -> {
                    // A search with no text, city or district posts an empty list at once and
                    // skips the database.
                    if (fetchParameter.isClear() && fetchParameter.isSearching()) {
                        Response r = new Response<List<KGMapItem>>()
                                .success(new ArrayList<>());
                        searchResult.postValue(r);
                        return false;
                    } else {
                        return true;
                    }
                })
                .flatMap(p -> fetchParemeterToResult(p)
                        .doOnError(this::doOnResultError)
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::doOnResult, this::doOnResultError));
    }

    /**
     * The kind of the request picks the LiveData; the same untyped response is posted to it and to
     * searchResult.
     */
    private void doOnResult(Pair<FetchType, List<KGMapItem>> result) {
        List<KGMapItem> resultList = result.second;
        // Raw type: the same response is posted to the typed live data of every kind
        Response r = new Response<List<KGMapItem>>()
                .success(resultList);
        switch (result.first) {
            case FIX_NODE:
                fixNodeResponse.postValue(r);
                break;
            case SALE_NODE:
                saleNodeResponse.postValue(r);
                break;
            case CHARGE_SITE:
                // Battery-swap meter types receive charge sites on the ez LiveData, matching the
                // DAO chosen in fetchParemeterToResult.
                if (isChangeBattery(meterType)) {
                    ezChargeSiteResponse.postValue(r);
                } else {
                    chargeSiteResponse.postValue(r);
                }
                break;
            default:
                break;
        }
        searchResult.postValue(r);
    }

    private void doOnResultError(Throwable error) {
        Response r = new Response<List<KGMapItem>>()
                .error(error);
        searchResult.postValue(r);
    }

    /**
     * Zips four sources in which only the one matching the fetch type queries the database and the
     * others emit empty lists; zip needs one emission from each, and the combined list is then
     * flattened item by item.
     */
    private Observable<Pair<FetchType, List<KGMapItem>>> fetchParemeterToResult(FetchParameter
                                                                                        fetchParameter) {

        return Observable.zip(
                fetchParameter.getFetchType() == FetchType.SALE_NODE ? kgDataBase.getNodeDao().getSaleNode().toObservable() : Observable.just(new ArrayList<Node>()),
                fetchParameter.getFetchType() == FetchType.FIX_NODE ? kgDataBase.getNodeDao().getFixNode().toObservable() : Observable.just(new ArrayList<Node>()),
                fetchParameter.getFetchType() == FetchType.CHARGE_SITE && !isChangeBattery(meterType) ? kgDataBase.getChargeSiteDao().getChargeSites().toObservable() : Observable.just(new ArrayList<ChargeSite>()),
                fetchParameter.getFetchType() == FetchType.CHARGE_SITE && isChangeBattery(meterType) ? kgDataBase.getEzChargeSiteDao().getChargeSites().toObservable() : Observable.just(new ArrayList<EzChargeSite>()),
                (nodeList, nodeList2, chargeSiteList, ezChargeList) -> new WrapSearchResult(nodeList, nodeList2, chargeSiteList, ezChargeList))
                .map(w -> w.kgMapItemList)
                .flatMapIterable(list -> list)
                .filter(item -> {
                    // Plain fetches skip the text filter entirely.
                    if (!fetchParameter.isSearching()) {
                        return true;
                    }
                    // The normalized address is used only for the city and district check; title
                    // and address matching use the raw strings.
                    String address = KGMapItem.fixString(item.getAddress());
                    // Match both the traditional and the simplified form of "tai"
                    if ((fetchParameter.getSearch().contains("\u81fa") || fetchParameter.getSearch().contains("\u53f0"))) {
                        String s = fetchParameter.getSearch();
                        String s2;
                        if (s.contains("\u53f0")) {
                            s2 = s.replaceAll("\u53f0", "\u81fa");
                        } else {
                            s2 = s.replaceAll("\u81fa", "\u53f0");

                        }
                        if (item.getTitle().contains(s) || item.getTitle().contains(s2) ||
                                item.getAddress().contains(s) || item.getAddress().contains(s2)) {

                            // An empty city or district always matches, because every string
                            // contains "".
                            if (address.contains(fetchParameter.getCity()) && address.contains(fetchParameter.getDistrict())) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }

                    } else if (item.getAddress().contains(fetchParameter.getSearch())
                            || item.getTitle().contains(fetchParameter.getSearch())) {
                        if (address.contains(fetchParameter.getCity()) && address.contains(fetchParameter.getDistrict())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;

                })
                .filter(item -> {
                    // Ez charge sites with status 0 are dropped.
                    if (item instanceof EzChargeSite) {
                        if (((EzChargeSite) item).getStatus() == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                    return true;
                })
                .filter(item -> {
                    // Nodes are dropped when no car type is given; for other fetches they must
                    // support that car type for the fetch type.
                    if (item instanceof Node) {
                        Node node = (Node) item;
                        if (fetchParameter.getCarType() == null) {
                            return false;
                        }
                        if (fetchParameter.getFetchType() == FetchType.CHARGE_SITE) {
                            return true;
                        }
                        CarType carType = fetchParameter.getCarType();
                        if (!node.isSupport(carType, fetchParameter.getFetchType())) {
                            return false;
                        }
                    }
                    return true;
                })
                .map(item -> {
                    if (item instanceof Node) {
                        ((Node) item).isSale = fetchParameter.getFetchType() == FetchType.SALE_NODE;
                    }
                    return item;
                })
                .map(item -> {
                    // Distance in meters from Location.distanceTo, cut to int; -1 marks an unknown
                    // position, so with no location all items tie.
                    if (fetchParameter.getLocation() != null) {
                        Location location = new Location("");
                        location.setLongitude(item.getPosition().longitude);
                        location.setLatitude(item.getPosition().latitude);
                        item.setDistance((int) fetchParameter.getLocation().distanceTo(location));
                    } else {
                        item.setDistance(-1);
                    }
                    return item;
                })
                .sorted((item1, item2) -> {
                    // DISTANCE order sorts nearest first; any other order type sorts by ascending
                    // ID.
                    if (fetchParameter.getOrderType() == FetchParameter.OrderType.DISTANCE) {
                        if (item1.getDistance() == item2.getDistance()) {
                            return 0;
                        } else {
                            return item1.getDistance() <= item2.getDistance() ? -1 : 1;
                        }
                    } else {
                        return Integer.compare(item1.getID(), item2.getID());
                    }
                })
                .toList()
                .map(result -> new Pair<>(fetchParameter.getFetchType(), result))
                .subscribeOn(Schedulers.io())
                .toObservable();
    }


    /**
     * The parameter object is read when the debounced fetch runs, so changes made to it before
     * then alter the request.
     */
    public synchronized void fetchData(FetchType fetchType, FetchParameter parameter) {
        parameter.setFetchType(fetchType);
        parameter.setSearching(false);
        subject.onNext(parameter);
    }

    /**
     * The clear flag is set only when search, city and district are all empty, which the filter in
     * the constructor answers with an empty list.
     */
    public void search(FetchParameter parameter) {
        parameter.setSearching(true);
        parameter.setClear(parameter.getSearch().isEmpty()
                && parameter.getCity().isEmpty()
                && parameter.getDistrict().isEmpty());
        subject.onNext(parameter);
    }

    /**
     * True for both ez meter generations; this decides which charge-site table and LiveData are
     * used.
     */
    boolean isChangeBattery(int meterType) {
        return Scooter.isEzMeter(meterType) || Scooter.isEz2Meter(meterType);
    }

    /**
     * Collects the four zipped lists in order: first nodes, second nodes, charge sites, then ez
     * charge sites.
     */
    private class WrapSearchResult {
        public final List<KGMapItem> kgMapItemList = new ArrayList<>();

        WrapSearchResult(List<Node> node1,
                         List<Node> node2,
                         List<ChargeSite> chargeSites,
                         List<EzChargeSite> ezChargeSites) {
            kgMapItemList.addAll(node1);
            kgMapItemList.addAll(node2);
            kgMapItemList.addAll(chargeSites);
            kgMapItemList.addAll(ezChargeSites);
        }
    }
}
