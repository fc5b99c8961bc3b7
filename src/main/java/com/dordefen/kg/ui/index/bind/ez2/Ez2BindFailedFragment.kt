/*
 * Shows the screen for a failed Bluetooth binding. It fills three text views with Chinese
 * instructions: two are HTML-formatted and one goes through CharStyleUtil. It also offers a retry
 * button. The Ez2BindingViewModel comes from the hosting activity, so a retry writes START_CONNECT
 * to the event of the model that the activity's fragments share.
 */
package com.dordefen.kg.ui.index.bind.ez2

import android.os.Bundle
import androidx.core.text.HtmlCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dordefen.kg.R
import com.dordefen.kg.databinding.FragmentBindFailedEz2Binding
import com.dordefen.kg.ui.base.BaseFragment
import com.dordefen.kg.view.CharStyleUtil

class Ez2BindFailedFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_bind_failed_ez2

    private lateinit var model: Ez2BindingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Using requireActivity() as the owner returns the activity-scoped instance rather than a
        // fragment-private one.
        model = ViewModelProvider(requireActivity()).get(Ez2BindingViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initModelBinding(b: ViewDataBinding) {
        (b as FragmentBindFailedEz2Binding). run {
            // In compact mode each br tag becomes a line break, so the doubled br tags leave a
            // blank line between paragraphs.
            tvContent1.text = HtmlCompat.fromHtml("請先按壓右側手把綠色 start 鍵一次，將藍牙功能喚醒。<br><br>" +
                    "<b>備註：</b><br>1. 藍牙連線功能會於下列狀況暫停執行：<br>2. 車輛超過 48 小時未啟動。<br>3. 電池殘餘電量低於 20%。",
                HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The {BLE} token is left in the string for CharStyleUtil.getBleFormatText to process.
            tvContent31.text = CharStyleUtil.getBleFormatText("藍牙連線配對，需在{BLE}閃爍橘燈時進行：")
            tvContent32.text =HtmlCompat.fromHtml("<br><br><b>重新綁定方法：</b><br>1. 解鎖模式長壓右方向鍵 3 秒。<br>" +
                    "2. 藍牙燈號將變為藍橘燈交互閃爍。<br>3. 60 秒內按壓一次右方向鍵。<br>" +
                    "4. 藍牙燈號將變為橘燈閃爍。<br>5. 請回到 APP 首頁，再次綁定。",
                HtmlCompat.FROM_HTML_MODE_COMPACT)

            // Every emitted click triggers a retry.
            clicks(textViewRetry).subscribe {
                onRetryClick()
            }
        }
    }

    private fun onRetryClick() {
        model.event.value = Ez2BindingViewModel.BindingPresent.START_CONNECT
    }

}
