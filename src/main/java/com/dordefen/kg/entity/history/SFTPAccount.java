package com.dordefen.kg.entity.history;

/** The account of an SFTP server: the meter's Wi-Fi side that holds its DVR clips. */
public class SFTPAccount {
    /** The meter's SFTP account for the sounds, pictures and firmware the app uploads (SoundCutActivity, SettingTableCutActivity, MeterUpdateViewModel). */
    public static final SFTPAccount THEME = new SFTPAccount("192.168.100.1", "app", "SFTP_PASSWORD");

    private final String hostName;
    private final String userName;
    private final String password;

    public SFTPAccount(String hostName, String userName, String password) {
        this.hostName = hostName;
        this.userName = userName;
        this.password = password;
    }

    public String getHostName() {
        return hostName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
