/*
 * Exposes the store, payment and DCU-version endpoints of one Retrofit StoreService as RxJava
 * Single calls. Each method packs its arguments into a StoreRequest (or passes a ready body),
 * calls one service method and subscribes on the io scheduler, so no work starts until a caller
 * subscribes. The service is built once in init from the injected OkHttpClient and the Gson made
 * by KGApiGson, and it is the only state the methods share. getDcuVersion alone goes further: it
 * reduces the reply to a plain string and may write it into the locally saved settings.
 */
package com.dordefen.kg.network.client

import com.dordefen.kg.network.entity.PaymentResponse
import com.dordefen.kg.network.entity.StoreResponse
import com.dordefen.kg.network.entity.VersionResponse
import com.dordefen.kg.network.entity.payment.ContractPaymentInfo
import com.dordefen.kg.network.entity.payment.ContractRequest
import com.dordefen.kg.network.entity.payment.PaymentEcpayInfo
import com.dordefen.kg.network.entity.store.BuyItemResponse
import com.dordefen.kg.network.entity.store.CancelItemResponse
import com.dordefen.kg.network.entity.store.CancelTimeSetRequest
import com.dordefen.kg.network.entity.store.CheckItemEnableResponse
import com.dordefen.kg.network.entity.store.DcuVersionResponse
import com.dordefen.kg.network.entity.store.NotifyCancelResponse
import com.dordefen.kg.network.entity.store.StoreItemResponse
import com.dordefen.kg.network.entity.store.StoreItemStatusResponse
import com.dordefen.kg.network.entity.store.StorePayHistoryResponse
import com.dordefen.kg.network.entity.store.StoreRequest
import com.dordefen.kg.network.entity.store.UpdateItemStatusResponse
import com.dordefen.kg.network.gson.KGApiGson
import com.dordefen.kg.network.service.StoreService
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

  class StoreApiClient(okHttpClient: OkHttpClient) {
    /**
     * Assigned exactly once in init; every method delegates to it.
     */
    private val apiService: StoreService

    init {
      val gson = KGApiGson.createDefaultAPIGson()

      // The call adapter already subscribes each call on Schedulers.io(), and the methods' own
      // subscribeOn names the same scheduler, so both agree on where requests run.
      apiService = Retrofit.Builder()
          .baseUrl("https://store.example/Funapi/")
          .client(okHttpClient)
          .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
          .addConverterFactory(GsonConverterFactory.create(gson))
          .build()
          .create(StoreService::class.java)
    }

    fun fetchEmuVersion(vin: String): Single<VersionResponse> {
      // Only vin varies; the other two arguments are fixed strings passed to the service
      // unchanged.
      return apiService.fetchEmuVersion(vin, "BootLoaderBefore", "swVer")
          .subscribeOn(Schedulers.io())
    }

    fun fetchEmuStoreItem(mdNo: String, mobile: String): Single<StoreResponse<List<StoreItemResponse>>> {
      return apiService.getMallList(StoreRequest(mdNo = mdNo, mobile = mobile))
          .subscribeOn(Schedulers.io())
    }

    fun buyEmuStoreItem(mdNo: String, mobile: String, itemId: String): Single<StoreResponse<BuyItemResponse>> {
      return apiService.buyMallItem(
          StoreRequest(mdNo = mdNo, mobile = mobile, itemId = itemId))
          .subscribeOn(Schedulers.io())
    }

    fun checkItemEnable(mdNo: String, mobile: String, itemId: String): Single<StoreResponse<CheckItemEnableResponse>> {
      return apiService.checkItemEnable(
          StoreRequest(mdNo = mdNo, mobile = mobile, itemId = itemId))
          .subscribeOn(Schedulers.io())
    }

    fun updateItemStatus(mdNo: String, mobile: String, itemId: String, status: Int):
        Single<StoreResponse<UpdateItemStatusResponse>> {
      // Positional arguments follow StoreRequest's constructor order, so status fills the sixth
      // parameter and the two nulls fill the second and fifth; reordering that constructor would
      // shift these values without a compile error wherever the types still match.
      return apiService.updateItemState(
          StoreRequest(mdNo, null, mobile, itemId, null, status))
          .subscribeOn(Schedulers.io())
    }

    fun cancelItem(mdNo: String, mobile: String, itemId: String): Single<StoreResponse<CancelItemResponse>> {
      return apiService.cancelItem(StoreRequest(mdNo = mdNo, mobile = mobile, itemId = itemId))
          .subscribeOn(Schedulers.io())
    }

    fun notifyItemCancel(mdNo: String, mobile: String, itemId: String): Single<StoreResponse<NotifyCancelResponse>> {
      return apiService.notifyItemCancel(StoreRequest(mdNo = mdNo, mobile = mobile, itemId = itemId))
          .subscribeOn(Schedulers.io())
    }

    fun postItemCancelTime(mdNo: String, mobile: String, itemId: String, recordDate: String): Single<StoreResponse<CancelTimeSetRequest>> {
      // Same positional form as updateItemStatus, with recordDate in the eighth parameter and the
      // unused slots between left null.
      return apiService.postItemCancelTime(StoreRequest(mdNo, null, mobile, itemId, null, null, null, recordDate))
          .subscribeOn(Schedulers.io())
    }

    fun postEmuCheckResult(mdNo: String, mobile: String, itemId: String, warning:Int): Single<StoreResponse<Any>> {
      return apiService.checkWarning(StoreRequest(mdNo = mdNo, mobile = mobile, itemId = itemId, warning = warning))
          .subscribeOn(Schedulers.io())
    }

    /**
     * The history request always sends payStatus "6"; callers cannot ask for any other status
     * through this method.
     */
    fun fetchPaidHistory(mdNo: String, mobile: String): Single<StoreResponse<List<StorePayHistoryResponse>>> {
      return apiService.getPaidHistory(
          StoreRequest(mdNo = mdNo, mobile = mobile, payStatus = "6")).subscribeOn(Schedulers.io())
    }

    fun getCreditInfo(mdNo: String, mobile: String): Single<PaymentResponse<ContractPaymentInfo>> {
      return apiService.getCreditInfo(
          StoreRequest(mdNo = mdNo, mobile = mobile)
      ).subscribeOn(Schedulers.io())
    }

    fun setCreditInfo(body: ContractPaymentInfo): Single<PaymentResponse<Any>> {
      return apiService.setCreditInfo(body).subscribeOn(Schedulers.io())
    }

    fun updateCreditCode(@Body body: ContractRequest): Single<PaymentResponse<PaymentEcpayInfo>> {
      return apiService.updateCreditCode(body)
          .subscribeOn(Schedulers.io())
    }

    @POST("GetMallItem14.ashx")
    fun getMallItem(mdNo: String, itemId: String): Single<PaymentResponse<StoreItemStatusResponse>> {
      return apiService.getMallItem(StoreRequest(mdNo = mdNo, itemId = itemId)).subscribeOn(Schedulers.io())
    }

    fun setMotorDcu(mdNo: String, dcuVersion: String): Single<StoreResponse<Any>> {
      return apiService.setMotorDcu(StoreRequest(mdNo = mdNo, dcuVersion = dcuVersion)).subscribeOn(Schedulers.io())
    }

    fun getMotorDcu(mdNo: String): Single<StoreResponse<DcuVersionResponse>> {
      return apiService.getMotorDcu(StoreRequest(mdNo = mdNo)).subscribeOn(Schedulers.io())
    }

    /**
     * The first map turns a missing data object or a missing dcuVersion into "", so a reply
     * without a version still emits a string instead of failing. For example, a reply whose data
     * is null emits "".
     */
    fun getDcuVersion(mdNo: String): Single<String> {
      return apiService.getDcuVer(
          StoreRequest(mdNo = mdNo)
      )
          .subscribeOn(Schedulers.io())
          .map { it.data?.dcuVersion ?: "" }
          .map {
            // Store the version locally for the current vehicle if none is saved yet
            if (mdNo == SSOUtils.getCurrentMdno()) {
              // The setting is only touched after mdNo matches the current vehicle, and it is
              // written only if its vin also matches the current vin. This keeps a version fetched
              // for one vehicle out of another vehicle's settings.
              val setting = KGUtils.getEz2Setting()
              // An already saved version is never overwritten; only an empty dcuVersion is filled
              // in.
              if (setting.vin == SSOUtils.getCurrentVin() && setting.dcuVersion.isEmpty()) {
                setting.dcuVersion = it
                KGUtils.saveEZ2SettingData(setting)
              }
            }
            // The version passes through unchanged, so subscribers receive the same string whether
            // or not it was saved.
            it
          }
    }
  }
