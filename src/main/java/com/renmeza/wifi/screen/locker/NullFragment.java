/*
 * Supplies a page with no content: its view is a bare View with no children or inflated layout.
 */
package com.renmeza.wifi.screen.locker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Empty, transparent page 0 of the locker: selecting it closes the locker.
 */
public class NullFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new empty View on every call; nothing is inflated and nothing is drawn.
        return new View(inflater.getContext());
    }
}
