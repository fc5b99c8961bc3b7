/*
 * Backs a screen that sets a four-digit rescue password and shows two help texts, with flows
 * collected in viewModelScope that feed data-binding fields. Changes to the edit flag rewrite
 * passwordState. Each password value is split into the four digit fields and also decides the
 * warning flag and whether saving is allowed. A separate mode flag chooses which pair of help
 * texts is formatted into message1 and message2.
 */
package com.dordefen.kg.ui.setting.rescue

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordefen.kg.view.CharStyleUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RescuePasswordViewModel : ViewModel() {
    //儲存按鈕是否可按
    val saveEnable = ObservableBoolean(false)

    //pw1、pw2、pw3、pw4
    val pw1: ObservableField<String> = ObservableField("0")
    /**
     * Like pw1, each of these holds one character of passwordState, or an empty string where the
     * password is shorter.
     */
    val pw2: ObservableField<String> = ObservableField("0")
    val pw3: ObservableField<String> = ObservableField("0")
    val pw4: ObservableField<String> = ObservableField("0")

    //說明1、說明2
    val message1: ObservableField<CharSequence> = ObservableField("")
    /**
     * These take CharSequence because they receive the output of CharStyleUtil.getListFormatText
     * rather than raw strings.
     */
    val message2: ObservableField<CharSequence> = ObservableField("")

    //是否有警告提示
    val hasWarnState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    //已儲存的password
    val savedPasswordState: MutableStateFlow<String> = MutableStateFlow("0000")

    //當前選中的開關狀態
    val isSwitchOnState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    //當前輸入的password
    val passwordState: MutableStateFlow<String> = MutableStateFlow("0000")

    //是否正在編輯
    val isEditState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    //是否為ABS模式
    val isABSMode: MutableStateFlow<Boolean> = MutableStateFlow(false)

    companion object {
        // The ABS pair is shown when isABSMode is true, and the CBS pair otherwise.
        private const val ABS_MESSAGE_1 =
            "1. 如欲設定本功能，請先開啟畫面中右上角按鈕，再點擊下方進行密碼設定變更密碼。\n" +
                    "2. 本模式提供車主在未帶鑰匙時緊急啟動車輛。\n" +
                    "3. 因車輛無法辨識操作者是否為車主，請勿頻繁使用而被宵小盯上。\n" +
                    "4. 密碼設定期間請確保手機與車輛藍牙順暢。"
        private const val ABS_MESSAGE_2 =
            "1. 下電狀態長按綠色START鍵兩秒。\n" +
                    "2. 儀錶將出現四位數，請以「ECO – BOOST」控制輸入位數；" +
                    "「儀錶設定 – 坐墊開關」控制輸入數字。\n" +
                    "3. 輸入密碼後請再長按綠色START鍵兩秒，車輛即可啟動。\n"
        private const val CBS_MESSAGE_1 =
            "1. 如欲設定本功能，請先開啟畫面中右上角按鈕，再點擊下方進行密碼設定變更密碼。\n" +
                    "2. 本模式提供車主在未帶鑰匙時緊急開啟車廂。\n" +
                    "3. 因車輛無法辨識操作者是否為車主，請勿頻繁使用而被宵小盯上。\n" +
                    "4. 密碼設定期間請確保手機與車輛藍牙順暢。"
        private const val CBS_MESSAGE_2 =
            "1. 下電狀態長按綠色START鍵兩秒。 \n" +
                    "2. 儀錶將出現四位數，請以「ECO – BOOST」控制輸入位數；" +
                    "「儀錶設定 – 坐墊開關」控制輸入數字。 \n" +
                    "3. 輸入密碼後請再長按綠色START鍵兩秒，即可開啟坐墊。"
    }

    /**
     * The edit collector's first value, false, copies the saved password into passwordState.
     * Entering edit mode clears it to "", which leaves saving disabled. Only a snapshot of
     * savedPasswordState is taken, so later changes to it appear only after isEditState changes
     * again.
     */
    init {
        //監聽輸入password的變化
        passwordState.onEach { password: String ->
            //設定pw1~pw4、儲存按鈕狀態、警告狀態
            //判斷是否都相同
            val firstChar: String = password.firstOrNull()?.toString() ?: ""
            // "0000" keeps this true, so the warning shows and saving is disabled. "1234" enables
            // saving with no warning. "12" or "12345" disables saving without a warning, because
            // the length is not four.
            var isPw1234Same = true
            // Only the first four positions are read. A missing position reads as "", so in "12"
            // slots 2 and 3 differ from "1". For an empty password every slot equals the empty
            // firstChar, so the flag stays true.
            for (index in 0..3) {
                //每次都拿第一個char來判斷其他char是否與之相同
                val currentChar = password.getOrNull(index)?.toString() ?: ""
                if (currentChar != firstChar) {
                    isPw1234Same = false
                }
                //更新pw1、pw2、pw3、pw4
                when (index) {
                    0 -> {
                        pw1.set(currentChar)
                    }

                    1 -> {
                        pw2.set(currentChar)
                    }

                    2 -> {
                        pw3.set(currentChar)
                    }

                    3 -> {
                        pw4.set(currentChar)
                    }
                }
            }
            //判斷password是否為四位數
            //和是否都為相同數字
            hasWarnState.value = isPw1234Same && password.length == 4
            //更新儲存按鈕可按狀態
            saveEnable.set(!(isPw1234Same || password.length != 4))
        }.launchIn(viewModelScope)

        //監聽編輯按鈕狀態、切換儲存的密碼
        isEditState.onEach { isEdit: Boolean ->
            //判斷是否為編輯中
            passwordState.value = if (isEdit) {
                //清空完再重新輸入
                ""
            } else {
                //把已儲存的password帶進來
                savedPasswordState.value
            }
        }.launchIn(viewModelScope)

        //監聽ABS模式、CBS模式
        isABSMode.onEach { absMode: Boolean ->
            //依ABS/CBS模式取得說明1
            fun getMessage1(): String {
                return if (absMode) {
                    ABS_MESSAGE_1
                } else {
                    CBS_MESSAGE_1
                }
            }
            //依ABS/CBS模式取得說明2
            fun getMessage2(): String {
                return if (absMode) {
                    ABS_MESSAGE_2
                } else {
                    CBS_MESSAGE_2
                }
            }
            //轉換文字
            message1.set(CharStyleUtil.getListFormatText(getMessage1()))
            // Both texts are reformatted on every mode change, so the initial false value shows
            // the CBS pair.
            message2.set(CharStyleUtil.getListFormatText(getMessage2()))
        }.launchIn(viewModelScope)
    }
}
