package app.ad.gromore.privacy;

import android.view.View;

import com.renmeza.wifi.screen.splash.SplashActivity;

/** Refuse in the consent dialog: the app closes. */
public class PrivacyRefuseListener implements View.OnClickListener {
    public final SplashActivity activity;

    public PrivacyRefuseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
