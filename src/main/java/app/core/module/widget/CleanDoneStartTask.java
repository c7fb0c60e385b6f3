package app.core.module.widget;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.widget.CleanJunkDoneView;

/** When the count has run down, its texts fade out and leave the done animation alone. */
public class CleanDoneStartTask implements Runnable {
    public final CleanJunkDoneView doneView;

    public CleanDoneStartTask(CleanJunkDoneView doneView) {
        this.doneView = doneView;
    }

    @Override
    public void run() {
        YoYo.with(Techniques.FadeOut).duration(500).playOn(doneView.tvJunkSize);
        YoYo.with(Techniques.FadeOut).duration(500).playOn(doneView.tyType);
    }
}
