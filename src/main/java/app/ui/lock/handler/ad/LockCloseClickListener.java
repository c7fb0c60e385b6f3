/*
 * Finishes the activity hosting the given fragment when the attached view is clicked, closing the
 * whole screen rather than only the fragment.
 */
package app.ui.lock.handler.ad;

import android.view.View;

import com.renmeza.wifi.screen.locker.FragmentSinceLock;

public class LockCloseClickListener implements View.OnClickListener {

    public final FragmentSinceLock lock;

    public LockCloseClickListener(FragmentSinceLock lock) {
        this.lock = lock;
    }

    @Override
    public void onClick(View v) {
        lock.getActivity().finish();
    }
}
