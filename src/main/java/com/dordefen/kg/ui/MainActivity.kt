/*
 * Hosts the member's main screens: a ViewPager of fragment pages kept in step with a bottom bar
 * whose item ids are page indices. Pages are built lazily with the chosen scooter's meter type.
 * checkMemberState runs on create, after a login result and on restart while signed out. It picks
 * a scooter and pushes its meter type to every MeterChangeListener fragment and to the tutorial.
 * Two static subjects let other screens open, close or reset the calendar slide-up. One shared
 * mask dims the screen behind the picker and the calendar, and tapping it closes both.
 */
package com.dordefen.kg.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dordefen.kg.R
import com.dordefen.kg.ble.StalledEventHandler
import com.dordefen.kg.databinding.ActivityMainBinding
import com.dordefen.kg.entity.member.User
import com.dordefen.kg.ui.account.lock.GestureLockActivity
import com.dordefen.kg.ui.account.login.LoginActivity
import com.dordefen.kg.ui.base.BaseActivity
import com.dordefen.kg.ui.index.HomeFragment
import com.dordefen.kg.ui.detail.InfoMainFragment
import com.dordefen.kg.ui.map.MapMainFragment
import com.dordefen.kg.ui.other.OthersMainFragment
import com.dordefen.kg.ui.setting.SettingsMainFragment
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.dialog.KGProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The launcher: the tab pages of the chosen scooter's meter type behind a bottom bar, the scooter
 * picker, the calendar slide-up, the first-run tutorial and the gesture-lock gate. Sends the user
 * to sign-in while no member is logged in.
 */
class MainActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PAGE = "page"

        /** true shows the calendar slide-up, false hides it. */
        @JvmStatic
        val calendarSlidUpSubject: Subject<Boolean> = PublishSubject.create()

        /** Resets the calendar's chosen range. */
        @JvmStatic
        val resetCalendarSubject: Subject<Long> = PublishSubject.create()

        /**
         * FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing MainActivity. The page extra
         * is then read by showPage, from onCreate or from onNewIntent.
         */
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context, page: Int = 0): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_PAGE, page)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getStartIntent(context))
        }
    }

    /** A tab page: its bottom-bar title and icon, and how it is built for a meter type. */
    private class Page(@StringRes val title: Int, @DrawableRes val icon: Int, val build: (Int) -> Fragment)

    /** The pages in bottom-bar order; each joins when its screen is in the build. */
    private val pages = listOf<Page>(
        Page(R.string.home_tab, R.drawable.ic_homepage) { HomeFragment.newInstance(it) },
        Page(R.string.detail_page_title, R.drawable.ic_main_detail) { InfoMainFragment.newInstance(it) },
        Page(R.string.main_tab_map, R.drawable.ic_tab_map) { MapMainFragment.newInstance(it) },
        Page(R.string.setting_title, R.drawable.ic_main_setting) { SettingsMainFragment.newInstance(it) },
        Page(R.string.others_tab, R.drawable.ic_tab_other) { OthersMainFragment.newInstance(it) },
    )

    private lateinit var binding: ActivityMainBinding
    private var tutorial: TutorialManager? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initBinding(b: ViewDataBinding) {
        binding = b as ActivityMainBinding
        // Each item is added with itemId equal to its page index, which both the selection
        // listener and showPage rely on. clear() first drops whatever the layout's menu held.
        binding.bottomNavigation.menu.clear()
        pages.forEachIndexed { i, page -> binding.bottomNavigation.menu.add(0, i, i, page.title).setIcon(page.icon) }
        // Returning true marks the item selected. Passing false for smooth scroll jumps straight
        // to the page.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(item.itemId, false)
            true
        }
        // A limit as large as the page count keeps every created page attached, so
        // onMeterTypeChange can reach all of them through supportFragmentManager.fragments.
        // coerceAtLeast(1) respects the ViewPager minimum of one.
        binding.viewPager.offscreenPageLimit = pages.size.coerceAtLeast(1)
        // Only the visible page is RESUMED; the others stay STARTED. getItem runs only when a page
        // is first created, so later meter-type changes reach pages through onMeterTypeChange, not
        // by rebuilding them.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = pages.size
            override fun getItem(position: Int): Fragment = pages[position].build(meterType())
        }
        binding.mask.setOnClickListener {
            binding.slideUpMotoChoose.hide(true)
            binding.calendarSlideUpView.hide(true)
            binding.mask.visibility = View.GONE
        }
        binding.tutorialMask.setOnClickListener { nextTutorialStep() }
        // bindToLifecycle ties the subscription to this activity's lifecycle. The subjects are
        // static and outlive the activity. A PublishSubject keeps no past events, so anything sent
        // while no MainActivity is subscribed is lost.
        calendarSlidUpSubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { show ->
                if (show) binding.calendarSlideUpView.show(true) else binding.calendarSlideUpView.hide(true)
                binding.mask.visibility = if (show) View.VISIBLE else View.GONE
            }
        resetCalendarSubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { binding.calendarSlideUpView.reset() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must already be set by initBinding during super.onCreate, or showPage would
        // throw on the lateinit. The member check comes first, so a signed-out member goes to
        // sign-in.
        checkMemberState()
        showPage(intent)
        // A null savedInstanceState limits the lock screen to a fresh start, so a rotation or a
        // restore does not ask again. The lock also needs the setting on and a saved pattern.
        if (savedInstanceState == null && KGUtils.getPersonalSetting().toggleGestureLockFlag
            && !SSOUtils.getGestureLockPassword(this).isNullOrEmpty()
        ) {
            GestureLockActivity.start(this)
        }
    }

    /** Back in front after a screen that signed the member out (account deletion): to sign-in, as a logout does. */
    override fun onRestart() {
        super.onRestart()
        // A member of another type, or none at all, makes the safe cast give null. Null is not
        // true, so checkMemberState runs and opens sign-in.
        if ((SSOUtils.getMember(this) as? User)?.isLogin != true) checkMemberState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showPage(intent)
    }

    private fun showPage(intent: Intent) {
        val page = intent.getIntExtra(EXTRA_PAGE, 0)
        // Out-of-range pages are ignored. Setting selectedItemId fires the bottom-bar listener,
        // which is what switches the ViewPager.
        if (page in pages.indices) binding.bottomNavigation.selectedItemId = page
        // The parking notification opens the map page on find-car.
        if (intent.getBooleanExtra(StalledEventHandler.KEY_STALLED_NOTIFY, false)) {
            // Finds the map tab by its title, so the index follows the order of the pages list.
            val map = pages.indexOfFirst { it.title == R.string.main_tab_map }
            if (map >= 0) binding.bottomNavigation.selectedItemId = map
            // The post defers the lookup until after the pending tab switch and layout. If no
            // MapMainFragment exists yet, firstOrNull leaves nothing to call.
            binding.viewPager.post {
                supportFragmentManager.fragments.filterIsInstance<MapMainFragment>().firstOrNull()?.changePage(1)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A login result reruns the member check; a member still signed out is sent to sign-in
            // again.
            LoginActivity.REQUEST -> checkMemberState()
            // Leaving the gesture lock without success closes this activity, so the pages are not
            // reached unlocked.
            GestureLockActivity.REQUEST_CODE -> if (resultCode != Activity.RESULT_OK) finish()
        }
    }

    /**
     * Gives -1 when no scooter is chosen. startTutorial shows nothing for -1, and pages receive -1
     * as their meter type.
     */
    private fun meterType(): Int = SSOUtils.getChooseScooter()?.meterType ?: -1

    /**
     * Not logged in: opens sign-in. Logged in: reloads the scooters into the picker (the first one
     * is chosen when none is) and hands the chosen scooter's meter type to the pages.
     */
    fun checkMemberState() {
        val member = SSOUtils.getMember(this)
        if (member !is User || !member.isLogin) {
            LoginActivity.start(this)
            return
        }
        // The loading dialog of a logout after an expired token (BaseActivity) ends here.
        KGProgressDialog.hideDialog(supportFragmentManager)
        val scooters = SSOUtils.getScooters(this)
        // The first scooter is picked only when no choice is saved. A saved choice is kept as it
        // is, whatever the reloaded list holds.
        if (SSOUtils.getChooseScooter() == null && scooters.isNotEmpty()) {
            SSOUtils.saveChooseScooter(scooters[0])
        }
        binding.slideUpMotoChoose.setUpData(scooters)
        // A pick saves the scooter, lifts the mask and repeats the meter-type broadcast and the
        // tutorial check. The picker view itself is not hidden here.
        binding.slideUpMotoChoose.doOnItemClick { scooter ->
            SSOUtils.saveChooseScooter(scooter)
            binding.mask.visibility = View.GONE
            onMeterTypeChange()
        }
        onMeterTypeChange()
    }

    /** Opens the scooter picker over a dimmed screen. */
    fun showMotoChoose() {
        binding.mask.visibility = View.VISIBLE
        binding.slideUpMotoChoose.show(true)
    }

    private fun onMeterTypeChange() {
        val meterType = meterType()
        // Only fragments currently in the fragment manager that implement MeterChangeListener hear
        // the change. Pages created later get the type through getItem instead.
        supportFragmentManager.fragments.filterIsInstance<MeterChangeListener>()
            .forEach { it.onMeterTypeChange(meterType) }
        startTutorial(meterType)
    }

    private fun startTutorial(meterType: Int) {
        // No tutorial when no scooter is chosen or it is not needed for this meter type.
        // EMPTY_STEP hides any mask still showing.
        if (meterType < 0 || !TutorialManager.isNeedShowTutorial(this, meterType)) {
            tutorial = null
            showTutorialStep(TutorialManager.EMPTY_STEP)
            return
        }
        tutorial = TutorialManager(meterType).also { showTutorialStep(it.currentStep()) }
    }

    private fun nextTutorialStep() {
        val manager = tutorial ?: return
        // Once the steps run out, closeTutorial is called and the manager is dropped, so further
        // mask taps return early.
        val step = manager.nextPage()
        if (step == TutorialManager.EMPTY_STEP) {
            manager.closeTutorial(this)
            tutorial = null
        }
        showTutorialStep(step)
    }

    /**
     * The mask shows each step's picture over the screen; the bottom step lifts a copy of the bottom
     * bar above it.
     */
    private fun showTutorialStep(step: Int) {
        // For example, STEP_BOTTOM shows the mask with tutorial_bottom and the fake bottom bar,
        // with no bottom mask. STEP_INFO shows the mask and the bottom mask but hides the fake
        // bar. A step outside these four keeps the previous background.
        val showing = step != TutorialManager.EMPTY_STEP
        binding.tutorialMask.visibility = if (showing) View.VISIBLE else View.GONE
        when (step) {
            TutorialManager.STEP_INFO -> binding.tutorialMask.setBackgroundResource(R.drawable.tutorial_info)
            TutorialManager.STEP_BTN -> binding.tutorialMask.setBackgroundResource(R.drawable.tutorial_btn)
            TutorialManager.STEP_BOTTOM -> binding.tutorialMask.setBackgroundResource(R.drawable.tutorial_bottom)
            TutorialManager.STEP_TOP -> binding.tutorialMask.setBackgroundResource(R.drawable.tutorial_top)
        }
        val bottom = step == TutorialManager.STEP_BOTTOM
        binding.fakeBottom.visibility = if (bottom) View.VISIBLE else View.GONE
        binding.bottomMask.visibility = if (showing && !bottom) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        when {
            // Back closes the picker first, then the calendar, and only then leaves. The calendar
            // closes through its subject, so the same subscriber that hides it also lifts the
            // mask.
            binding.slideUpMotoChoose.isShow -> {
                binding.slideUpMotoChoose.hide(true)
                binding.mask.visibility = View.GONE
            }
            binding.calendarSlideUpView.isShow -> calendarSlidUpSubject.onNext(false)
            else -> super.onBackPressed()
        }
    }
}
