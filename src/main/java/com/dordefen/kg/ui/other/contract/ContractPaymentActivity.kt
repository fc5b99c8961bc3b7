/*
 * Runs a screen for entering payer details (phone, email, name, ID and a carrier code) in either a
 * company form or a personal form, and for setting up a credit card. Launch extras fill the view
 * model's license number and its emulator-store flag. syncUI then redraws every field from the
 * view model's isInPersonal and isEditing flags and from the saved info for the active form. Tab
 * clicks write the typed text into the current form's info before switching forms. The confirm
 * button unlocks editing on its first press and afterwards sends the collected info, and any
 * non-null URL builder from the view model opens a web page.
 */
package com.dordefen.kg.ui.other.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityContractPaymentBinding
import com.dordefen.kg.network.entity.payment.ContractPaymentInfo
import com.dordefen.kg.ui.WebActivity
import com.dordefen.kg.ui.base.BaseVMActivity
import com.dordefen.kg.view.dialog.CommonDialogUtils
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers

class ContractPaymentActivity : BaseVMActivity<ContractPaymentViewModel>() {
    companion object {
        private const val KEY_LICENSE_NUMBER = "LicenseNumber"
        private const val KEY_FROM_WHERE = "Where"
        private const val FROM_CONTRACT = 0
        private const val FROM_EZ2_EMU_STORE = 1


        /**
         * The license number may be null, and initBinding then stores it as an empty string.
         */
        @JvmStatic
        fun start(context: Context, licenseNumber: String?) {
            val intent = Intent(context, ContractPaymentActivity::class.java)
            intent.putExtra(KEY_LICENSE_NUMBER, licenseNumber)
            intent.putExtra(KEY_FROM_WHERE, FROM_CONTRACT)
            context.startActivity(intent)
        }

        /**
         * No license extra is put here, so licenseNumber ends up as an empty string.
         */
        @JvmStatic
        fun startFromEmu(context: Context) {
            val intent = Intent(context, ContractPaymentActivity::class.java)
            intent.putExtra(KEY_FROM_WHERE, FROM_EZ2_EMU_STORE)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityContractPaymentBinding



    override fun getLayoutId() = R.layout.activity_contract_payment
    override fun buildViewModel() = simpleCreateViewModel(ContractPaymentViewModel::class.java)
    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivityContractPaymentBinding
        binding.viewModel = viewModel
        viewModel.licenseNumber = intent.getStringExtra(KEY_LICENSE_NUMBER) ?: ""
        // A missing extra defaults to FROM_CONTRACT, so the flag is true only when startFromEmu
        // launched the screen.
        viewModel.isFromEz2EmuStore.set(intent.getIntExtra(KEY_FROM_WHERE, FROM_CONTRACT) == FROM_EZ2_EMU_STORE)
        // This runs only after binding is assigned, because syncUI reads every view through it.
        syncUI()
    }

    override fun syncUI() {
        super.syncUI()
        // The carrier field exists only in the personal form, so it is hidden for companies.
        binding.editTextPersonalCode.visibility = if (viewModel.isInPersonal) View.VISIBLE else View.GONE
        binding.editTextId.isEnabled = viewModel.isEditing
        binding.editTextMail.isEnabled = viewModel.isEditing
        binding.editTextPersonalCode.isEnabled = viewModel.isEditing
        binding.editTextName.isEnabled = viewModel.isEditing
        binding.editTextPhone.isEnabled = viewModel.isEditing
        binding.tabCompany.isEnabled = viewModel.isEditing
        binding.tabPersonal.isEnabled = viewModel.isEditing

        binding.buttonConfirm.setText(if (viewModel.isEditing)  R.string.confirm else R.string.edit)

        if (viewModel.isInPersonal) {
            binding.tabPersonal.alpha = 1.0f
            binding.tabCompany.alpha = 0.6f
            binding.editTextName.setHint(R.string.others_contract_invoice_personal_name)
            binding.editTextId.setHint(R.string.others_contract_invoice_personal_id)
        } else {
            binding.tabCompany.alpha = 1.0f
            binding.tabPersonal.alpha = 0.6f
            binding.editTextName.setHint(R.string.others_contract_invoice_company_name)
            binding.editTextId.setHint(R.string.others_contract_invoice_company_id)
        }

        // With no stored card digits, the contract entry leaves the text blank, while the emulator
        // entry shows the mask.
        if (viewModel.creditCardFourCode.isNotEmpty()) {
            binding.textViewCredit.text = getString(R.string.others_contract_payment_credit_format, viewModel.creditCardFourCode)
        } else {
            // Emulator store entry shows an empty card-number mask
            binding.textViewCredit.text = if (viewModel.isFromEz2EmuStore.get()) "____ ____ ____ ____" else ""
        }

        val info = when (viewModel.isInPersonal) {
            true -> viewModel.personalInfo
            false -> viewModel.companyInfo
        }
        // When the active form has no info yet, the fields keep whatever text they already hold.
        if (info != null) {
            binding.editTextPhone.setText(info.PayMobile)
            binding.editTextMail.setText(info.PayEmail)
            binding.editTextName.setText(info.PayName)
            binding.editTextId.setText(info.PayID)
            binding.editTextPersonalCode.setText(info.Carrier)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchData()
    }

    /**
     * The active form's info object is changed in place. When it is null, a new
     * ContractPaymentInfo is filled instead, and that object only survives through the return
     * value. The hidden carrier field is copied even for the company form.
     */
    private fun getDataFromUI(): ContractPaymentInfo {
        val info = when (viewModel.isInPersonal) {
            true -> viewModel.personalInfo
            false -> viewModel.companyInfo
        } ?: ContractPaymentInfo()
        info.PayMobile = binding.editTextPhone.text.toString()
        info.PayEmail = binding.editTextMail.text.toString()
        info.PayID = binding.editTextId.text.toString()
        info.PayName = binding.editTextName.text.toString()
        info.Carrier = binding.editTextPersonalCode.text.toString()
        return info
    }

    override fun initClickEvent() {
        super.initClickEvent()

        binding.tabCompany.clicks().subscribe {
            // The return value is ignored here. The call is made so that edits are written into
            // the form being left before isInPersonal changes.
            getDataFromUI()
            viewModel.isInPersonal = false
            syncUI()
        }

        binding.tabPersonal.clicks().subscribe {
            getDataFromUI()
            viewModel.isInPersonal = true
            syncUI()
        }

        binding.buttonConfirm.clicks().subscribe {
            // The first press only unlocks the fields and relabels the button. Only a press made
            // while editing sends the data.
            if (!viewModel.isEditing) {
                viewModel.isEditing = true
                syncUI()
                return@subscribe
            }

            viewModel.updatePaymentInfo(getDataFromUI())
        }

        binding.imageViewCreditEdit.clicks().subscribe {
            // Without payer info, a notice dialog asks the user to fill in payer details first,
            // and the card editor is not opened. The dialog is tied to the lifecycle, and its
            // result is not used.
            if (!viewModel.hasPaymentInfo) {
                CommonDialogUtils.yesNoDialogChooseSource(this, "請設定付款人資訊", "請先輸入付款人資訊，再設定信用卡資訊","確認",null ,false)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                    }
            } else {
                viewModel.editCreditCard()
            }
        }

        binding.close.clicks().subscribe {
            finish()
        }

        binding.buttonBack.clicks().subscribe {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(R.color.white)
        // The observer is owned by this activity, and the run block skips null values, so only a
        // built URL opens the web page.
        viewModel.jumpUrlBuilder.observe(this@ContractPaymentActivity){it?.run {
            WebActivity.start(this@ContractPaymentActivity, getString(R.string.others_contract_payment_credit_title), build().toString())
        }}
    }
}
