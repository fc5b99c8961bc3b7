package com.dordefen.kg.network.entity;

/** One accident report as the service lists it: when, where and the emergency contact told. */
public class AccidentReport {
    public String date = "";
    public String name = "";
    public String phone = "";
    public String address = "";
    public double longitude;
    public double latitude;
}
