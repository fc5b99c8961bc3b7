/*
 * Steps through the pages of a tutorial for one meter type and stores the time it was closed in
 * preferences under a per-type key. A stored value of 0, or none at all, means the tutorial should
 * still be shown.
 */
package com.dordefen.kg.ui

import android.content.Context
import com.dordefen.kg.config.KGPreference
import java.util.Locale

class TutorialManager(private val meterType: Int) {
    companion object {
        const val EMPTY_STEP = -2
        const val STEP_INFO = 0
        const val STEP_BTN = 1
        const val STEP_BOTTOM = 2
        const val STEP_TOP = 3
        private const val KEY = "TutorialCloseTime_%d"

        @JvmStatic
        fun isNeedShowTutorial(context: Context, meterType: Int): Boolean =
            (KGPreference.getLong(context, getSPKey(meterType), 0L) == 0L)

        private fun getSPKey(meterType: Int): String = String.format(Locale.getDefault(), KEY, meterType)
    }

    private val firstStep = if (meterType == 0) STEP_BTN else STEP_INFO
    private val maxStep = if (meterType == 4) STEP_TOP else STEP_BOTTOM
    private var step = firstStep;

    /**
     * Moves forward one step and returns it. For example, meter type 0 starts at 1 and returns 2,
     * then EMPTY_STEP (-2) once it passes STEP_BOTTOM; type 4 goes on to STEP_TOP (3) first.
     */
    fun nextPage(): Int {
        step++
        if (step > maxStep)
            step = EMPTY_STEP
        return step
    }

    fun currentStep(): Int {
        return step
    }

    fun closeTutorial(context: Context) {
        KGPreference.put(context, getSPKey(meterType), System.currentTimeMillis())
    }
}
