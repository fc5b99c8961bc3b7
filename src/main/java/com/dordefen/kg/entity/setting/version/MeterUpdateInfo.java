package com.dordefen.kg.entity.setting.version;

import com.dordefen.kg.entity.setting.SubVersion;

import java.io.Serializable;

/** One KG meter firmware: its version, what it changes ("\\n" between lines), where to fetch it and its MD5 (hex). */
public class MeterUpdateInfo implements Serializable {
    public String version = "";
    public String update_info = "";
    public String url = "";
    public String md5 = "";

    /**
     * Whether a meter of this version should take this firmware: its firmware (major.minor) is
     * older than this one's. False for an unknown (null or empty) meter version or an unreadable
     * firmware version.
     */
    public boolean needUpdate(MeterVersion meterVersion) {
        if (meterVersion == null || meterVersion.isEmpty()) {
            return false;
        }
        String[] parts = version.split("\\.");
        try {
            SubVersion target = new SubVersion(Integer.parseInt(parts[0].trim()),
                    parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
            return !meterVersion.isNewMeter(target);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
