/*
 * Drives the home screen: it shows whether Wi‑Fi is off, on or connected, lists nearby networks
 * once the location and Wi‑Fi permissions are granted, connects to a tapped network, and points a
 * hand animation at the next function with a pending guide. onCreateView binds the views and
 * registers this fragment in three places: as the static listener of WiFiManager, in CallbackHub,
 * and through an RSSI broadcast receiver on the activity. onDestroy undoes those registrations.
 * Wi‑Fi callbacks feed updateWifiStatus, switchPanel and updateScanResults, and the last of these
 * rewrites the adapter's own list in place. updateFillAnimation reads laid-out RecyclerView
 * children, so it is always posted or delayed until layout has happened.
 */
package com.renmeza.wifi.screen.main.home;

import com.app.core.common.util.ToastUtil;
import app.ad.gromore.slot.callback.CallbackHub;
import app.ad.gromore.slot.callback.ValueCallback;
import app.ad.gromore.slot.model.FunctionSlot;
import com.app.core.event.bus.model.WifiStateEvent;
import com.app.core.guide.FunctionGuide;
import app.cleaner.lib.junk.ScanTaskHolder;
import com.renmeza.wifi.cleanjunk.CleanJunkState;
import app.wifi.core.log.AbLogger;
import com.app.core.popup.InputDialog;
import app.wifi.core.analytics.AnalyticsLogger;
import app.ui.home.refresh.listener.HomeAnimatorListener;
import app.ui.wifi.connect.dialog.ConnectProgressDialog;
import app.ui.wifi.connect.dialog.ConnectWifiDialog;
import app.wifi.core.ui.letter.net.WifiHelper;
import com.app.core.wifi.manager.WifiConnector;
import com.app.core.wifi.manager.listener.OnWifiConnectListener;
import com.app.core.wifi.manager.listener.OnWifiEnabledListener;
import com.app.core.wifi.manager.listener.OnWifiScanResultsListener;
import com.image.load.util.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renmeza.wifi.R;
import com.renmeza.wifi.adapter.FunctionAdapter;
import com.renmeza.wifi.screen.BaseFragment;
import com.renmeza.wifi.screen.netdetection.NetSpeedSurveyActivity;
import com.renmeza.wifi.screen.netdetection.NetworkCheckActivity;
import com.renmeza.wifi.utils.Config;
import com.renmeza.wifi.widget.GridSpacingItemDecoration;
import com.renmeza.wifi.wifi.adapter.NetworkListAdapter;
import com.renmeza.wifi.wifi.wifilibrary.SecurityModeEnum;
import com.renmeza.wifi.wifi.wifilibrary.WiFiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import app.rx.support.transform.TransformerFactory;

import org.litepal.LitePalApplication;

/**
 * Acts as the receiver for function taps, CallbackHub events and the three WiFiManager callback
 * interfaces, so one instance is wired into all of them in onCreateView.
 */
public class FragmentHome extends BaseFragment implements FunctionAdapter.OnFunctionClickListener,
        ValueCallback<Object>, OnWifiEnabledListener,
        OnWifiScanResultsListener, OnWifiConnectListener {


    /**
     * Created from the host activity in onCreateView; every permission prompt on this screen goes
     * through it.
     */
    public RxPermissions permissionRequester;
    @BindView(R.id.img_wifi)
    public ImageView img_wifi;
    @BindView(R.id.wifi_state)
    public TextView wifi_state;
    @BindView(R.id.wifi_name)
    public TextView wifi_name;
    @BindView(R.id.open_wifi_layout)
    public LinearLayout open_wifi_layout;
    @BindView(R.id.speed_up_layout)
    public LinearLayout speed_up_layout;
    @BindView(R.id.rcv_home_horizontal)
    public RecyclerView rcvHorizontal;
    @BindView(R.id.permiss_layout)
    public LinearLayout permiss_layout;
    @BindView(R.id.refresh_list)
    public LottieAnimationView refresh_list;
    @BindView(R.id.wifi_list)
    public RecyclerView wifi_list;
    @BindView(R.id.bt_open_wifi)
    public Button bt_open_wifi;
    @BindView(R.id.open_wifi_permissions)
    public Button open_wifi_permissions;
    @BindView(R.id.lott_speed_up)
    public LottieAnimationView lott_speed_up;
    @BindView(R.id.lott_net)
    public LottieAnimationView lott_net;
    @BindView(R.id.fill)
    public LottieAnimationView fill;
    @BindView(R.id.fill_wifi)
    public LottieAnimationView fill_wifi;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.heard_layourt)
    public LinearLayout heard_layourt;
    @BindView(R.id.speed)
    public LinearLayout speed;
    @BindView(R.id.detection)
    public LinearLayout detection;
    /**
     * Wrapper singleton obtained in onCreateView; it must be set before switchPanel,
     * updateWifiStatus or any click handler runs.
     */
    public WiFiManager wifiManager;
    public NetworkListAdapter networkListAdapter;
    public FunctionAdapter functionAdapter;
    /**
     * Requested together; the RxPermissions request used below emits a single boolean that is true
     * only when all three are granted.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
    };
    public boolean paused = false;
    /**
     * 信号强度的广播
     */
    public WifiRssiReceiver rssiReceiver;

    /**
     * Refreshes the status text, swaps the panels with a fade, and recomputes the hand animation,
     * because the Wi‑Fi speed guide is only shown while Wi‑Fi is enabled.
     */
    @Override
    public void onWifiEnabledChanged(boolean enabled) {
        // When Wi‑Fi is off, updateWifiStatus only changes the name label, so the state label is
        // overwritten just below.
        updateWifiStatus();
        switchPanel(enabled, true);

        if (!enabled) {
            wifi_state.setText(getString(R.string.tv_wifi_not_connected));
        }
        updateFillAnimation();
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        updateScanResults(scanResults);
    }

    /**
     * Keeps exactly one of the two panels visible. INVISIBLE rather than GONE keeps both panels'
     * space, so the layout does not jump. A call with animated false, as at first display, skips
     * the 1000 ms fade.
     */
    public final void switchPanel(boolean enabled, boolean animated) {
        LinearLayout showing;
        if (!enabled) {
            open_wifi_layout.setVisibility(View.VISIBLE);
            showing = open_wifi_layout;
            speed_up_layout.setVisibility(View.INVISIBLE);
        } else {
            open_wifi_layout.setVisibility(View.INVISIBLE);
            showing = speed_up_layout;
            speed_up_layout.setVisibility(View.VISIBLE);
        }

        if (animated) {
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(showing);
        }
    }


    @Override
    public void onWifiUnknownState(String reason) {
        // Only reasons without the word "unknown" trigger a status refresh; other reasons are
        // ignored.
        if (!reason.contains("unknown")) {
            updateWifiStatus();
        }
    }

    /**
     * Rewrites the adapter's own dataList in place rather than swapping in a new list, then
     * notifies the adapter. Hidden networks (empty SSID) are dropped, and duplicate SSIDs collapse
     * to the strongest entry. The result is split into connectable and locked groups, each sorted
     * by NetworkListAdapter.compareScanResult, with the connectable ones first. Nothing happens if
     * the adapter or its list is null.
     */
    public void updateScanResults(List<ScanResult> scanResults) {
        if (networkListAdapter != null) {
            List<ScanResult> results = networkListAdapter.dataList;
            if (results == null) {
                return;
            }

            // Clearing before the null check means a null scan result leaves the visible list
            // empty rather than stale.
            if (results.size() > 0) {
                results.clear();
            }
            if (scanResults == null) {
                networkListAdapter.notifyDataSetChanged();
                return;
            }
            // 同名WiFi只保留信号最强的一个
            Map<String, ScanResult> tmpMap = new HashMap<>();
            for (ScanResult result : scanResults) {
                String ssid = result.SSID;
                if (TextUtils.isEmpty(ssid)) {
                    continue;
                }
                // Strength is compared on a 0–100 scale from calculateSignalLevel. A later entry
                // replaces the stored one only when it is strictly stronger. Example: the same
                // SSID seen at -70 dBm and then -50 dBm keeps the -50 dBm entry. On a tie the
                // first one seen stays.
                ScanResult other = tmpMap.get(ssid);
                if (other == null) {
                    tmpMap.put(ssid, result);
                } else {
                    if (WifiManager.calculateSignalLevel(other.level, 100) < WifiManager.calculateSignalLevel(result.level, 100)) {
                        tmpMap.put(ssid, result);
                    }
                }
            }
            // HashMap iteration order is unspecified, which is why both groups are sorted
            // afterwards.
            ArrayList<ScanResult> listOriginal = new ArrayList<>();
            for (Map.Entry<String, ScanResult> entry : tmpMap.entrySet()) {
                listOriginal.add(entry.getValue());
            }
            List<ScanResult> listFree = new ArrayList<>();
            List<ScanResult> listLocked = new ArrayList<>();
            for (int i = 0; i < listOriginal.size(); i++) {
                ScanResult result = listOriginal.get(i);

                String capabilities = result.capabilities;

                // Locked means a secured capabilities string with no saved configuration for that
                // SSID. A secured network that already has a saved configuration counts as
                // connectable and is listed with the open ones.
                if (networkListAdapter.wifiManager.getWifiConfig(result.SSID) == null && (capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("WPA2"))) {
                    listLocked.add(result);
                } else {
                    listFree.add(result);
                }
            }

            Collections.sort(listLocked, NetworkListAdapter::compareScanResult);
            Collections.sort(listFree, NetworkListAdapter::compareScanResult);

            // Example: a saved WPA "Home", an open "Cafe" and an unsaved WPA "Office" give Home
            // and Cafe (in comparator order) followed by Office.
            listFree.addAll(listLocked);
            results.addAll(listFree);
            networkListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWifiConnected(String bssid) {
        if (!bssid.contains("unknown")) {
            updateWifiStatus();

            wifi_state.setText(getString(R.string.tv_wifi_is_connected));
            wifi_name.setText(bssid.replace("\"",""));
            // Runs when Wi‑Fi is reported disabled or is connected. A pending Wi‑Fi speed guide
            // redraws the hand after one second; otherwise that hand is stopped and hidden. Any
            // exception thrown here is swallowed, so the labels set above remain.
            if (!wifiManager.isWifiEnabled() || wifiManager.isWifiConnected()) {
                try {
                    if (FunctionGuide.shouldShowGuide(Config.FUNCTION.WIFI_SPEED)) {
                        new Handler().postDelayed(() -> updateFillAnimation(),1000);
                    } else {
                        fill_wifi.cancelAnimation();
                        fill_wifi.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Maps a function id to its adapter position in the horizontal list: id 3 → 0, 1 → 1, 16 → 2
     * and 5 → 3. Any other id gives -1, which callers treat as "no item to highlight". Example: id
     * 16 yields position 2, which is then passed to findViewByPosition.
     */
    public int indexOfFunction(Config.FUNCTION function) {
        int functionIndex = -1;
        switch (function.id) {
            case 3: {
                functionIndex = 0;
                break;
            }
            case 1: {
                functionIndex = 1;
                break;
            }
            case 16: {
                functionIndex = 2;
                break;
            }
            case 5: {
                functionIndex = 3;
                break;
            }
        }
        return functionIndex;
    }


    /**
     * The order matters: views are bound first, wifiManager is fetched before any status call, and
     * connectProgressDialog exists before a list item can be tapped.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_new, container,
                false);
        ButterKnife.bind(this, root);
        wifiManager = WiFiManager.getInstance(getContext());


        CallbackHub subject = CallbackHub.getInstance();
        // The containment check keeps a re-created view from adding the same fragment twice, which
        // would deliver each event twice to onResult.
        if (!subject.callbacks.contains(this)) {
            subject.callbacks.add(this);
        }

        // Both hands play the same asset; which of them is visible is decided by
        // updateFillAnimation.
        fill.setImageAssetsFolder("fill/");
        fill.setAnimation("jz_hand.json");
        fill_wifi.setImageAssetsFolder("fill/");
        fill_wifi.setAnimation("jz_hand.json");


        lott_net.playAnimation();
        lott_speed_up.playAnimation();


        //测速的动画
        Rect rect = new Rect();
        int[] locals = new int[2];
        // Posted so that lott_speed_up has been laid out; before layout its screen location and
        // width would be zero.
        lott_speed_up.post(() -> {
            lott_speed_up.getLocationOnScreen(locals);
            rect.left = locals[0] + 50;
            rect.top = locals[1];
            rect.right = rect.left + lott_speed_up.getWidth();
            //设置填充动画的位置
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fill_wifi.getLayoutParams();
            // The left margin is the speed view's screen x plus 50 px. The top margin sits half a
            // header above the container's bottom. Example: a container of height 1600 and a
            // header of height 400 give a top margin of 1400.
            params.setMargins(rect.left, this.container.getHeight() - heard_layourt.getHeight() / 2, rect.right, 0);
            fill_wifi.setLayoutParams(params);
        });


        // requireNonNull throws if the fragment is not attached to an activity at this point.
        permissionRequester = new RxPermissions(Objects.requireNonNull(getActivity()));
        connectProgressDialog = new ConnectProgressDialog(getContext());

        networkListAdapter = new NetworkListAdapter(wifiManager);
        // One span with orientation 1 (VERTICAL) gives a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, 1);
        wifi_list.setLayoutManager(manager);
        wifi_list.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 1, 0));
        wifi_list.setAdapter(networkListAdapter);
        // The first display skips the fade so the panel appears immediately.
        switchPanel(wifiManager.isWifiEnabled(), false);
        updateWifiStatus();
        //点击事件
        speed.setOnClickListener(s -> {
            NetSpeedSurveyActivity.start(getActivity());
        });
        detection.setOnClickListener(s -> {
            NetworkCheckActivity.start(getActivity());
        });
        lott_speed_up.setOnClickListener(S -> {
            openFunction(Config.FUNCTION.WIFI_SPEED);
        });

        // The listener is a field initialised when the fragment is constructed, so it is already
        // non-null here.
        networkListAdapter.onItemClickListener = connectClickListener;
        refresh_list.addAnimatorListener(new HomeAnimatorListener(this));
        // Tapping refresh asks for permissions, shows either the list or the permission panel, and
        // on grant starts a system scan and plays the refresh animation. The list itself is not
        // rebuilt in this handler.
        refresh_list.setOnClickListener(s -> {
            permissionRequester.request(PERMISSIONS)
                    .subscribe(granted -> {
                        showWifiList(granted);
                        if (granted) {
                            WifiManager systemWifiManager = WifiHelper.wifiManager;
                            if (systemWifiManager != null) {
                                systemWifiManager.startScan();
                            }
                            refresh_list.playAnimation();

                        }


                    });
        });
        // Same as refresh, but without the animation, for the button on the permission panel.
        open_wifi_permissions.setOnClickListener(s -> {
            permissionRequester.request(PERMISSIONS)
                    .subscribe(granted -> {
                        showWifiList(granted);
                        if (granted) {
                            WifiManager systemWifiManager = WifiHelper.wifiManager;
                            if (systemWifiManager != null) {
                                systemWifiManager.startScan();
                            }
                        }

                    });
        });
        // Only acts while Wi‑Fi is off. The state is re-checked after the grant because it may
        // change while the permission dialog is open.
        bt_open_wifi.setOnClickListener(s -> {
            boolean wifiEnabled = wifiManager.isWifiEnabled();
            if (!wifiEnabled) {

                permissionRequester.request(PERMISSIONS)
                        .subscribe(granted -> {
                            showWifiList(granted);


                            if (granted && !wifiManager.isWifiEnabled()) {
                                WifiManager systemWifiManager = WifiHelper.wifiManager;
                                if (systemWifiManager != null) {
                                    systemWifiManager.setWifiEnabled(true);
                                }

                            }
                        });

            }
        });
        // Runs once per view creation; if the permissions are already held it updates the list
        // from the system's last cached scan results instead of waiting for a new scan.
        permissionRequester.request(PERMISSIONS)
                        .subscribe(granted -> {
                            showWifiList(granted);
                            if (granted ) {
                               WifiManager systemWifiManager = WifiHelper.wifiManager;
                               updateScanResults(systemWifiManager != null ? systemWifiManager.getScanResults() : null);
                            }
                        });

        // These listeners are static, so only the most recently created fragment receives
        // WiFiManager callbacks; onDestroy clears them.
        WiFiManager.onWifiEnabledListener = this;
        WiFiManager.onWifiScanResultsListener = this;
        WiFiManager.onWifiConnectListener = this;
        functionAdapter = new FunctionAdapter(Config.homeFunctions,
                Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL);
        rcvHorizontal.setAdapter(functionAdapter);
        // Posted so the horizontal list has children; updateFillAnimation returns early when it
        // has none.
        rcvHorizontal.post(() -> updateFillAnimation());



        IntentFilter rssiFilter = new IntentFilter();
        rssiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // If onCreateView runs again on the same instance, the earlier receiver is unregistered
        // first, so the activity never holds two.
        if (rssiReceiver != null) getActivity().unregisterReceiver(rssiReceiver);
        rssiReceiver = new WifiRssiReceiver();
        Objects.requireNonNull(getActivity()).registerReceiver(rssiReceiver,rssiFilter);
        functionAdapter.onFunctionClickListener = this;

        WifiConnector connector = WifiConnector.instance;
        // WifiConnector is configured through static state: its context becomes this activity, and
        // its system WifiManager is taken from that context.
        WifiConnector.context = getActivity();
        if (Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager connectivityManager = (ConnectivityManager) WifiConnector.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        connector.wifiManager = (WifiManager) WifiConnector.context.getSystemService(Context.WIFI_SERVICE);
        return root;
    }


    /**
     * Created in onCreateView, shown by showConnectingDialog, dismissed by the delayed timer, and
     * dismissed and nulled in onDestroy.
     */
    public ConnectProgressDialog connectProgressDialog;
    public InputDialog inputDialog;

    /**
     * 连接WiFi事件响应
     */
    public View.OnClickListener connectClickListener = new View.OnClickListener() {
        // With Wi‑Fi off, a toast is shown and nothing else happens. Otherwise the flow depends on
        // the network: if it is the current connection, a toast is shown; if it has a saved
        // configuration, it is enabled; if it is open, a configuration is built; if it is secured,
        // a password dialog opens.
        @Override
        public void onClick(View v) {
            if (!wifiManager.isWifiEnabled()) {
                ToastUtil.show("请打开WiFi!");
                return;
            }
            // The row's tag carries its ScanResult; a row without one ignores the click.
            ScanResult sr = (ScanResult) v.getTag();
            if (sr == null) {
                return;
            }

            boolean connecting = false;
            WifiManager systemWifiManager = WifiHelper.wifiManager;
            if (systemWifiManager != null) {
                WifiInfo connectionInfo = systemWifiManager.getConnectionInfo();
                // WifiInfo.getSSID returns UTF-8 names wrapped in double quotes, so the scan SSID
                // is quoted before comparing.
                connecting = wifiManager.quoteSsid(sr.SSID).equals(connectionInfo.getSSID());
            }

            if (!connecting) {
                WifiConfiguration existedConfig = wifiManager.getWifiConfig(sr.SSID);

                if (existedConfig != null) {
                    int existedNetworkId = existedConfig.networkId;
                    // A networkId of -1 marks an invalid configuration and is not enabled, but the
                    // connecting dialog is still shown. enableNetwork with true also disables the
                    // other networks so the system attempts this one.
                    if (-1 != existedNetworkId) {
                        WifiHelper.wifiManager.enableNetwork(existedNetworkId, true);
                    }
                    FragmentHome.showConnectingDialog(FragmentHome.this, sr.SSID);
                } else {
                    String capabilities = sr.capabilities;
                    // 按扫描结果的加密能力判断安全类型
                    SecurityModeEnum modeEnum = capabilities.contains("WEP") ? SecurityModeEnum.WEP
                            : capabilities.contains("WPA") ? SecurityModeEnum.WPA
                            : capabilities.contains("WPA2") ? SecurityModeEnum.WPA2 : SecurityModeEnum.OPEN;
                    // A capabilities string containing WPA2 also contains WPA, so it takes the WPA
                    // case; both lead to the same password dialog.
                    switch (modeEnum) {
                        case OPEN: {
                            String ssid = sr.SSID;
                            int networkId;
                            // An empty SSID yields -1, so the open branch does nothing for it.
                            if (!TextUtils.isEmpty(ssid)) {
                                WifiConfiguration config = wifiManager.getWifiConfig(ssid);
                                if (config != null) {
                                    networkId = config.networkId;
                                } else {
                                    // 无密码网络的配置
                                    WifiConfiguration openConfig = new WifiConfiguration();
                                    openConfig.SSID = wifiManager.quoteSsid(ssid);
                                    // KeyMgmt.NONE is what makes the configuration passwordless;
                                    // the protocol and cipher sets only widen what the network may
                                    // offer.
                                    openConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                    openConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                                    openConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                                    openConfig.allowedAuthAlgorithms.clear();
                                    openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                                    openConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                                    openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                                    openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                                    openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                                    openConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                                    WifiManager systemManager = WifiHelper.wifiManager;
                                    if (systemManager != null) {
                                        networkId = systemManager.addNetwork(openConfig);
                                        // addNetwork returns -1 on failure, and a failed
                                        // saveConfiguration is treated the same way. Example: an
                                        // id of 7 followed by a failed save ends with networkId
                                        // -1, so no connection is attempted.
                                        if (-1 == networkId || !WifiHelper.wifiManager.saveConfiguration()) {
                                            networkId = -1;
                                        }
                                    } else {
                                        networkId = -1;
                                    }
                                }
                            } else {
                                networkId = -1;
                            }
                            // On success, the configuration is saved, the current network is
                            // disabled and disconnected, the new one is enabled with the others
                            // disabled, saved again, and a reconnect is requested.
                            if (-1 != networkId) {
                                WifiManager systemManager = WifiHelper.wifiManager;
                                if (systemManager != null) {
                                    systemManager.saveConfiguration();
                                }
                                if (WifiHelper.wifiManager != null) {
                                    // 断开当前网络后连接所选网络
                                    WifiInfo info = wifiManager.getWifiInfo();
                                    if (info != null) {
                                        int currentNetworkId = info.getNetworkId();
                                        WifiManager currentManager = WifiHelper.wifiManager;
                                        if (currentManager != null) {
                                            currentManager.disableNetwork(currentNetworkId);
                                            WifiHelper.wifiManager.disconnect();
                                        }
                                    }
                                    WifiHelper.wifiManager.enableNetwork(networkId, true);
                                    WifiHelper.wifiManager.saveConfiguration();
                                    WifiHelper.wifiManager.reconnect();
                                }
                            }
                            break;
                        }
                        case WPA:
                        case WPA2: {
                            ConnectWifiDialog dialog = new ConnectWifiDialog(getContext()) {
                                @Override
                                public void onConnect(String pwd) {
                                    // This branch shows the connecting dialog before connecting.
                                    // The WEP branch connects without showing it.
                                    FragmentHome.showConnectingDialog(FragmentHome.this, sr.SSID);
                                    WifiConnector.instance.connect(sr.SSID, pwd);
                                }
                            };
                            // The title is filled in before the dialog is shown; onConnect
                            // receives the typed password.
                            dialog.ssidText.setText(sr.SSID);
                            dialog.show();
                            break;
                        }
                        case WEP: {

                            ConnectWifiDialog dialog = new ConnectWifiDialog(getContext()) {
                                @Override
                                public void onConnect(String pwd) {
                                    WifiConnector.instance.connect(sr.SSID, pwd);
                                }
                            };
                            dialog.ssidText.setText(sr.SSID);
                            dialog.show();
                            break;
                        }

                    }
                }
            } else {
                ToastUtil.show("正在连接此WiFi!");
            }

        }

    };

    /**
     * Throws a NullPointerException for a null fragment and does nothing otherwise.
     */
    public static void requireHome(final FragmentHome fragmentHome) {
        if (fragmentHome == null) {
            throw null;
        }
    }

    /**
     * Static and takes the fragment explicitly, so it can be called from the anonymous listener
     * and dialogs. It shows the progress dialog with the SSID when one exists. The dismissal timer
     * is started in either case.
     */
    public static void showConnectingDialog(FragmentHome fragmentHome, String SSID) {
        ConnectProgressDialog dialog = fragmentHome.connectProgressDialog;
        if (dialog != null) {
            dialog.ssidText.setText(SSID);
            dialog.show();
        }
        // 5 秒后关闭连接中的对话框
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            // The emitted 0 only triggers the delayed callback; dismissConnectingDialog ignores
            // the value.
            emitter.onSuccess(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(5000L, TimeUnit.MILLISECONDS)
                .compose(TransformerFactory.create(BehaviorSubject.create()))
                .subscribe(value -> {
            fragmentHome.dismissConnectingDialog(value);
        });
    }


    /**
     * Inner, not static, so it can reach img_wifi and setSignalIcon. On each RSSI change it reads
     * the current connection and, when a BSSID is present (associated), maps the RSSI into four
     * levels (0–3) for the status icon.
     */
    public class WifiRssiReceiver extends  BroadcastReceiver{
        public Context mContext;
        @Override
        public void onReceive(Context context, Intent intent) {
            this.mContext = context;
            // The system Wi‑Fi service is taken from the application context rather than from the
            // receiving context.
            android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            if (!(wifiinfo.getBSSID() == null)) {
                String SSID = wifiinfo.getSSID();
                int asu = wifiinfo.getRssi();
                int level = WifiManager.calculateSignalLevel(asu, 4);
                FragmentHome.this.setSignalIcon(level, img_wifi);
                int linkSpeed = wifiinfo.getLinkSpeed();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Permission granted shows the network list and the refresh button; otherwise only the
     * permission panel is visible.
     */
    public final void showWifiList(boolean granted) {
        if (granted) {
            permiss_layout.setVisibility(View.INVISIBLE);
            wifi_list.setVisibility(View.VISIBLE);
            refresh_list.setVisibility(View.VISIBLE);
        } else {
            permiss_layout.setVisibility(View.VISIBLE);
            wifi_list.setVisibility(View.INVISIBLE);
            refresh_list.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Covers three states. Connected: state text plus a signal icon; the name is set by
     * onWifiConnected. On but not connected: the name and state labels say so. Off: only the name
     * label changes. A connected state with null info returns without changing anything.
     */
    public final void updateWifiStatus() {
        WifiInfo wifiInfo;
        if (wifiManager.isWifiEnabled()) {
            if (wifiManager.isWifiConnected()) {
                wifiInfo = wifiManager.getWifiInfo();
                if (wifiInfo == null) return;
                wifi_state.setText(getString(R.string.tv_wifi_is_connected));

                // calculateSignalLevel with 4 levels returns 0 to 3. Example: a strong signal
                // gives 3 and the wifi3 icon.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);

                setSignalIcon(level, img_wifi);
                return;
            } else {
                wifi_name.setText(getString(R.string.tv_wifi_is_open));
                wifi_state.setText(getString(R.string.tv_wifi_not_connected));
            }

        } else {
            wifi_name.setText(getString(R.string.tv_wifi_did_not_open));
        }
    }

    //设置wifi信号
    public final void setSignalIcon(int level, final ImageView img_wifi) {
        // Levels 3 and 2 get their own icons, 1 and 0 share the weakest one, and any other value
        // falls to the default wifi4 icon.
        switch (level) {
            default:
                ImageLoader.load(img_wifi, R.mipmap.icon_home_wifi4);
                break;
            case 3:
                ImageLoader.load(img_wifi, R.mipmap.icon_home_wifi3);
                break;
            case 2:
                ImageLoader.load(img_wifi, R.mipmap.icon_home_wifi2);
                break;
            case 1:
                ImageLoader.load(img_wifi, R.mipmap.icon_home_wifi1);
                break;
            case 0:
                ImageLoader.load(img_wifi, R.mipmap.icon_home_wifi1);
                break;
        }
    }


    /**
     * Signature matches what the timer's subscribe lambda needs; the argument is unused. Does
     * nothing once onDestroy has nulled the dialog.
     */
    public void dismissConnectingDialog(Integer ignored) throws Exception {
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
        }
    }

    @Override
    public void onFunctionClick(Config.FUNCTION function) {
        // Opens the function first, so the event is logged even if opening moves to another
        // screen.
        openFunction(function);
        // Only these four functions log an event; every other function logs nothing.
        switch (function) {
            case JUNK_FILES:
                AnalyticsLogger.logEvent("click_clean_home", null);
                break;
            case CPU_COOLER:
                AnalyticsLogger.logEvent("click_cool_home", null);
                break;
            case PHONE_BOOST:
                AnalyticsLogger.logEvent("click_boost_home", null);
                break;
            case POWER_SAVING:
                AnalyticsLogger.logEvent("click_battery_home", null);
                break;
        }
    }

    @Override
    public void onResult(Object event) {
        // Only FunctionSlot refreshes the function list. WifiStateEvent and every other
        // event are ignored.
        if (!(event instanceof WifiStateEvent) && event instanceof FunctionSlot) {
            if (functionAdapter != null) {
                functionAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Chooses one target guide and draws a hand on it. The target is the first entry of
     * Config.guideFunctions whose guide should still show. A non‑speed function gets the list
     * hand. The Wi‑Fi speed function gets the speed hand, but only while Wi‑Fi is enabled. With no
     * target both hands are hidden. Every other guide item is then reset to its normal look.
     */
    public void updateFillAnimation() {
        if (rcvHorizontal == null) return;
        // No children means the list has not been laid out yet; callers retry through post or
        // delayed calls.
        if (rcvHorizontal.getChildCount() <= 0) {
            return;
        }
        int currentId = -1;
        for (int i = 0; i < Config.guideFunctions.length; i++) {
            if (FunctionGuide.shouldShowGuide(Config.guideFunctions[i])) {
                if (Config.guideFunctions[i].id != Config.FUNCTION.WIFI_SPEED.id) {
                    currentId = Config.guideFunctions[i].id;
                    fill_wifi.setVisibility(View.INVISIBLE);
                    fill_wifi.cancelAnimation();
                    break;
                } else if (wifiManager!=null&&wifiManager.isWifiEnabled()) {
                    fill_wifi.setVisibility(View.VISIBLE);
                    fill_wifi.playAnimation();

                    fill.setVisibility(View.INVISIBLE);
                    fill.cancelAnimation();
                    currentId = Config.guideFunctions[i].id;
                    break;
                }
            }
        }
        if (currentId < 0) {
            fill.cancelAnimation();
            fill.setVisibility(View.INVISIBLE);
            fill_wifi.setVisibility(View.INVISIBLE);
            fill_wifi.cancelAnimation();
        } else if (currentId != Config.FUNCTION.WIFI_SPEED.id) {
            fill.setVisibility(View.VISIBLE);
            Config.FUNCTION function = Config.getFunction(currentId);
            int functionIndex = indexOfFunction(function);
            // The hand is hidden when the function has no fixed position or its item is not
            // currently laid out, for example when scrolled away.
            if (functionIndex == -1 || rcvHorizontal.getLayoutManager().findViewByPosition(functionIndex) == null) {
                fill.cancelAnimation();
                fill.setVisibility(View.INVISIBLE);
            } else {
                // functionIndex is an adapter position; its item must be laid out.
                View child = rcvHorizontal.getLayoutManager().findViewByPosition(functionIndex);
                TextView tv_title = child.findViewById(R.id.tv_title);
                updateItemView(functionIndex, R.color.color_f9b950, true, Config.getFunction(function.id));

                Rect rect = new Rect();
                int[] locals = new int[2];
                tv_title.getLocationOnScreen(locals);
                // The same 50 px offset as the speed hand, measured from the item title's screen
                // x.
                rect.left = locals[0] + 50;
                rect.top = locals[1];
                rect.right = rect.left + tv_title.getWidth();
                rect.bottom = rect.top + tv_title.getHeight();
                fill.playAnimation();
                // Posted so the margins are set after the view updates. The top margin equals the
                // icon height of child 0, whichever item is highlighted.
                fill.post(() -> {
                    ImageView firstIcon = rcvHorizontal.getChildAt(0).findViewById(R.id.im_icon);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fill.getLayoutParams();
                    params.setMargins(rect.left, firstIcon.getHeight(), 0, 0);
                    fill.setLayoutParams(params);
                });
            }
        }

        //刷新其余项
        for (int i = 0; i < Config.guideFunctions.length; i++) {
            // Resets every guide item except the target; the colour argument 0 is unused because
            // focus is false.
            if (currentId != Config.guideFunctions[i].id) {
                int functionIndex = indexOfFunction(Config.guideFunctions[i]);
                if (functionIndex != -1) {
                    updateItemView(functionIndex, 0, false, Config.guideFunctions[i]);
                }
            }
        }
    }

    /**
     * Colours and icons come from the application context, so this also works while the fragment's
     * own context is changing. An item that is not laid out is skipped.
     */
    public final void updateItemView(int functionIndex, int color, boolean focus, Config.FUNCTION function) {
        View child = rcvHorizontal.getLayoutManager().findViewByPosition(functionIndex);
        if (child == null) return;
        TextView tvDescription = child.findViewById(R.id.tv_description);
        TextView tv_title = child.findViewById(R.id.tv_title);
        ImageView imgIcon = child.findViewById(R.id.im_icon);
        if (focus) {
            tv_title.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), color));
            tvDescription.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), color));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_ff081c31));
            tvDescription.setTextColor(ContextCompat.getColor(LitePalApplication.getContext(), R.color.color_ff898f96));
        }
        // Focus shows the guide icon instead of the normal one; an id of 0 or less leaves the
        // current drawable unchanged.
        int srcId = focus ? function.guideIcon : function.icon;
        if (srcId > 0) {
            imgIcon.setImageDrawable(ContextCompat.getDrawable(LitePalApplication.getContext(), srcId));
        }
    }


    /**
     * Names the three junk-scan outcomes that onResume distinguishes.
     */
    public enum ScanState {
        NO_JUNK,
        SCANNING,
        SCAN_FINISHED
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from CallbackHub so events stop reaching it after destruction.
        CallbackHub.getInstance().callbacks.remove(this);
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
            connectProgressDialog = null;
        }
        // The listeners are static, so this clears whatever is registered at this moment.
        if (wifiManager != null) {
            WiFiManager.onWifiEnabledListener = null;
            WiFiManager.onWifiScanResultsListener = null;
            WiFiManager.onWifiConnectListener = null;

        }
        if (connectProgressDialog != null) {
            connectProgressDialog.dismiss();
        }
        if (rssiReceiver != null) {
            // The receiver was registered on the activity, so it is unregistered only while an
            // activity is still attached.
            if(getActivity()!=null){
                Objects.requireNonNull(getActivity()).unregisterReceiver(rssiReceiver);
            }

        }
        if (fill_wifi != null)
            fill_wifi.cancelAnimation();
        if (fill != null)
            fill.cancelAnimation();
        if (lott_speed_up != null)
            lott_speed_up.cancelAnimation();
        if (lott_net != null)
            lott_net.cancelAnimation();
        if (refresh_list != null)
            refresh_list.cancelAnimation();
        if (inputDialog != null)
            inputDialog.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = false;
    }

    /**
     * On every resume, either logs that no scan is needed or calls refresh on the shared scan task
     * when junk exists and the last scan has not finished. After one second the hand is redrawn,
     * since guide state may have changed while the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!ScanTaskHolder.getInstance().hasJunk()) {
            AbLogger.log("CleanJunk", "no junk");
            ScanState scanState = ScanState.NO_JUNK;
        } else if (ScanTaskHolder.getInstance().state == CleanJunkState.SCAN_FINISHED) {
            AbLogger.log("CleanJunk", "no need scan");
            ScanState scanState = ScanState.SCAN_FINISHED;
        } else {
            AbLogger.log("CleanJunk", "start scan");
            ScanTaskHolder.getInstance().refresh();
            ScanState scanState = ScanState.SCANNING;
        }

        new Handler().postDelayed(this::updateFillAnimation, 1000);
    }

    @Override
    public void onWifiEvent(String info) {

    }

}
