package app.wifi.core.survey.engine;

/**
 * Takes the ping result to the presenter, then starts the download probe.
 */
public class PingCallback {
    public final SpeedTestPresenter presenter;

    public PingCallback(SpeedTestPresenter presenter) {
        this.presenter = presenter;
    }

    public void onPing(int ms) {
        if (!presenter.running) {
            return;
        }
        presenter.pingSamples.add(ms);
        presenter.ping = ms;
        if (presenter.listener != null) {
            presenter.listener.onPing(ms);
        }
        presenter.downloadProbe.download();
    }
}
