package galmetia.com.scooterblethd;

/**
 * Results and notifications from the scooter, called on the library's handler thread. res is 1
 * for a good data or settings read, and 0 for a good settings write or command.
 */
public interface IScooterDataCmdCallBack {
    boolean onConnect();

    boolean onDisConnect();

    /** 0 = paired, 1 = failed. */
    boolean onPairRes(int res);

    boolean onScooterCommandRes(int cmd, int res);

    boolean onSetSettingsRes(int cmd, int res);

    boolean onSetSettingsRes(int cmd, int res, SetSettingsResult result);

    /** values[0] is the setting code, the values follow from index 1. */
    boolean onGetSettingsRes(int cmd, int res, long[] values);

    boolean onGetSettingsRes(int cmd, int res, String[] values);

    boolean onScooterDataRes(int cmd, int res, byte[][] data);

    boolean onScooterDataRes(int cmd, int res, String[] data);

    boolean onScooterDataRes(int cmd, int res, long[] data);

    boolean onScooterDataRes(int cmd, int res, byte[] data);

    boolean onNotification(int type, byte[] data);

    boolean onChargerCommandRes(int cmd, int res, String[] data);

    boolean onChargerNotify(int type);
}
