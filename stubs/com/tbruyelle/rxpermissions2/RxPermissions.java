/*
 * Stand-in for RxPermissions 2 (no registry serves it): request(String...) asks the system
 * through a headless fragment of the activity and emits once whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The system dialog is asked for during this call, whereas RxPermissions 2 asks only once the
     * returned Observable is subscribed.
     */
    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(p);
        }
        if (all || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(all);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        PublishSubject<Boolean> subject = PublishSubject.create();
        if (fragment == null) {
            // added without waiting, so that a request made while the fragments are being created works;
            // the fragment asks once it is created
            fragment = new RequestFragment();
            fragment.subject = subject;
            fragment.pending = permissions;
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        } else {
            // The fragment holds one subject, so a later request takes it over; RxPermissions 2
            // keeps a subject per permission instead.
            fragment.subject = subject;
            fragment.requestPermissions(permissions, 42);
        }
        return subject;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;
        String[] pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pending != null) {
                requestPermissions(pending, 42);
                pending = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                subject.onNext(all);
                subject.onComplete();
                subject = null;
            }
        }
    }
}
