/*
 * Feeds hand-built EZResponseCmd replies into an EZInfo and into a HashMap keyed by EZCmd. It
 * checks three things: the lock flag, how a batch of notified errors is split into return and hint
 * warnings, and which stored command a reply matches as a map key.
 */
package com.dordefen.kg.entity.info.ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordefen.kg.ble.ez.ezcmd.EZCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZResponseCmd;
import com.dordefen.kg.ble.ez.ezcmd.EZSettingCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** EZ replies as the app takes them in: the scooter info and the sender's table of pending commands. */
@RunWith(RobolectricTestRunner.class)
public class EZInfoTest {
    @Test
    public void infoFollowsRepliesAndSplitsNotifiedErrors() {
        EZInfo info = new EZInfo();
        // A reply with value 1 leaves the scooter unlocked and value 2 locks it; the unanswered
        // reply between them changes nothing.
        info.updateFromCommand(new EZResponseCmd(EZCmd.Type.INFO, 1005, 1));
        assertFalse(info.isLock());
        info.updateFromCommand(new EZResponseCmd(EZCmd.Type.INFO, 1005, true, false)); // unanswered
        assertFalse(info.isLock());
        info.updateFromCommand(new EZResponseCmd(EZCmd.Type.INFO, 1005, 2));
        assertTrue(info.isLock());

        // 168 triples as EZBleService publishes them under 99999: type and code as signed bytes
        info.updateFromCommand(new EZResponseCmd(EZCmd.Type.INFO, 99999, new String[]{
                "{\"Type\":17,\"Code\":2,\"Timestamp\":1000}",
                "{\"Type\":-75,\"Code\":-45,\"Timestamp\":3000}",
                "{\"Type\":39,\"Code\":5,\"Timestamp\":2000}"}));
        // Of the three entries only the Type 39 (0x27) one becomes a return warning, and the other
        // two become hints. The first hint is the Timestamp 3000 entry, whose Code -45 reads back
        // unsigned as 0xD3.
        assertTrue(info.getWarns().hasReturnWarning());
        assertEquals(1, info.getWarns().getReturnWarning().size());
        assertEquals(0x27, ((WarningItem) info.getWarns().getFirstReturn()).getType());
        assertEquals(0xD3, info.getWarns().getHintWarning().get(0).getCode());
        assertEquals(2, info.getWarns().getHintWarning().size());
    }

    @Test
    public void aReplyClearsTheCommandItAnswers() {
        Map<EZCmd, Long> pending = new HashMap<>();
        pending.put(EZSettingCmd.SETTING_RECHARGE.asWrite(90), 1L);
        pending.put(EZSettingCmd.SETTING_RECHARGE, 2L);
        // Removal goes through EZCmd equality and hashing, so each of the two replies takes out
        // exactly one of the two stored commands.
        pending.remove(new EZResponseCmd(EZCmd.Type.SETTING, 2012, false, true));
        assertEquals(1, pending.size());
        pending.remove(new EZResponseCmd(EZCmd.Type.SETTING, 2012, 90));
        assertTrue(pending.isEmpty());
        // A reply with both flags false still counts as the same control as the plain recharge
        // setting command.
        assertTrue(new EZResponseCmd(EZCmd.Type.SETTING, 2012, false, false).isControlIDEqual(EZSettingCmd.SETTING_RECHARGE));
    }
}
