/*
 * Binds a VirusAdapter over the hosting activity's virusList and dangerList and shows a no-threat
 * view when the adapter has no items. It must be hosted by AntivirusActivity, since onViewCreated
 * casts getActivity() to it.
 */
package com.renmeza.wifi.screen.antivirus.fragment;

import app.antivirus.listener.VirusFragmentListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.VirusAdapter;
import com.renmeza.wifi.screen.BaseFragment;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;

/**
 * The antivirus result list over the activity's virus and danger lists.
 */
public class ListAppVirusFragment extends BaseFragment {
    public RecyclerView rcvVirus;
    public View tvNoThreat;
    public VirusAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_app_virus, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AntivirusActivity activity = (AntivirusActivity) getActivity();
        rcvVirus = view.findViewById(R.id.rcv_virus);
        tvNoThreat = view.findViewById(R.id.tv_no_threat);
        // The adapter receives the activity's lists themselves, so the activity changes them and
        // then calls updateList; VirusFragmentListener is given this fragment.
        adapter = new VirusAdapter(activity.virusList, activity.dangerList, new VirusFragmentListener(this));
        rcvVirus.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvVirus.setAdapter(adapter);
        // Runs once at creation so the empty view is right before any scan result arrives.
        updateList();
    }

    /**
     * Needs onViewCreated to have run, since adapter and tvNoThreat are set there. After
     * notifyDataSetChanged the empty state follows getItemCount: a count of 0 shows tvNoThreat,
     * any positive count hides it.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
        tvNoThreat.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
