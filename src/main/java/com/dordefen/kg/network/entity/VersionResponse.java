package com.dordefen.kg.network.entity;

/** Firmware versions of a scooter's units: running now, free upgrade and paid upgrade. */
public class VersionResponse {
    public String DCU_NOW = "";
    public String DCU_FREE = "";
    public String MCU_NOW = "";
    public String MCU_FREE = "";
    public String MCU_PAY = "";
    public String BCM_NOW = "";
    public String BCM_FREE = "";
    public String BCM_PAY = "";
    public String BMS_NOW = "";
    public String BMS_FREE = "";
    public String BMS_PAY = "";
    public String TPMS_NOW = "";
    public String TPMS_FREE = "";
    public String TPMS_PAY = "";
}
