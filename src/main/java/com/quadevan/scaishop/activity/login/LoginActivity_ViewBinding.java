/*
 * Binds LoginActivity's annotated fields to the views in its layout and sends clicks on the code,
 * login and back buttons to myClick. The constructor looks each view up by id and fails if one is
 * missing or of the wrong type. It keeps the three clickable views so that unbind can remove their
 * listeners. unbind clears the fields and listeners, and may be called only once.
 */
package com.quadevan.scaishop.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View btnCodeView;
    private View btnLoginView;
    private View btnTitleLeftView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
        target.etInputTel = Utils.findRequiredViewAsType(source, R.id.et_inputTel, "field 'etInputTel'", EditText.class);
        // The description string is used in the error when the view is missing.
        View btnCode = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'myClick'");
        target.btnCode = Utils.castView(btnCode, R.id.btn_code, "field 'btnCode'", TextView.class);
        btnCodeView = btnCode;
        // Debounced listener, so a fast double tap calls myClick only once.
        btnCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_inputCode, "field 'etInputCode'", EditText.class);
        View btnLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'myClick'");
        target.btnLogin = Utils.castView(btnLogin, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = btnLogin;
        btnLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        target.etInputInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inputInviteCode, "field 'etInputInviteCode'", EditText.class);
        // Only the click is bound; the back button has no field on the activity.
        View btnTitleLeft = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        btnTitleLeftView = btnTitleLeft;
        btnTitleLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleBar = null;
        target.etInputTel = null;
        target.btnCode = null;
        target.etInputCode = null;
        target.btnLogin = null;
        target.tvXieyi = null;
        target.etInputInviteCode = null;

        // Detaches the listeners so the views stop holding references to the activity.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnTitleLeftView.setOnClickListener(null);
        btnTitleLeftView = null;

        this.target = null;
    }
}
