package app.wifi.core.survey.engine;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits once; delayed by the speed-test screen, it marks the end of the test.
 */
public final class SpeedTestSource implements SingleOnSubscribe<Integer> {
    public static final SpeedTestSource INSTANCE = new SpeedTestSource();

    @Override
    public void subscribe(SingleEmitter<Integer> emitter) {
        emitter.onSuccess(0);
    }
}
