/*
 * Asks for a Wi-Fi password and hands it to a subclass through onConnect. The constructor inflates
 * the layout and keeps the SSID label, password field, show-password checkbox and close button for
 * callers. It routes the cancel and connect buttons to onClick and sizes the window full width and
 * centred. The checkbox toggles the field between masked and plain text, while close and cancel
 * only dismiss. Connect proceeds only with a non-empty password; an empty field shows a toast and
 * keeps the dialog open.
 */
package app.ui.wifi.connect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.common.util.ToastUtil;

import com.renmeza.wifi.R;

/**
 * 连接wifi 对话框（连接，关闭等操作）
 */
public abstract class ConnectWifiDialog extends Dialog implements View.OnClickListener {
    public TextView ssidText;
    public EditText passwordEdit;
    public CheckBox showPasswordCheck;
    public ImageView closeButton;

    public ConnectWifiDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        View root = View.inflate(getContext().getApplicationContext(), R.layout.dialog_connect_wifi, null);

        //ssid 文字
        ssidText = root.findViewById(R.id.tv_ssid);

        //密码编辑框
        passwordEdit = root.findViewById(R.id.et_pwd);

        //是否显示密码CheckBox
        showPasswordCheck = root.findViewById(R.id.img_show);

        //关闭按钮
        closeButton = root.findViewById(R.id.close_btn);

        //对话框底部取消和连接操作按钮
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Only these two buttons use this class's onClick; the checkbox and close button get their
        // own lambdas below.
        root.findViewById(R.id.btn_connect).setOnClickListener(this);

        setContentView(root);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);

        showPasswordCheck.setOnClickListener(v->{
            // The check compares with the shared singleton instance. If the field starts in any
            // other mode, such as masked, the first click switches it to plain text and the next
            // click masks it again.
            if(passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        closeButton.setOnClickListener(v->{
            dismiss();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_connect:
                String pwd = passwordEdit.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a password made only
                // of spaces is accepted and passed on.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("密码不能为空!");
                } else {
                    // onConnect runs before dismiss, so the subclass handles the password while
                    // the dialog is still showing; the field text is not cleared afterwards.
                    onConnect(pwd);
                    dismiss();
                }
                break;

        }
    }

    /**
     * 点击连接产生动作
     *
     * @param pwd wifi 密码
     */
    public abstract void onConnect(String pwd);
}
