/*
 * Exercises the meter Bluetooth link in Robolectric without the app's services. Each test points
 * KGBleScanner at MeterStandInClient through a system property, registers a meter, scans, connects
 * with KGBleConnector and then works through one sender's subjects. Commands go into writeCommands
 * and their replies are matched on readCommands, while raw indications are watched on readsBytes.
 * Setup and teardown undo the property and the open connection so that no meter or link carries
 * into the next test. The last test checks frame parsing alone, with no link at all.
 */
package com.dordefen.kg.ble

import org.robolectric.RuntimeEnvironment
import io.reactivex.observers.BaseTestConsumer
import com.dordefen.kg.ble.ez2.EZ2BleCmdSender
import com.dordefen.kg.ble.ez2.EZ2CmdTable
import com.dordefen.kg.ble.kg.KGBleConstants.KGBLEState
import com.dordefen.kg.ble.kg.KGBleConstants.KGMeterBindState
import com.dordefen.kg.ble.kg.connect.KGBleCmdSender
import com.dordefen.kg.ble.kg.connect.KGBleConnector
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable
import com.dordefen.kg.ble.kg.kgcmd.KGCommand
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError
import com.dordefen.kg.ble.kg.kgcmd.KGFakeResponseCommand
import com.dordefen.kg.ble.kg.kgcmd.KGIndicateEvent
import com.dordefen.kg.ble.kg.kgcmd.KGResponseCommand
import com.dordefen.kg.ble.kg.scan.KGBleScanner
import com.dordefen.kg.entity.info.ez2.EZ2Info
import com.dordefen.kg.util.ByteUtils
import com.dordefen.kg.util.KGUtils
import com.polidea.rxandroidble2.RxBleClient
import io.reactivex.disposables.Disposable
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.meter.Ez2MeterStandIn
import stubs.meter.KgMeterStandIn
import stubs.meter.MeterStandIn
import stubs.meter.MeterStandInClient
import java.util.concurrent.TimeUnit

/** The KG/EZ2 link pieces (scanner, connector, command channel, frames) against meter stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MeterLinkTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the connect subscription opened by link() so unplug can end it; it stays null in tests
     * that never link.
     */
    private var connection: Disposable? = null

    @Before
    fun plugStandIn() {
        // Points the scanner at MeterStandInClient by class name, then empties the client's shared
        // meter list so a meter added by an earlier test is not found again.
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient::class.java.name)
        MeterStandInClient.get().clear()
    }

    @After
    fun unplug() {
        // Disposing ends the link that link() left open; tests that never linked skip it through
        // the null check.
        connection?.dispose()
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY)
    }

    /** Scan through the app's client setting, then connect; returns the scan's bind state. */
    private fun link(meter: MeterStandIn, sender: KGBleCmdSender, storedCode: String): KGMeterBindState {
        // The meter must be registered before scanning, because only the scan's first result is
        // taken.
        MeterStandInClient.get().add(meter)
        // The same call with 0L also prepares the sender in
        // j32_commandWrittenWhileLinkDownFailsAtOnce, where no link follows.
        sender.initSubject(0L)
        val found = KGBleScanner().scanDevices(context, RxBleClient.create(context)).blockingFirst()
        assertEquals(meter.mac, found.getMac())
        val states = TestObserver<KGBLEState>()
        // connect emits link states; awaitCount(1) followed by assertValuesOnly requires the first
        // state to be CONNECTION_READY, with no error or completion before it.
        KGBleConnector(sender).connect(found).subscribe(states)
        connection = states
        states.awaitCount(1)
        states.assertValuesOnly(KGBLEState.CONNECTION_READY)
        // For example, a meter with bindCode 1,2,3,4 checked against "01020304" gives
        // BIND_ALREADY, a different code gives NEED_UNBIND, and a meter with no bind code gives
        // NEED_BIND.
        return found.getAdvertiserResult()!!.checkBindState(storedCode)
    }

    private fun ask(sender: KGBleCmdSender, command: KGCommand): KGResponseCommand {
        // Subscribes to replies before writing so that a fast answer is not missed; the filter
        // keeps replies that compare equal to the command under KGCommand's equals.
        val reply = sender.readCommands.filter { it == command }.take(1).test()
        sender.writeCommands.onNext(command)
        // Polls every 10 ms for up to 6000 ms; single() fails the test when no reply came, so a
        // failure reply after retries has to arrive inside that window.
        reply.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 6000)
        return reply.values().single()
    }

    private fun events(sender: KGBleCmdSender, kind: KGIndicateEvent) =
        sender.readsBytes.filter { KGIndicateEvent.fromIndicate(it) == kind }.map { kind to it }.test()

    @Test
    fun j31_kgLinkAcceptsByBindStateReadsBindPinAndVersion() {
        val meter = KgMeterStandIn("AA:00:00:00:00:01").apply { bindCode = byteArrayOf(1, 2, 3, 4) }
        val sender = KGBleCmdSender()
        val events = events(sender, KGIndicateEvent.BIND_PIN)
        assertEquals(KGMeterBindState.BIND_ALREADY, link(meter, sender, "01020304"))
        // A second scan of the same meter, checked with a code it does not hold, must ask for
        // unbinding.
        assertEquals(KGMeterBindState.NEED_UNBIND, KGBleScanner().scanDevices(context, RxBleClient.create(context))
            .blockingFirst().getAdvertiserResult()!!.checkBindState("09090909"))

        events.awaitCount(1)
        assertEquals(KGIndicateEvent.BIND_PIN, events.values()[0].first)
        // The bind pin indication carries the meter's bind code, so its data in hex matches the
        // stored code.
        assertEquals("01020304", ByteUtils.bytesToHex(KGIndicateEvent.fromIndicate(events.values()[0].second)!!.data))

        val first = ask(sender, KGCmdTable.VERSION.asRead()).data
        // Two reads of VERSION must return the same bytes.
        assertArrayEquals(first, ask(sender, KGCmdTable.VERSION.asRead()).data)

        // The group reply is parsed into the shared KG info; the values asserted below come from
        // KgMeterStandIn's group answer.
        val info = KGUtils.getKGInfo().updateFromCommand(ask(sender, KGCmdTable.GROUP_CMD.asRead()))
        assertEquals(1234.5f, info.mileage.total, 0.01f)
        assertEquals(80, info.battery.power)
        assertEquals(32, info.tire.frontPressure)
        assertFalse(info.isLockOn)
    }

    @Test
    fun j31_unboundMeterNeedsBinding() {
        assertEquals(KGMeterBindState.NEED_BIND, link(KgMeterStandIn("AA:00:00:00:00:02"), KGBleCmdSender(), "01020304"))
    }

    @Test
    fun j32_commandsAreAnsweredOrFailAfterRetries() {
        val meter = KgMeterStandIn("AA:00:00:00:00:03")
        val sender = KGBleCmdSender()
        // An empty stored code is passed because this test does not look at the bind state.
        link(meter, sender, "")
        assertFalse(ask(sender, KGCmdTable.LOCK.asWrite(1)).isError)
        assertTrue(meter.locked)

        // With answering off, the sender resends the command until its retries run out and then
        // emits a KGFakeResponseCommand marked NOT_RESPONSE.
        meter.answering = false
        val reply = ask(sender, KGCmdTable.FLASH_LIGHT.asWrite(1))
        assertTrue(reply is KGFakeResponseCommand<*, *>)
        assertEquals(KGCommandError.NOT_RESPONSE, reply.error)
        // Counts the received frames whose byte 1 matches FLASH_LIGHT's control ID: the first send
        // plus one per retry, so a MAX_RETRY of 2 would mean 3 frames.
        assertEquals(1 + KGBleCmdSender.MAX_RETRY, meter.received.count { it[1] == KGCmdTable.FLASH_LIGHT.controlID[1] })

        meter.answering = true
        // After answering resumes, the lock written earlier in this test is still on, so the read
        // returns 1.
        assertArrayEquals(byteArrayOf(1), ask(sender, KGCmdTable.LOCK.asRead()).data)
    }

    @Test
    fun j32_commandWrittenWhileLinkDownFailsAtOnce() {
        val sender = KGBleCmdSender().apply { initSubject(0L) }
        // With no connection, a written command fails with NOT_RESPONSE within ask's wait.
        assertEquals(KGCommandError.NOT_RESPONSE, ask(sender, KGCmdTable.LOCK.asRead()).error)
    }

    @Test
    fun j33_ez2WriteAcksSafeModeSleepAndOta() {
        val meter = Ez2MeterStandIn("AA:00:00:00:00:04").apply { safeMode = true; locked = true }
        val sender = EZ2BleCmdSender()
        link(meter, sender, "")
        assertFalse(ask(sender, EZ2CmdTable.SOUND_MUTE.asWrite(1)).isError)
        assertFalse(ask(sender, EZ2CmdTable.RESCUE_PASSWORD.asWrite(byteArrayOf(0, 1, 1, 2, 3, 4))).isError)
        assertFalse(ask(sender, EZ2CmdTable.OTA_ORDER.asWrite(byteArrayOf(3, 15))).isError)
        // OTA_ORDER reads back the bytes just written to it.
        assertArrayEquals(byteArrayOf(3, 15), ask(sender, EZ2CmdTable.OTA_ORDER.asRead()).data)

        val group = ask(sender, EZ2CmdTable.GROUP_ALL.asRead())
        assertEquals(88, group.data.size)
        val info = EZ2Info().updateFromCommand(group)
        assertTrue(info.isSafe)
        assertTrue(info.isLockOn)
        assertEquals(1234.5f, info.mileage.total, 0.01f)

        // Subscribes before OTA_START is written, since the meter may send the OTA notification
        // right after acknowledging it.
        val events = events(sender, KGIndicateEvent.NOTIFY_OTA)
        ask(sender, EZ2CmdTable.OTA_START.asWrite(1))
        events.awaitCount(1)
        assertEquals(KGIndicateEvent.NOTIFY_OTA, events.values()[0].first)

        meter.sleeping = true
        // While the meter sleeps, a group read fails with the sleep error instead of returning
        // data.
        assertEquals(KGCommandError.NOT_AVAILABLE_DURING_SLEEPING_EZ2, ask(sender, EZ2CmdTable.GROUP_ALL.asRead()).error)
    }

    @Test
    fun frameErrors() {
        val good = KGCmdTable.LOCK.asWrite(1).toFrame()
        // Dropping the last byte fails the frame check, and the parsed command is left with an
        // empty control ID.
        val badLength = KGResponseCommand(good.copyOf(good.size - 1))
        assertEquals(KGCommandError.FRAME_ERROR, badLength.error)
        assertEquals(0, badLength.controlID.size)
        // Changing byte 3 of a valid frame must also give FRAME_ERROR.
        val badSum = good.clone().also { it[3] = 9 }
        assertEquals(KGCommandError.FRAME_ERROR, KGResponseCommand(badSum).error)
        // An indication frame whose byte 1 is overwritten with 3 is not recognised, so
        // fromIndicate returns null.
        assertEquals(null, KGIndicateEvent.fromIndicate(KGIndicateEvent.STALLED.toFrame(ByteArray(0)).also { it[1] = 3 }))

    }
}
