package com.dordefen.kg.ui.setting

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

// Re-emits the given value after a 500 ms delay.
val EzCmdDelayFunction: (Int) -> ObservableSource<out Int> = { i: Int -> Observable.just(i).delay(500, TimeUnit.MILLISECONDS) }
