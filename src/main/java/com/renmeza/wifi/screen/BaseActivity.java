/*
 * Shared base for the app's screens: it locks each activity to portrait, keeps it in
 * CleanMasterApp.activityStack while it lives, wires a toolbar back button and status-bar padding
 * when a layout is set, and routes a Config.FUNCTION to the screen that runs it. Permission-gated
 * actions are stored as a Callable in pendingCallbacks before the check. If access is already
 * held, the callable runs at once. Otherwise a dialog sends the user to a system settings page,
 * and onActivityResult reruns pendingCallbacks once the matching request code finds the access
 * granted. Each request method clears the list first, so only the most recent pending action is
 * kept.
 */
package com.renmeza.wifi.screen;

import com.tbruyelle.rxpermissions2.RxPermissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.abtest.store.AbTestStore;
import app.common.base.permission.PermissionUtils;
import app.common.base.utils.FunctionUtils;
import app.common.base.utils.StatusBarUtils;

import com.renmeza.wifi.CleanMasterApp;
import com.renmeza.wifi.R;
import com.renmeza.wifi.dialog.DialogAskPermission;
import com.renmeza.wifi.lock.activities.main.SplashLockActivity;
import com.renmeza.wifi.screen.antivirus.AntivirusActivity;
import com.renmeza.wifi.screen.appManager.AppManagerActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanGuildActivity;
import com.renmeza.wifi.screen.cleanNotification.NotificationCleanSettingActivity;
import com.renmeza.wifi.screen.gameboost.GameBoostActivity;
import com.renmeza.wifi.screen.guildPermission.GuildPermissionActivity;
import com.renmeza.wifi.screen.junkfile.JunkFileActivity;
import com.renmeza.wifi.screen.main.MainActivity;
import com.renmeza.wifi.screen.phoneboost.PhoneBoostActivity;
import com.renmeza.wifi.screen.result.ResultAcitvity;
import com.renmeza.wifi.screen.smartCharger.SmartChargerActivity;
import com.renmeza.wifi.screen.splash.SplashActivity;
import com.renmeza.wifi.screen.cyvobex.RewardVideoPage;
import com.renmeza.wifi.screen.cyvobex.WeChatJunkScanActivity;
import com.renmeza.wifi.screen.wifispeedup.WifiSpeedUpActivity;
import com.renmeza.wifi.service.NotificationListener;
import com.renmeza.wifi.utils.Config;
import com.wolike.ads.intent.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.LitePalApplication;

public class BaseActivity extends AppCompatActivity {
    /**
     * Filled by setContentView from R.id.im_back_toolbar; null when the layout has no such view.
     */
    public ImageView backToolbarImage;
    /**
     * Filled by setContentView from R.id.layout_padding; null when the layout has no such view.
     */
    public View paddingLayout;

    /**
     * Actions waiting on a permission. Each request method replaces the contents with its one
     * callable, and the two result callbacks run whatever is here. Nothing in this class empties
     * the list after running it.
     */
    public List<Callable<Void>> pendingCallbacks = new ArrayList<>();

    /**
     * Starts ResultAcitvity with the function id and this screen's data_enter_outside flag; with a
     * null function no extras are added. The flag on this activity's own intent is then set to
     * false, so later reads of it here see false.
     */
    public void openResultScreen(Config.FUNCTION function) {
        Intent intent = new Intent(this, ResultAcitvity.class);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", getIntent().getBooleanExtra("data_enter_outside", false));
        }
        startActivity(intent);
        getIntent().putExtra("data_enter_outside", false);
    }

    @SuppressLint("CheckResult")
    public void requestStoragePermission(Callable<Void> execute) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(execute);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                execute.call();
            } else {
                // On this path the callable runs from the subscription, not from
                // onRequestPermissionsResult, and only when both are granted.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) execute.call();
                        });
            }
        } else {
            execute.call();
        }
    }

    /**
     * Usage access can't be granted through a runtime dialog. On API 21+ without it, a
     * DialogAskPermission is shown, and its action opens the usage access settings page with
     * request code 112 and also starts GuildPermissionActivity for that setting. The callable then
     * runs from onActivityResult case 112, and only if access is held by then.
     */
    public void requestUsageAccess(Callable<Void> callable) throws Exception{
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);
        if (Build.VERSION.SDK_INT >= 21 && !PermissionUtils.hasUsageAccess(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, () -> {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 112);
                GuildPermissionActivity.start(this, Settings.ACTION_USAGE_ACCESS_SETTINGS);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void requestNotificationListener(Callable<Void> callable) throws Exception{
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);
        // Same flow as requestUsageAccess, gated on API 22+ and notification access, with request
        // code 114.
        if (Build.VERSION.SDK_INT >= 22 && !PermissionUtils.hasNotificationAccess(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, () -> {
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 114);
                GuildPermissionActivity.start(this, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void requestOverlayPermission(Callable<Void> callable) throws Exception{
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);
        // Same flow with request code 113; the package: URI opens the overlay settings on this
        // app's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogAskPermission.newInstance(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, () -> {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 113);
                GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    /**
     * Runs each stored callable in order. A failure in one is printed, and the rest still run.
     */
    public void runPendingCallbacks() {
        for (Callable<Void> callable : pendingCallbacks) {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the framework finish directly, bypassing any finish override in a subclass; final so
     * subclasses can't change that.
     */
    public final void finishDirectly() {
        super.finish();
    }

    /**
     * Adds the fragment on top of R.id.layout_fragment rather than replacing what is there, and
     * records the step on the back stack so Back pops it with the reverse animations.
     * commitAllowingStateLoss lets this run after state is saved, but the change may then be lost
     * on restore. A null fragment commits nothing.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        if (fragment != null) {
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.layout_fragment, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Maps a Config.FUNCTION to its screen and wraps the launch in the matching permission request
     * where one is needed. Any exception on the way, including one from a callable that ran at
     * once, is swallowed by the outer catch. A null function throws inside the switch and is
     * swallowed the same way. Constants without a case do nothing.
     */
    public void openFunction(Config.FUNCTION function) {
        try {
            switch (function) {
                case JUNK_FILES:
                    // The outside-entry flag is read and cleared inside the callable, so it stays
                    // intact while the launch waits for a permission result.
                    requestStoragePermission(() -> {
                        JunkFileActivity.start(this, "", getIntent().getBooleanExtra("data_enter_outside", false));
                        getIntent().putExtra("data_enter_outside", false);
                        return null;
                    });
                    break;
                case PHONE_BOOST:
                case POWER_SAVING:
                case CPU_COOLER:
                    // FunctionUtils.needsBoost chooses between running the boost screen and
                    // showing the result screen straight away.
                    if (FunctionUtils.needsBoost(function)) {
                        PhoneBoostActivity.start(this, function, getIntent().getBooleanExtra("data_enter_outside", false));
                        getIntent().putExtra("data_enter_outside", false);
                    } else {
                        openResultScreen(function);
                    }
                    break;
                case ANTIVIRUS:
                    requestStoragePermission(() -> {
                        startActivity(new Intent(this, AntivirusActivity.class));
                        return null;
                    });
                    break;
                case GAME_BOOST:
                case GAME_VIRTUAL_SPACE:
                    startActivity(new Intent(this, GameBoostActivity.class));
                    break;
                case APP_LOCK:
                    // Nested requests: overlay permission first, then usage access, then
                    // SplashLockActivity. If the overlay dialog is needed, the outer callable
                    // waits in pendingCallbacks and runs from onActivityResult case 113. The inner
                    // requestUsageAccess then replaces the list with its own callable for case
                    // 112.
                    requestOverlayPermission(() -> {
                        requestUsageAccess(() -> {
                            startActivity(new Intent(this, SplashLockActivity.class));
                            return null;
                        });
                        return null;
                    });
                    break;
                case SMART_CHARGE:
                    // When write-settings access is missing on API 23+, usage access is requested
                    // first, and its callable then makes a write-settings request inline with
                    // request code 115. With write access already held, the charger opens with no
                    // usage-access check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                        try {
                            requestUsageAccess(() -> {
                                Callable<Void> openCharger = () -> {
                                    startActivity(new Intent(this, SmartChargerActivity.class));
                                    return null;
                                };
                                // Clearing here drops the usage-access callable that is running
                                // now, so onActivityResult case 115 runs only openCharger.
                                pendingCallbacks.clear();
                                pendingCallbacks.add(openCharger);
                                // Read again when the callable runs, which can be after a return
                                // from the usage-access settings page.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                                    DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, () -> {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, 115);
                                        GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    }).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                                } else {
                                    openCharger.call();
                                }
                                return null;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startActivity(new Intent(this, SmartChargerActivity.class));
                    }
                    break;
                case HOME_ACTIVITY:
                    startActivity(new Intent(this, MainActivity.class));
                    break;
                case APPS:
                    startActivity(new Intent(this, AppManagerActivity.class));
                    break;
                case NOTIFICATION_MANAGER:
                    // When the guide is required, the guide screen opens with no permission
                    // request and the case ends here.
                    if (FunctionUtils.needsNotificationGuide(function)) {
                        startActivity(new Intent(this, NotificationCleanGuildActivity.class));
                        break;
                    }
                    try {
                        requestNotificationListener(() -> {
                            // A null NotificationListener.instance and an empty notification list
                            // both lead to the settings screen; only a listener holding
                            // notifications opens the clean screen.
                            NotificationListener notificationListener = NotificationListener.instance;
                            if (notificationListener != null) {
                                if (notificationListener.notifications.isEmpty()) {
                                    startActivity(new Intent(this, NotificationCleanSettingActivity.class));
                                } else {
                                    startActivity(new Intent(this, NotificationCleanActivity.class));
                                }
                            } else {
                                startActivity(new Intent(this, NotificationCleanSettingActivity.class));
                            }
                            return null;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WIFI_SPEED:
                    // Unlike the boost branch above, this branch does not reset the outside-entry
                    // flag on this activity's intent.
                    if (FunctionUtils.needsBoost(function)) {
                        WifiSpeedUpActivity.launch(this, function, getIntent().getBooleanExtra("data_enter_outside", false), false);
                    } else {
                        openResultScreen(function);
                    }
                    break;
                case WE_CHAT_CLEAN:
                    requestStoragePermission(() -> {
                        // Locked until a rewarded video has been watched to the end
                        if (!AbTestStore.prefs.getBoolean("wechat_unlocked", false)) {
                            startActivity(new Intent(this, RewardVideoPage.class));
                            return null;
                        }
                        // Scan again only when the last run is older than five minutes
                        long t = FunctionUtils.getLastTime(function);
                        // FunctionUtils.getLastTime is compared against currentTimeMillis, so it
                        // is in milliseconds. The limit is 5 * 60 * 1000 = 300000 ms: a last run
                        // 200000 ms ago shows the result screen, and one 400000 ms ago starts a
                        // new scan.
                        if (System.currentTimeMillis() - t > 5 * 60 * 1000) {
                            WeChatJunkScanActivity.start(this, function, false);
                        } else {
                            openResultScreen(function);
                        }
                        return null;
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
            // A failed permission request leaves the current screen as it is
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        backToolbarImage = findViewById(R.id.im_back_toolbar);
        paddingLayout = findViewById(R.id.layout_padding);
        if (paddingLayout != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && StatusBarUtils.getStatusBarHeight(this) > 0) {
                paddingLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            }
            StatusBarUtils.applyStatusBarOffset(this);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(0xfff7f8fa);
        }
        if (backToolbarImage != null) {
            // The back arrow behaves like the system Back key by going through onBackPressed.
            backToolbarImage.setOnClickListener(v -> {
                onBackPressed();
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CleanMasterApp.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanMasterApp.activityStack.remove(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                if (PermissionUtils.hasUsageAccess(this)) {
                    runPendingCallbacks();
                }
                break;
            case 113:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    runPendingCallbacks();
                }
                break;
            case 114:
                if (PermissionUtils.hasNotificationAccess(this)) {
                    runPendingCallbacks();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingCallbacks();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
            case 118:
            case 119:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    for (Callable<Void> pendingCallback : pendingCallbacks) {
                        try {
                            pendingCallback.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this instanceof SplashActivity && (requestCode == 111 || requestCode == 119)) {
                    // The splash screen goes on even when the permission is denied
                    for (Callable<Void> pendingCallback : pendingCallbacks) {
                        try {
                            pendingCallback.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 120:
                if (grantResults.length > 0) {
                    for (Callable<Void> pendingCallback : pendingCallbacks) {
                        try {
                            pendingCallback.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts MainActivity from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     * CLEAR_TOP brings an existing MainActivity forward and drops the screens above it.
     * enter_after_home is always set, but the function extras are added only for a non-null
     * function. checkexit is passed unchanged to IntentUtils.startActivitySafe.
     */
    public void openMainActivity(Config.FUNCTION function, boolean checkexit) {
        Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", getIntent().getBooleanExtra("data_enter_outside",false));
        }
        intent.putExtra("enter_after_home", true);
        // Set before the launch, so it is already in place when MainActivity starts.
        CleanMasterApp.splashSuppressed = true;
        IntentUtils.startActivitySafe(LitePalApplication.getContext(),intent,true,checkexit);
        getIntent().putExtra("data_enter_outside", false);
    }
}
