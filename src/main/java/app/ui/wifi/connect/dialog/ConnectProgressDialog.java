/*
 * Shows a full-width, vertically centred dialog while a Wi-Fi connection is in progress. It holds
 * an SSID label, a Lottie progress animation and a close button. The constructor inflates the
 * layout, keeps public references to these views for callers to fill in, sizes the window and
 * wires the close button to dismiss. show starts the animation right after the dialog appears.
 */
package app.ui.wifi.connect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeza.wifi.R;

/**
 * 连接wifi时显示的进度对话框
 */
public class ConnectProgressDialog extends Dialog {
    public TextView ssidText;
    public LottieAnimationView progressView;
    public ImageView closeButton;

    public ConnectProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        // The layout is inflated with the application context, while the dialog itself takes the
        // given context and style.
        View root = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_progress, null);

        //ssid 文字
        ssidText = root.findViewById(R.id.tv_ssid);

        //关闭按钮
        closeButton = root.findViewById(R.id.close_btn);

        //wifi 连接状态动画
        progressView = root.findViewById(R.id.wifi_progress);

        setContentView(root);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height spans the screen width and is only as tall
        // as the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);

        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();

        // findViewById returns null when the layout lacks the id, so the animation is started only
        // if the view was found.
        if (null != progressView) {
            progressView.playAnimation();
        }
    }

}
