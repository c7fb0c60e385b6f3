/*
 * Closes the activity from its pager: selecting page 0 always finishes it, and selecting page 1
 * finishes it only when ads are shown and the lock fragment exists with hasStarted set.
 */
package app.ui.lock.handler.ad;

import androidx.viewpager.widget.ViewPager;

import com.renmeza.wifi.screen.locker.CustomInfoActivity;
import com.renmeza.wifi.screen.locker.FragmentSinceLock;

public class LockPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CustomInfoActivity activity;

    public LockPageChangeListener(CustomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.finish();
        } else if (position == 1 && activity.showAds) {
            FragmentSinceLock lockFragment = activity.lockFragment;
            // The null check covers a fragment that has not been assigned yet.
            if (lockFragment != null && lockFragment.hasStarted) {
                activity.finish();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
