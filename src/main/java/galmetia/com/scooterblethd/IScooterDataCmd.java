package galmetia.com.scooterblethd;

/**
 * The library's command surface: set up, start and stop the phone-side GATT server, pair, and
 * send commands to the scooter. Replies arrive through {@link IScooterDataCmdCallBack}.
 */
public interface IScooterDataCmd {
    boolean setup(String scooterMac, IScooterDataCmdCallBack callback, String bleDeviceName);

    boolean isPaired();

    boolean startBle();

    boolean stopBle();

    boolean releaseAll();

    boolean isBleStart();

    boolean isScooterConnected();

    boolean doPair();

    boolean unPair();

    boolean doChargerCommand(int cmd, String[] param);

    boolean stopRenewChargerToken();

    boolean getScooterData(int cmd);

    boolean setScooterChangeKey(int cmd, byte[] token, byte[] key);

    boolean setupKeyDevice(byte[] key);

    boolean unlock();

    boolean lock();

    boolean lockWithHandlebarLock();

    boolean resetProximity();

    boolean openTrunk();

    boolean findMyScooter();

    boolean getSettings(int cmd);

    boolean setSettings(int cmd, long value);

    boolean setSettings(int cmd, byte[] value);

    boolean setSettings(int cmd, long[] values);

    boolean setSettings(int cmd, SetSettingsParameter[] parts);

    String getVersionName();
}
