package com.dordefen.kg.util;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Ties a page's busy indicator to the life of a request. */
public class ProgressUtil {

    /** A screen that shows a busy state while a request runs. */
    public interface Page {
        void onProgressing();

        void onProgressComplete();
    }

    /**
     * Delivers on the main thread; the page is told on subscribe and again when the request ends
     * for any reason (success, error or dispose).
     */
    public static <T> SingleTransformer<T, T> bindProgressing(Page page) {
        return upstream -> upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> page.onProgressing())
                .doFinally(page::onProgressComplete);
    }
}
