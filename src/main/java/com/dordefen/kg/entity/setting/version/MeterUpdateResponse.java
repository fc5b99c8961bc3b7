package com.dordefen.kg.entity.setting.version;

/** The KG meter firmware on offer (data of ApiClient.fetchFWUpdateVersion). */
public class MeterUpdateResponse {
    public MeterUpdateInfo payInfo;
    public String update_info = "";
}
