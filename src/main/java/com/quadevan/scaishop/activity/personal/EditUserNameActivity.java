/*
 * Edits the user's nickname. The field is prefilled from the "name" extra, and a non-empty entry
 * goes back to the caller under "name" with result code 101. The back button closes the screen
 * without setting a result.
 */
package com.quadevan.scaishop.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.scaishop.R;

public class EditUserNameActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void initView() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void initData() {
        // Extras are required or getExtras() returns null; a missing "name" leaves the field
        // empty.
        String defaultName = getIntent().getExtras().getString("name", "");
        etInput.setText(defaultName);
        if (!TextUtils.isEmpty(defaultName)) {
            // Places the cursor at the end of the prefilled name.
            etInput.setSelection(defaultName.length());
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_username;
    }

    @OnClick({R.id.btn_title_left, R.id.btn_confirm})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;

            case R.id.btn_confirm:
                // Prefixing "" turns the Editable into a String. Only empty text is refused, so
                // whitespace-only names pass.
                String newName = "" + etInput.getText();
                // 修改昵称
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToast("请输入用户名!", 100);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", newName);
                // Code 101 signals a new name, which the caller reads from the "name" extra.
                setResult(101, intent);
                onBackPressed();
                break;
        }
    }
}
