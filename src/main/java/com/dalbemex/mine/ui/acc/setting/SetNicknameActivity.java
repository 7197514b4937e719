/*
 * Lets the user change the nickname: the text in edt_input_old_pwd must be non-empty, then it goes
 * into an UpdateNicknameRequest sent with CommonApi.updateNickanmeData, with a loading dialog
 * around the request. Success closes the screen, and failure keeps it open with a toast.
 */
package com.dalbemex.mine.ui.acc.setting;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalbemex.AcceleratorApplication;
import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.view.ClearEditText;
import com.dalbemex.mine.repository.user.bean.request.UpdateNicknameRequest;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;

//设置昵称
public class SetNicknameActivity extends BaseActivity {

    //昵称
    private ClearEditText edt_input_old_pwd;
    // 提交
    private Button btn_reset_pwd;

    @Override
    public void initView() {
        setCenterTitle("修改昵称");
        setLeftImageView(R.mipmap.icon_nav_back);
        // On this screen edt_input_old_pwd holds the nickname, bound from the layout id of the
        // same name.
        edt_input_old_pwd = (ClearEditText) findViewById(R.id.edt_input_old_pwd);
        btn_reset_pwd = (Button) findViewById(R.id.btn_reset_pwd);
    }

    @Override
    public void initListener() {
        // 提交
        btn_reset_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strNew = edt_input_old_pwd.getText().toString();

                // Only emptiness is checked here; the nickname goes into the request as typed,
                // with no length rule or trimming in this class.
                if (RegexUtils.isNullOrEmpty(new String[]{strNew})) {
                    ToastUtils.makeText(AcceleratorApplication.getContext(), "请输入昵称", Toast.LENGTH_LONG).show();
                    return;
                }

                UpdateNicknameRequest mRequest = new UpdateNicknameRequest();
                mRequest.setNickname(strNew);
                // 开启修改昵称
                CommonApi.updateNickanmeData(mRequest, new AbsRequestData4Net() {

                    @Override
                    public void onLoadStart() {
                        LoadDialog.show(SetNicknameActivity.this);
                    }

                    @Override
                    public void onRequestErrData(Object t) {
                        ToastUtils.shortToast(SetNicknameActivity.this, "修改昵称失败");
                        // Both callbacks dismiss the dialog opened in onLoadStart; on failure the
                        // screen stays open so the user can submit again.
                        LoadDialog.dismiss(SetNicknameActivity.this);
                    }

                    @Override
                    public void onRequestSuccData(Object object) {
                        LoadDialog.dismiss(SetNicknameActivity.this);
                        ToastUtils.shortToast(SetNicknameActivity.this, "修改昵称成功");
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // RESULT_OK is set up front, so SettingActivity refreshes user info on any return, even
        // when nothing was submitted.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public int layoutID() {
        return R.layout.activity_set_nickname;
    }
}
