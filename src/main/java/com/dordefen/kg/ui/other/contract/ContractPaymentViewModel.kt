/*
 * Reads and saves the payer details for one scooter through the store service, and asks it for a
 * card-binding page. The scooter's engine number comes from the plate in licenseNumber, falling
 * back to the current one, and the user's mobile goes with every request. Reads and saves report
 * LOADING then DONE on liveStatus, and a successful save clears editing and reads again so the
 * fields show what the server holds. The card page arrives as a Uri.Builder on jumpUrlBuilder for
 * the screen to open.
 */
package com.dordefen.kg.ui.other.contract

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dordefen.kg.R
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.payment.ContractPaymentInfo
import com.dordefen.kg.network.entity.payment.ContractRequest
import com.dordefen.kg.ui.base.BaseViewModel
import com.dordefen.kg.util.SSOUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The payer and invoice details of a scooter (personal: Type "1", company: Type "2") and its
 * credit card, kept by the store service under the scooter's engine number.
 */
class ContractPaymentViewModel : BaseViewModel() {

    private val storeApiClient = StoreApiClient(KGClientCreator.getNormalClient())

    /** The plate the contract screen passed; empty from the EMU store (the chosen scooter). */
    var licenseNumber: String = ""
    val isFromEz2EmuStore = ObservableBoolean(false)
    /**
     * Decides which form is shown and which Type is sent: true sends "1", false sends "2".
     */
    var isInPersonal = true
    /**
     * While this is true, fetchData does nothing, so a read cannot overwrite what is being edited.
     */
    var isEditing = false
    var creditCardFourCode: String = ""
        private set
    var personalInfo: ContractPaymentInfo? = null
    var companyInfo: ContractPaymentInfo? = null

    /** True once payer details are saved on the server. */
    var hasPaymentInfo = false
        private set

    private val liveJumpUrlBuilder = MutableLiveData<Uri.Builder?>()
    val jumpUrlBuilder: LiveData<Uri.Builder?> = liveJumpUrlBuilder

    /**
     * Looks for a stored scooter whose plate equals licenseNumber; when none matches, for example
     * with the empty plate, the current engine number is used.
     */
    private fun mdNo(): String =
        SSOUtils.getScooters(getContext()).firstOrNull { it.licenseNumber == licenseNumber }?.engine_no
            ?: SSOUtils.getCurrentMdno()

    private fun mobile(): String = SSOUtils.getMobile(getContext())

    fun fetchData() {
        if (isEditing) return
        addTask(storeApiClient.getCreditInfo(mdNo(), mobile())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { liveStatus.value = Status.LOADING }
            .subscribe({
                val info = it.data
                if (it.isSuccess() && info != null) {
                    // Any Type other than "2" counts as personal, and only the form of that type
                    // receives the info; the other form keeps what it had.
                    isInPersonal = info.Type != "2"
                    if (isInPersonal) personalInfo = info else companyInfo = info
                    creditCardFourCode = info.CardLast4
                    hasPaymentInfo = info.PayName.isNotEmpty()
                } else {
                    showError(it.errMessage)
                }
                liveStatus.value = Status.DONE
            }, {
                showError(R.string.hud_network_error)
                liveStatus.value = Status.DONE
            }))
    }

    fun updatePaymentInfo(info: ContractPaymentInfo) {
        info.MdNO = mdNo()
        info.Mobile = mobile()
        info.Type = if (isInPersonal) "1" else "2"
        // A company payer is sent with an empty Carrier, whatever the form held.
        if (!isInPersonal) info.Carrier = ""
        addTask(storeApiClient.setCreditInfo(info)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { liveStatus.value = Status.LOADING }
            .subscribe({
                if (it.isSuccess()) {
                    // Editing is cleared before fetchData because fetchData returns at once while
                    // it is set; the DONE status then comes from that read.
                    isEditing = false
                    showMessage(getString(R.string.hud_api_success))
                    fetchData()
                } else {
                    showError(it.errMessage)
                    liveStatus.value = Status.DONE
                }
            }, {
                showError(R.string.hud_network_error)
                liveStatus.value = Status.DONE
            }))
    }

    /** Asks for a card-binding order and opens its page. */
    fun editCreditCard() {
        // No loading status is set here; an error response or a thrown error only shows a message
        // and leaves jumpUrlBuilder unchanged.
        addTask(storeApiClient.updateCreditCode(ContractRequest(mdNo(), "", 0, mobile()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val page = it.data
                if (it.isSuccess() && page != null) {
                    liveJumpUrlBuilder.value = Uri.parse(page.Url).buildUpon()
                } else {
                    showError(it.errMessage)
                }
            }, { showError(R.string.hud_network_error) }))
    }
}
