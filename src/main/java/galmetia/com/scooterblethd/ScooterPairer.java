package galmetia.com.scooterblethd;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Bonds the phone with the scooter. startPairing blocks the calling (handler) thread until the
 * bond is made, fails, is stopped through setStopPairing, or times out.
 */
public class ScooterPairer {
    static final long PAIR_TIMEOUT_MS = 30 * 1000;
    /** How long BOND_NONE right after the bond request still counts as bonding not yet begun. */
    static final long BOND_START_MS = 1000;
    private volatile boolean pairing = false;
    private volatile boolean stopPairing = false;

    public boolean isPairing() {
        return pairing;
    }

    public void setStopPairing(boolean stop) {
        this.stopPairing = stop;
    }

    public boolean startPairing(String mac, IScooterDataCmdCallBack callback) {
        pairing = true;
        stopPairing = false;
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                return true;
            }
            if (!device.createBond()) {
                Logger.error("Pairer createBond failed " + mac);
                return false;
            }
            long start = System.currentTimeMillis();
            long deadline = start + PAIR_TIMEOUT_MS;
            boolean bondingSeen = false;
            while (!stopPairing && System.currentTimeMillis() < deadline) {
                int state = device.getBondState();
                if (state == BluetoothDevice.BOND_BONDED) {
                    return true;
                }
                if (state == BluetoothDevice.BOND_BONDING) {
                    bondingSeen = true;
                }
                // A refusal quicker than one poll shows no BONDING, so after the start window
                // BOND_NONE is a refusal even then.
                if (state == BluetoothDevice.BOND_NONE
                        && (bondingSeen || System.currentTimeMillis() - start > BOND_START_MS)) {
                    Logger.error("Pairer bond refused " + mac);
                    return false;
                }
                Thread.sleep(100);
            }
            Logger.warn("Pairer stopped or timed out, stop=" + stopPairing);
            BluetoothHelper.cancelBond(mac);
            return false;
        } catch (Exception e) {
            Logger.error("Pairer startPairing:" + e + "," + Logger.stackTraceToString(e));
            return false;
        } finally {
            pairing = false;
            stopPairing = false;
        }
    }
}
