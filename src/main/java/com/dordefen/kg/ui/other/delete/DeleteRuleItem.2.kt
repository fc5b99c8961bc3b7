package com.dordefen.kg.ui.other.delete

import androidx.core.text.HtmlCompat

import com.dordefen.kg.R

/**
 * Kept as HTML so the anchor becomes a link span when parsed. The quotes inside href are escaped
 * so they stay inside the Kotlin string.
 */
const val CONTENT_1 = "<p>一但刪除IOV會員後，所有與帳號相關的資料將一併刪除，如" +
"欲再次建立新的IOV會員帳號，" +
"車主需至「VoltRide官網底部→車主服務→IOV會員建立」重新建立帳號" +
"(<a href=\"https://www.member-portal.example/member_login.php\">https://www.member-portal.example/member_login.php</a>)。" +
"帳號刪除後，車主將僅能以車輛配置之硬體啟動車輛，並操作特定車輛功能。</p>"

/**
 * The "$99" and "$399" stay literal because a Kotlin template needs a name or a brace after "$",
 * not a digit. The "<p> </p>" entries add extra blank space between the blocks once the text is
 * parsed.
 */
const val CONTENT_3 = "<p>刪除IOV會員後，原先可於APP上進行的充、換電資費設定將停止服務，後續請依下列方式進行資費變更。</p>" +
"<p> </p>" +
"<p><b>使用充電服務之車主：</b><br/>後續請於全台經銷商，或官方網站會員中心(<a href=\"https://www.voltride.example/Member\">https://www.voltride.example/Member</a>)進行設定。刪除IOV會員後，使用$99騎省無比資費之車主將停止該資費使用權限，並於次期將資費調整回$399(細節請見資費合約內容)</p>" +
"<p> </p>" +
"<p><b>使用GOGORO NETWORK之換電車主：</b><br/>後續請於GOGORO NETWORK官網(<a href=\"https://www.galmetia.com/tw/galmetia-network/\">https://www.galmetia.com/tw/galmetia-network/</a>)進行設定</p>"

/**
 * Every call parses all eight HTML strings again into new Spanned objects. Legacy mode puts a
 * blank line between paragraphs.
 */
fun buildRuleList(): List<DeleteRuleItem> = listOf(
        DeleteRuleItem(
                R.drawable.svg_delete_rule_1,
                "IOV會員若刪除需自主重新建立",
                HtmlCompat.fromHtml(CONTENT_1, HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_2,
                "APP車端控制功能終止服務",
                HtmlCompat.fromHtml("<p>刪除IOV會員後，所有可透過APP設定或觀看的車輛資訊與控制，包含但不限於音效設定、燈光設定、電能回充、儀錶設定、警示提醒、車輛自檢、車輛軟體版次顯示等功能，將全數停止服務。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_3,
                "終止資費相關服務",
                HtmlCompat.fromHtml(CONTENT_3, HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_4,
                "OTA線上更新終止服務",
                HtmlCompat.fromHtml("<p>部分可使用OTA線上更新服務之車款，於刪除帳號後將無法進行OTA線上更新，後續需返回經銷商進行車輛軟體更新，並可能產生額外安裝費用。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_5,
                "v-go商城終止服務",
                HtmlCompat.fromHtml("<p>帳號刪除後，顧客將無法再次購買商城內銷售商品，且無法透過APP檢視已購入/訂閱中商品之消費狀況。已購入但未開通之商品，於帳號刪除後亦將無法於車輛上開通。商城內訂閱中的商品也將無法取消，並將持續收款，請確保刪除帳號前取消已訂閱的商品。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_6,
                "地圖導覽功能終止",
                HtmlCompat.fromHtml("<p>帳號刪除後，將終止地圖導覽功能，後續銷售、維修據點，以及充/換電站的據點查詢，請參考官網公告內容。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_7,
                "推播服務終止",
                HtmlCompat.fromHtml("<p>未來與VoltRide有關之活動、折扣優惠、提醒通知等將停止推播服務。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        ),
        DeleteRuleItem(
                R.drawable.svg_delete_rule_8,
                "其他註銷帳號連帶影響",
                HtmlCompat.fromHtml("<p>IOV帳號連動星河汽車其他商品與服務，包含但不限於四輪、售服活動等內容，如欲刪除IOV會員，請先確認是否影響到相關項目。</p>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
)
