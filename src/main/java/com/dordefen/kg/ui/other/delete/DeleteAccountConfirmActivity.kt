/*
 * Final step of account deletion. Confirm sends the delete request with the stored token and shows
 * a progress dialog while it runs. On success it returns result code 5 to the check screen,
 * finishes, and then starts logout. A failed response or a stream error keeps the screen open and
 * shows a message. Cancel also returns 5, while the close icon finishes with no result.
 */
package com.dordefen.kg.ui.other.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityAccountDeleteConfirmBinding
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.dialog.KGProgressDialog

class DeleteAccountConfirmActivity : BaseActivity() {
    private lateinit var binding: ActivityAccountDeleteConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(R.color.white)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_delete_confirm
    }

    override fun initBinding(b: ViewDataBinding) {
        this.binding = b as ActivityAccountDeleteConfirmBinding
    }

    override fun initClickEvent() {
        super.initClickEvent()

        clicks(binding.kgClose).subscribe {
            finish()
        }

        clicks(binding.tvCancel).subscribe {
            setResult(5)
            finish()
        }

        clicks(binding.tvConfirm).subscribe {
            deleteAccount()
        }
    }

    private fun deleteAccount() {
        kgSsoClient.deleteAccount(SSOUtils.getToken(getContext()))
            .doOnSubscribe {
                KGProgressDialog.showDialog(
                    supportFragmentManager,
                    "正在進行帳號刪除，請保持手機網路連線暢通"
                )
            }
            .doFinally {
                KGProgressDialog.hideDialog(
                    supportFragmentManager
                )
            }
            .compose(bindToLifecycle())
            .subscribe({
                if (it.isSuccess) {
                    setResult(5)
                    finish()
                    // This logout subscription is not composed with bindToLifecycle, so finishing
                    // the screen just before does not dispose it.
                    SSOUtils.logout(kgSsoClient).subscribe()
                } else {
                    // A response whose isSuccess is false shows the server-supplied Sysmsg and
                    // leaves the user here to try again.
                    binding.hud.showError(it.Sysmsg)
                }
            }, {
                // Any error signalled by the stream gets the generic message instead, and its
                // stack trace is printed.
                binding.hud.showError(getString(R.string.hud_api_unknown_error))
                it.printStackTrace()
            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountConfirmActivity::class.java))
        }
    }
}
