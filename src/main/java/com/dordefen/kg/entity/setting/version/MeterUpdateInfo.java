package com.dordefen.kg.entity.setting.version;

import java.io.Serializable;

/** One KG meter firmware: its version, what it changes ("\\n" between lines), where to fetch it and its MD5 (hex). */
public class MeterUpdateInfo implements Serializable {
    public String version = "";
    public String update_info = "";
    public String url = "";
    public String md5 = "";
}
