package app.ad.gromore.privacy;

import android.view.View;

import com.renmeza.wifi.screen.splash.SplashActivity;

import java.util.concurrent.Callable;

/** Agree in the consent dialog: the splash goes on with the given step. */
public class PrivacyAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Callable next;

    public PrivacyAgreeListener(SplashActivity activity, Callable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        try {
            next.call();
        } catch (Exception e) {
            activity.finish();
        }
    }
}
