package com.dordefen.kg.ui.other.emu

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.ez2.EZ2Meter
import com.dordefen.kg.ble.ez2.Ez2BleService
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.config.KGPreference
import com.dordefen.kg.network.client.KGClientCreator
import com.dordefen.kg.network.client.StoreApiClient
import com.dordefen.kg.network.entity.store.StoreItemResponse
import com.dordefen.kg.ui.other.ButtonContent
import com.dordefen.kg.ui.other.OthersTestBase
import com.dordefen.kg.ui.other.contract.ContractPaymentActivity
import com.dordefen.kg.util.KGUtils
import com.dordefen.kg.util.SSOUtils
import com.dordefen.kg.view.dialog.EmuBuyConfirmDialog
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.meter.Ez2MeterStandIn
import stubs.meter.MeterStandInClient
import stubs.server.KgServer
import java.io.File

/** J101-J105: the EZ2 EMU store (list, buy, link, cancel, history) from the others tab, against the stand-in server and EZ2 meter. */
class EmuStoreEz2Test : OthersTestBase() {
    /**
     * Set by linkEz2Meter; tests write its emuSlots to stage a link and read them to check what
     * the app wrote.
     */
    private lateinit var meter: Ez2MeterStandIn
    /**
     * Stays null when a test never links a meter, which is why unplug uses a safe call.
     */
    private var service: ServiceController<Ez2BleService>? = null
    /**
     * A getter, so each use builds a new client instead of holding one created before linkEz2Meter
     * restarts the server.
     */
    private val store get() = StoreApiClient(KGClientCreator.getNormalClient())

    /**
     * The seeded member's EZ2 scooter (DCU A240), its meter linked. With [card], the server starts
     * from a seed that has a card bound for that scooter (the card page binds none).
     */
    private fun linkEz2Meter(card: Boolean) {
        // The card run stops the server, adds one payer row for EZR3001 to the seed and starts the
        // server again from a temp copy of that seed.
        if (card) {
            KgServer.stop()
            val seed = JsonParser.parseString(File("stubs/data/seed.json").readText()).asJsonObject
            seed.add("payers", JsonParser.parseString("""[{"MdNO": "EZR3001", "Mobile": "0912345678", "Type": "1", "PayMobile": "0912345678",
                "PayEmail": "ming@example.com", "PayName": "Ming Wang", "PayID": "", "Carrier": "", "CardLast4": "4242"}]"""))
            val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
            // kg.seed points the new server at the edited seed and is cleared once start returns;
            // port 0 lets the server take any free port, so its base URL has to be handed to
            // KGClientCreator.SERVER again.
            System.setProperty("kg.seed", file.path)
            server = KgServer.start(0)
            System.clearProperty("kg.seed")
            System.setProperty(KGClientCreator.SERVER, server.baseUrl())
        }
        phoneReady()
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
        signIn("0912345678", "abc12345")
        val scooter = SSOUtils.getScooters(app).first { it.isEZ2Meter() }
        SSOUtils.saveChooseScooter(scooter)
        meter = Ez2MeterStandIn(scooter.ecu_mac)
        meter.bindCode = byteArrayOf(1, 2, 3, 4)
        // The string stored under the VIN spells the meter's bindCode bytes 1, 2, 3, 4 as hex
        // pairs.
        KGPreference.writeString(app, scooter.vin, "01020304")
        MeterStandInClient.get().add(meter)
        // checkServiceSource only requests a service; Robolectric records that start intent, and
        // the test builds and starts Ez2BleService from it.
        EZ2Meter().checkServiceSource()
        val intent: Intent = shadowOf(app as android.app.Application).nextStartedService
        service = Robolectric.buildService(Ez2BleService::class.java, intent).create().startCommand(0, 1)
        // Commands are sent only after the link reaches VERSION_CHECKED.
        waitUntil("the EZ2 link") { EZ2Meter().currentState() == KGBLEState.VERSION_CHECKED }
        // Subscribing before the write keeps the GROUP_SETTING reply from being missed, and
        // take(1) ends the subscription after the first reply.
        val reply = EZ2Meter().readObservable().filter { it.isControlIDEqual(EZ2CmdTable.GROUP_SETTING) }.take(1).test()
        EZ2Meter().writeSubject().onNext(EZ2CmdTable.GROUP_SETTING.asRead())
        waitUntil("GROUP_SETTING") { reply.valueCount() == 1 }
        // The reply goes into the EZ2 settings the same way the app's own reads do, so the screens
        // opened later see the meter's state.
        KGUtils.getEz2Setting().updateFromCommand(reply.values()[0])
    }

    @After
    fun unplug() {
        service?.destroy()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /**
     * Buys through the API, not through the screen, and fails unless the server reports isBuy 1.
     */
    private fun buy(itemId: String) =
        assertEquals(1, store.buyEmuStoreItem("EZR3001", "0912345678", itemId).blockingGet().data!!.isBuy)

    private fun open(): EmuStoreEz2ListActivity {
        // MainActivity's others tab, its EMU store button (EZ2 meter)
        val activity = open(ButtonContent.BUTTON_EMU_STORE, EmuStoreEz2ListActivity::class.java)
        // The two lists hold three items in all; they load asynchronously, so the test waits for
        // the total instead of checking once.
        waitUntil("the store's items") { activity.viewModel.hasAdapter.itemCount + activity.viewModel.noneAdapter.itemCount == 3 }
        return activity
    }

    /** The row of this item in the owned or the not-owned list, laid out. */
    private fun row(activity: EmuStoreEz2ListActivity, itemId: String): View {
        // An item found in the owned adapter uses list_has; any other item is looked up in the
        // not-owned adapter.
        val owned = activity.viewModel.hasAdapter.data.indexOfFirst { it.source.itemID == itemId }
        val list = if (owned >= 0) activity.findViewById<RecyclerView>(R.id.list_has)
            else (activity.findViewById<View>(R.id.tv_none_label).parent as ViewGroup).getChildAt(3) as RecyclerView
        val index = if (owned >= 0) owned else activity.viewModel.noneAdapter.data.indexOfFirst { it.source.itemID == itemId }
        // Measuring, then laying out at a tall height, makes the RecyclerView bind every row; an
        // unbound position would give a null view holder.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun status(activity: EmuStoreEz2ListActivity, itemId: String) = row(activity, itemId).findViewById<TextView>(R.id.tv_status).text.toString()

    /** The shown alert of this title (a progress dialog may have opened after it). */
    private fun dialog(title: String): AlertDialog {
        // lastOrNull takes the newest alert that is still showing with this title, which skips
        // dismissed alerts and any progress dialog.
        fun find() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title }
        waitUntil("the dialog $title") { find() != null }
        return find()!!
    }

    private fun ok(title: String) = click(dialog(title).getButton(DialogInterface.BUTTON_POSITIVE))

    @Test
    fun j101_ownedAndNotOwnedItemsWithTheirLinkOnTheMeter() {
        linkEz2Meter(card = true)
        buy("EMU-SPORT")
        buy("EMU-CRUISE")
        // Slot 1 gets the same bytes that j103 expects the app to write when linking, so EMU-SPORT
        // starts linked and EMU-CRUISE starts not linked.
        meter.emuSlots[1] = byteArrayOf(1, 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte())
        val activity = open()
        assertEquals(2, activity.viewModel.hasAdapter.itemCount)
        waitUntil("the link status") { status(activity, "EMU-SPORT") == "已開通" && status(activity, "EMU-CRUISE") == "未開通" }
        // Two of the three items are owned, so the owned label ends in (2/3).
        assertTrue(activity.viewModel.hasLabel.get()!!.endsWith("(2/3)"))
    }

    @Test
    fun j102_buyWithoutACardAsksToBindOne() {
        linkEz2Meter(card = false)
        val activity = open()
        click(row(activity, "EMU-SPORT").findViewById(R.id.tv_action))
        ok("信用卡尚未綁定")
        // Confirming the no-card alert leads to ContractPaymentActivity, and nothing is bought:
        // the item's allow stays "0" on the server.
        assertEquals(ContractPaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("0", store.fetchEmuStoreItem("EZR3001", "0912345678").blockingGet().data!!.first { it.itemID == "EMU-SPORT" }.allow)
    }

    @Test
    fun j102_buyWithABoundCard() {
        linkEz2Meter(card = true)
        val activity = open()
        click(row(activity, "EMU-SOUND").findViewById(R.id.tv_action))
        waitUntil("the buy confirmation") { activity.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val confirm = activity.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        val buy = confirm.dialog!!.findViewById<View>(R.id.text_view_action)
        // The buy button stays disabled until the agreement box is ticked.
        assertFalse(buy.isEnabled)
        val agree = confirm.dialog!!.findViewById<View>(R.id.cb1)
        assertTrue(agree.isShown)
        click(agree)
        assertTrue(buy.isEnabled)
        click(buy)
        ok("購買成功")
        waitUntil("the item owned") { activity.viewModel.hasAdapter.data.any { it.source.itemID == "EMU-SOUND" } }
    }

    @Test
    fun j102_buyAgainAfterTheScreenTurnedWithTheConfirmationOpen() {
        linkEz2Meter(card = true)
        val tab = othersTab()
        click(button(tab, ButtonContent.BUTTON_EMU_STORE))
        // Built from the tab's start intent instead of through open(), so the controller can later
        // recreate the activity.
        val screen = Robolectric.buildActivity(EmuStoreEz2ListActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup()
        fun confirm() = screen.get().supportFragmentManager.fragments.firstOrNull { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment?
        fun tapBuy() {
            waitUntil("the store's items") { screen.get().viewModel.hasAdapter.itemCount + screen.get().viewModel.noneAdapter.itemCount == 3 }
            click(row(screen.get(), "EMU-SOUND").findViewById(R.id.tv_action))
            waitUntil("the buy confirmation") { confirm() != null }
        }
        tapBuy()
        // Recreation stands for the screen turning while the confirmation is open; the second tap
        // must bring up a confirmation that still completes the purchase.
        screen.recreate()
        tapBuy()
        click(confirm()!!.dialog!!.findViewById(R.id.cb1))
        click(confirm()!!.dialog!!.findViewById(R.id.text_view_action))
        ok("購買成功")
    }

    @Test
    fun j102_agreementWithoutALinkOpensNothing() {
        // A bare activity is enough to host the dialog, and the item carries only agreeDesc1, with
        // no link for tv1 to open.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        EmuBuyConfirmDialog.showDialog(activity.supportFragmentManager, StoreItemResponse(agreeDesc1 = "Purchase terms"),
            object : EmuBuyConfirmDialog.OnConfirmListener { override fun onConfirm() {} })
        ShadowLooper.idleMainLooper()
        val confirm = activity.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        click(confirm.dialog!!.findViewById(R.id.tv1))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun j103_linkAnItemOnTheMeter() {
        linkEz2Meter(card = true)
        buy("EMU-SPORT")
        val activity = open()
        waitUntil("the item not linked") { status(activity, "EMU-SPORT") == "未開通" }
        // The row's click target is the icon's parent, not tv_action.
        click(row(activity, "EMU-SPORT").findViewById<View>(R.id.image_view_icon).parent as View)
        ok("商品功能開啟")
        ok("商品開啟成功")
        // After both confirmations, slot 1 holds a first byte of 1 followed by six 0xAA bytes.
        assertEquals(listOf<Byte>(1, -86, -86, -86, -86, -86, -86), meter.emuSlots[1].toList())
        waitUntil("the item linked") { status(activity, "EMU-SPORT") == "已開通" }
    }

    @Test
    fun j104_cancelASubscription() {
        linkEz2Meter(card = true)
        buy("EMU-SPORT")
        meter.emuSlots[1] = byteArrayOf(1, 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte(), 0xAA.toByte())
        val activity = open()
        waitUntil("the cancel action") { row(activity, "EMU-SPORT").findViewById<TextView>(R.id.tv_action).text == "取消方案" }
        click(row(activity, "EMU-SPORT").findViewById(R.id.tv_action))
        // Dismissing with the negative button must leave completeProgram at "0" on the server.
        click(dialog("取消月租方案").getButton(DialogInterface.BUTTON_NEGATIVE))
        assertEquals("0", store.getMallItem("EZR3001", "EMU-SPORT").blockingGet().data!!.completeProgram)
        click(row(activity, "EMU-SPORT").findViewById(R.id.tv_action))
        // The second attempt goes through both confirmations.
        ok("取消月租方案")
        ok("確認取消方案")
        val due = { store.getMallItem("EZR3001", "EMU-SPORT").blockingGet().data!!.recordDueDate!! }
        // The wait ends when both results of the cancel are in: the second byte of slot 1 is no
        // longer 0xAA, and the server reports a due date.
        waitUntil("the end time on the meter and the server") { meter.emuSlots[1][1] != 0xAA.toByte() && due().isNotEmpty() }
        assertEquals(1, meter.emuSlots[1][0].toInt())
        // The first byte stays 1, and characters 2 to 3 of the server's due date, read as a
        // number, must equal the second byte of the slot.
        assertEquals(due().substring(2, 4).toInt(), meter.emuSlots[1][1].toInt())
    }

    @Test
    fun j105_paymentHistory() {
        linkEz2Meter(card = true)
        buy("EMU-CRUISE")
        val activity = open()
        click(activity.findViewById(R.id.iv_pay_history))
        // Built from the intent that the history icon started.
        val history = Robolectric.buildActivity(EmuStoreEz2HistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.list)
        waitUntil("the history row") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        val names = mutableListOf<String>()
        // Collects the text of every TextView under the row, depth first, because the check
        // matches texts rather than view ids.
        fun texts(v: View) { if (v is TextView) names.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i)) }
        texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // The bought item's name and the paid status must both appear; names serves as the failure
        // message.
        assertTrue(names.toString(), names.contains("Cruise control") && names.contains("已繳付"))
    }
}
