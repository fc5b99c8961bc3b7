package com.dordefen.kg.util

import androidx.lifecycle.MutableLiveData

/** Values read from the meter that other parts of the app wait for. */
object GlobalLiveData {
    /** (VIN, DCU version) of the EZ2 meter last read; set on the main thread. */
    val ez2Version = MutableLiveData<Pair<String?, String?>?>()
}
