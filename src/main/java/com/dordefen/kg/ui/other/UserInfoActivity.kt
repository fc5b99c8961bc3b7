/*
 * Shows the signed-in user's account details and a gesture-lock switch, closing at once when the
 * stored member is not a User. On each resume it shows the cached user info, then fetches fresh
 * info and stores it back with the user. The switch cannot be tapped directly; taps on its parent
 * flip it and, until a password check succeeds, open a password check. onActivityResult then
 * confirms or reverts the switch. The switch state is saved to personal settings only when the
 * screen is destroyed.
 */
package com.dordefen.kg.ui.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityAccountInfoBinding
import com.dordefen.kg.entity.member.User
import com.dordefen.kg.network.entity.UserInfo
import com.dordefen.kg.ui.account.lock.GestureLockIntroductionActivity
import com.dordefen.kg.ui.account.lock.GestureLockSettingActivity
import com.dordefen.kg.ui.account.lock.PasswordCheckActivity
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class UserInfoActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountInfoBinding
    /**
     * Set true only by a successful result for request code 5 or 6, and never reset here, so later
     * switch taps skip the password check.
     */
    private var isPasswordChecked = false

    override fun getLayoutId(): Int {
        return R.layout.activity_account_info
    }

    override fun onResume() {
        super.onResume()
        if (SSOUtils.getMember(this) !is User) {
            finish()
            return
        }

        val user = SSOUtils.getMember(this) as User

        // Cached info is shown at once so the screen is filled before the network reply arrives.
        if (user.userInfo != null) {
            updateUI(user.userInfo)
        }

        // Bound until DESTROY so the callback does not run after the screen is gone, and observed
        // on the main thread because it updates views.
        kgSsoClient.getAccountInfo(user.token)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.data != null) {
                        updateUI(it.data)
                        // Saving the fresh info lets the next resume show it straight from the
                        // cache.
                        user.userInfo = it.data
                        SSOUtils.saveUser(user, this)
                    }
                }, {
                    Timber.e(it)
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        val setting = KGUtils.getPersonalSetting()
        // The switch state is written here, so the saved flag is updated only when leaving this
        // screen.
        setting.toggleGestureLockFlag = binding.switchView.isChecked
        KGUtils.savePersonalSetting(setting)
    }

    override fun initBinding(b: ViewDataBinding) {
        this.binding = b as ActivityAccountInfoBinding
        val toggleGestureLockFlag = KGUtils.getPersonalSetting().toggleGestureLockFlag
        this.binding.switchView.isChecked = toggleGestureLockFlag
        // Direct taps are disabled; the switch changes only through the switchParent handler and
        // onActivityResult.
        this.binding.switchView.isClickable = false
    }

    override fun initClickEvent() {
        super.initClickEvent()
        clicks(binding.close)
            .subscribe { finish() }

        clicks(binding.buttonEdit)
                .subscribe { UserEditActivity.start(this) }

        clicks(binding.switchParent)
                .subscribe {
                    // The switch is flipped before any check, so the result handler sees the
                    // intended state; for example, off becomes on, and a failed check then sets it
                    // off again (code 5) or back to the saved flag (code 6).
                    binding.switchView.isChecked = !binding.switchView.isChecked
                    if (!isPasswordChecked) {
                        PasswordCheckActivity.start(this)
                    } else {
                        if (binding.switchView.isChecked) {
                            val gestureLockPassword = SSOUtils.getGestureLockPassword(getContext())
                            // Turning the lock on with no stored gesture pattern leads to the
                            // introduction screen.
                            if (gestureLockPassword.isEmpty()) {
                                GestureLockIntroductionActivity.start(this)
                            }
                        }
                    }
                }

        clicks(binding.buttonGestureLock)
                .subscribe {
                    val gestureLockPassword = SSOUtils.getGestureLockPassword(getContext())
                    // Only runs when a pattern exists; a successful check returns with code 7 and
                    // opens pattern setting.
                    if (gestureLockPassword.isNotEmpty()) {
                        PasswordCheckActivity.start(this, 7)
                    }
                }
    }

    private fun updateUI(info: UserInfo?) {
        if (info == null) return
        // A null field leaves the previously shown text in place.
        info.name?.let { binding.textViewName.text = info.name }
        info.phone?.let { binding.textViewPhone.text = info.phone }
        info.password?.let { binding.textViewPassword.text = info.password }
        binding.authGroup.visibility = if (isSecondAuthShown()) View.VISIBLE else View.GONE
    }

    private fun isSecondAuthShown(): Boolean {
        val scooter = SSOUtils.getChooseScooter() ?: return false

        // && binds tighter than ||, so an EZ2 meter counts only when it is also new, while EZ or
        // KG alone suffice; with no chosen scooter the group is hidden.
        return (scooter.isEZMeter() || scooter.isKGMeter()
                || scooter.isEZ2Meter() && scooter.isNewEz2Meter())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5 -> {
                // Success marks the password as checked and forces the switch on; any other result
                // forces it off.
                if (resultCode == Activity.RESULT_OK) {
                    isPasswordChecked = true
                    binding.switchView.isChecked = true
                } else {
                    binding.switchView.isChecked = false
                }
            }

            6 -> {
                if (resultCode == Activity.RESULT_OK) {
                    isPasswordChecked = true
                    if (binding.switchView.isChecked) {
                        val gestureLockPassword = SSOUtils.getGestureLockPassword(getContext())
                        if (gestureLockPassword.isEmpty()) {
                            GestureLockIntroductionActivity.start(this)
                        }
                    }
                } else {
                    // A failed check puts back the saved flag instead of forcing the switch off.
                    binding.switchView.isChecked = KGUtils.getPersonalSetting().toggleGestureLockFlag
                }
            }

            // Password check started from the gesture lock button
            7 -> {
                if (resultCode == Activity.RESULT_OK) {
                    GestureLockSettingActivity.start(this, GestureLockSettingActivity.Type.TYPE_OLD)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
