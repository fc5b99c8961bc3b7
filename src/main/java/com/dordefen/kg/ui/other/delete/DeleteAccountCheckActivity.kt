/*
 * Asks the user to re-enter their password before account deletion goes ahead. The password field
 * gets focus once the binding is set, and the eye icon switches it between hidden and plain text.
 * Confirm runs a local check, then opens DeleteAccountConfirmActivity for a result. A result code
 * of 5 is returned to the caller either from this screen's cancel button or when it comes up from
 * the confirm screen. The close icon finishes without setting any result.
 */
package com.dordefen.kg.ui.other.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityAccountDeleteCheckBinding
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.util.SSOUtils
import java.util.Locale

class DeleteAccountCheckActivity : BaseActivity() {
    /**
     * Whether the password is shown as plain text. It starts hidden and flips on every eye-icon
     * tap.
     */
    private var showPassword = false

    private lateinit var binding: ActivityAccountDeleteCheckBinding

    // Result code 5 is passed back up so the whole deletion flow closes
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == 5) {
            setResult(5)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_delete_check
    }

    override fun initBinding(b: ViewDataBinding) {
        this.binding = b as ActivityAccountDeleteCheckBinding
        binding.editTextPassword.requestFocus()
    }

    override fun initClickEvent() {
        super.initClickEvent()

        // Closing never calls setResult, so the caller gets the default RESULT_CANCELED rather
        // than 5.
        clicks(binding.kgClose).subscribe {
            finish()
        }

        clicks(binding.tvCancel).subscribe {
            setResult(5)
            finish()
        }

        // The confirm screen opens only after checkPassword passes, and its result comes back
        // through startForResult.
        clicks(binding.tvConfirm).subscribe {
            if (checkPassword()) {
                startForResult.launch(Intent(this, DeleteAccountConfirmActivity::class.java))
            }
        }

        clicks(binding.imageViewPassword).subscribe {
            showPassword = !showPassword
            if (showPassword) {
                binding.imageViewPassword.setImageResource(R.drawable.ic_show_pw)
                binding.editTextPassword.inputType = InputType.TYPE_CLASS_TEXT
                // Changing inputType can move the cursor, so it is put back after the last
                // character. The hidden branch does the same.
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)
            } else {
                binding.imageViewPassword.setImageResource(R.drawable.ic_hide_pw)
                binding.editTextPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)
            }
        }
    }

    /**
     * Checks the format first and the stored user second. The pattern is matched against a
     * lowercased copy: abc123 passes (6 to 30 letters and digits, with at least one of each),
     * while abcdef fails for lack of a digit and shows the format error. The method returns true
     * only when a user is stored and the text as typed equals its passwordSH1.
     */
    private fun checkPassword(): Boolean {
        val password = binding.editTextPassword.text.toString()

        return if (Regex("^(?=.*[0-9])(?=.*[a-z|A-Z])(?!.[^a-z0-9A-Z])[a-z0-9A-Z]{6,30}$").matches(password.lowercase(Locale.getDefault()))) {
            val user = SSOUtils.getUser(getContext())
            if (user != null && password == user.passwordSH1) {
                true
            } else {
                binding.hud.showError(R.string.lock_password_vailed_failed)
                false
            }
        } else {
            binding.hud.showError(R.string.login_password_format)
            false
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountCheckActivity::class.java))
        }
    }
}
