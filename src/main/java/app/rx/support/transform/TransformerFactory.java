package app.rx.support.transform;

import io.reactivex.Observable;
import io.reactivex.SingleTransformer;

/**
 * Binds a Single to a lifecycle: it is cancelled at the lifecycle's first event.
 */
public class TransformerFactory {

    public static <T> SingleTransformer<T, T> create(Observable<?> lifecycle) {
        return upstream -> upstream.takeUntil(lifecycle.firstOrError());
    }
}
