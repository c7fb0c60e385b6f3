/*
 * Shows two vertical lists of function rows, one built from cleanBoostFunctions and one from
 * securityFunctions. A tap in either list comes back to onFunctionClick, which opens that
 * function.
 */
package com.renmeza.wifi.screen.main.tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.FunctionAdapter;
import com.renmeza.wifi.screen.BaseFragment;
import com.renmeza.wifi.utils.Config;

/**
 * The tools tab: the cleaning and boosting functions, and the security functions, each row opening
 * its function.
 */
public class FragmentTool extends BaseFragment implements FunctionAdapter.OnFunctionClickListener {
    /**
     * The first list's rows appear in the order of this array.
     */
    public static final Config.FUNCTION[] cleanBoostFunctions = {
            Config.FUNCTION.JUNK_FILES, Config.FUNCTION.WE_CHAT_CLEAN, Config.FUNCTION.PHONE_BOOST,
            Config.FUNCTION.CPU_COOLER, Config.FUNCTION.POWER_SAVING, Config.FUNCTION.GAME_BOOST
    };
    /**
     * The second list's rows appear in the order of this array.
     */
    public static final Config.FUNCTION[] securityFunctions = {
            Config.FUNCTION.ANTIVIRUS, Config.FUNCTION.APP_LOCK, Config.FUNCTION.NOTIFICATION_MANAGER,
            Config.FUNCTION.APPS, Config.FUNCTION.SMART_CHARGE
    };

    @BindView(R.id.rcv_clean_boost)
    public RecyclerView rcvCleanBoost;
    @BindView(R.id.rcv_security)
    public RecyclerView rcvSecurity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tool, container, false);
        // Must run before the two list fields are used, because the @BindView fields are null
        // until then.
        ButterKnife.bind(this, root);
        rcvCleanBoost.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvSecurity.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters use the vertical display type.
        FunctionAdapter cleanBoostAdapter = new FunctionAdapter(cleanBoostFunctions, Config.TYPE_DISPLAY_ADAPTER.VERTICAL);
        // The fragment listens to both adapters, so one handler serves taps from both lists.
        cleanBoostAdapter.onFunctionClickListener = this;
        rcvCleanBoost.setAdapter(cleanBoostAdapter);
        FunctionAdapter securityAdapter = new FunctionAdapter(securityFunctions, Config.TYPE_DISPLAY_ADAPTER.VERTICAL);
        securityAdapter.onFunctionClickListener = this;
        rcvSecurity.setAdapter(securityAdapter);
        return root;
    }

    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        // openFunction is inherited from BaseFragment, so opening works the same here as on other
        // screens that extend it.
        openFunction(function);
    }
}
