package com.dordefen.kg.ui;

/** A MainActivity page that follows the chosen scooter's meter type. */
public interface MeterChangeListener {
    void onMeterTypeChange(int meterType);
}
