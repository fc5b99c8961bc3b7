/*
 * Wraps an index in an Observable that emits that same index once, after a 1000 millisecond delay.
 */
package com.dordefen.kg.ui.index

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

object AskEzCmdDelay: (Int) -> ObservableSource<Int> {

    override fun invoke(index: Int): ObservableSource<Int> {
        return Observable.just(index).delay(1000, TimeUnit.MILLISECONDS)
    }

}
