/*
 * Static helpers around the default Bluetooth adapter: checking whether an address is bonded,
 * removing or cancelling a bond through methods looked up by reflection on the device object, and
 * checking whether Bluetooth is off. Every method except isBluetoothOff catches its exceptions and
 * logs them instead of throwing, so on failure callers get false or nothing happens.
 */
package galmetia.com.scooterblethd;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class BluetoothHelper {
    /**
     *
     * 傳回設備是否已配對.
     */
    protected static boolean isPaired(String mac) {
        // Stays false unless the bonded-set scan or the device's bond state says otherwise, and is
        // also what is returned after an exception is caught.
        boolean flagIsPair = false;
        try {
            if (mac == null) {
                Logger.warn("[BTHelper]:isPaired: mac is null");
                return flagIsPair;
            }

            // An empty address is turned away before it can reach getRemoteDevice.
            if (mac.length() <=0 ) {
                Logger.warn("[BTHelper]:isPaired: mac len is 0");
                return flagIsPair;
            }

            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null) {
                Logger.warn("[BTHelper]:isPaired: ba is null");
                return flagIsPair;
            }

            // 取得已配對過的BLE設備.
            Set<BluetoothDevice> bondedDevices = ba.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice bd : bondedDevices) {
                    String addr = bd.getAddress();
                    // The comparison ignores case, so addresses that differ only in letter case
                    // still match.
                    if (mac.equalsIgnoreCase(addr)) {
                        Logger.debug("[BTHelper]:isPaired: true:" + mac);
                        return true;
                    }
                }
            }

            // Fallback when the address is not in the bonded set: the device object is asked for
            // its bond state directly, and only BOND_BONDED counts as paired.
            BluetoothDevice remoteDevice = ba.getRemoteDevice(mac);
            int bondState = remoteDevice.getBondState();
            flagIsPair = (bondState == BluetoothDevice.BOND_BONDED);
            Logger.warn("[BTHelper]:isPaired: bond state:" + bondState + "," + flagIsPair);
        } catch (Exception e) {
            Logger.error("[BTHelper]:isPaired:" + mac);
            Logger.error("[BTHelper]:isPaired:" + e + "," + Logger.stackTraceToString(e));
        }
        return flagIsPair;
    }

    /**
     * 同 removeBond()  斷開連接
     */
    protected static void removeBond(BluetoothDevice bd){
        try {
            Logger.debug("[BTHelper] removeBond mac=" + bd.getAddress());
            // removeBond is looked up by name at runtime; any failure, including a missing method,
            // ends in the catch and is only logged.
            bd.getClass().getMethod("removeBond").invoke(bd);
        } catch (Exception e) {
            Logger.error("[BTHelper]:removeBond: bd=" + bd);
            Logger.error("[BTHelper]:removeBond:" + e + "," + Logger.stackTraceToString(e));
        }
    }

    /**
     * 同 removeBond()  斷開連接
     */
    protected static void removeBondByAddress(String macAddress) {
        try {
            // A null adapter or an address getRemoteDevice cannot parse throws here and is logged
            // by the catch.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            Logger.error("[BTHelper]:removeBond:" + macAddress);
            Logger.error("[BTHelper]:removeBond:" + e + "," + Logger.stackTraceToString(e));
        } catch (Error e) {
            Logger.error("[BTHelper]:removeBond:" + macAddress);
            Logger.error("[BTHelper]:removeBond:" + e + "," + Logger.stackTraceToString(e));
        }
    }

    /**
     * Cancels a bonding process in progress.
     */
    protected static void cancelBond(String macAddress) {
        try {
            Logger.debug("[BTHelper] cancelBond mac=" + macAddress);
            // Hidden method, called via reflection
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            device.getClass().getMethod("cancelBondProcess").invoke(device);
        } catch (Exception e) {
            // Failures go out as warnings, which Logger drops when debug logging is disabled.
            Logger.warn("[BTHelper] cancelBond fail. " + e + "," + Logger.stackTraceToString(e));
        }
    }

    /**
     * 檢查是否開Bluetooth
     */
    public static boolean isBluetoothOff(){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter is reported as having Bluetooth off.
        if (adapter == null) {
            return true;
        }
        boolean off = adapter.isEnabled() == false;
        return  off;
    }
}
