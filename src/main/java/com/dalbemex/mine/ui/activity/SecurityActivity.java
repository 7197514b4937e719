/*
 * Shows the account security screen with the masked phone number, refreshed on each onResume, and
 * routes row taps to the verification, password and two-step screens. Toggling the switch starts
 * SendCodeActivity for a result with request code 5, passing the requested state. If that screen
 * does not return RESULT_OK, the switch is flipped back. The onActivityResult flag connects the
 * two parts: it makes the listener skip the single change caused by that flip back.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.kernel.data.storage.UserPreferences;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.tools.StringUtils;
import com.ixlator.component.base.activity.BaseActivity;

public class SecurityActivity extends BaseActivity {

    private UserPresenter mPresenter;
    TextView tv_email;
    TextView tv_phone;
    TextView tv_paypass_stats;
    RelativeLayout rl_auth_no,rl_auth_yes;
    Switch mSwitch;
    /**
     * True only between the programmatic flip in onActivityResult and the listener call it
     * triggers.
     */
    private boolean onActivityResult;

    @Override
    public void initView() {
        setCenterTitle(R.string.text_security);
        setLeftImageView(R.mipmap.icon_nav_back);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        tv_paypass_stats = (TextView) findViewById(R.id.tv_paypass_stats);
        rl_auth_no = (RelativeLayout) findViewById(R.id.rl_auth_no);
        rl_auth_yes = (RelativeLayout) findViewById(R.id.rl_auth_yes);
        mSwitch = (Switch) findViewById(R.id.mSwitch);
    }

    @Override
    public void initListener() {
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change caused by returning from the verification screen is ignored once
                if (onActivityResult){
                    onActivityResult = false;
                } else {
                    // "isOpenSecAuth" carries the state the user asked for; the switch already
                    // shows that state while verification is pending.
                    SecurityActivity.this.startActivityForResult(new Intent(SecurityActivity.this, SendCodeActivity.class).putExtra("val", UserPreferences.getUser().getPhone()).putExtra("TAG", SendCodeActivity.TWOLOGINSETTING).putExtra("isOpenSecAuth",isChecked), 5);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled verification also counts, because RESULT_CANCELED is not RESULT_OK.
        if (requestCode == 5 && resultCode != RESULT_OK){
            // Not verified: the switch goes back, and the listener skips that change
            onActivityResult = true;
            // setChecked with a changed value calls the listener right away, and the listener then
            // clears the flag instead of starting verification again.
            mSwitch.setChecked(!mSwitch.isChecked());
        }
    }

    @Override
    public void initData() {
        mPresenter = new UserPresenter(this);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_security_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a number changed on another screen shows on return.
        initViewStat();
    }

    private void initViewStat() {
        tv_phone.setText(StringUtils.encryptPhoneNum(UserPreferences.getUser().getPhone()));
    }

    public void securityContainerCilck(View view) {
        // Dispatches on the tapped view's id; ids not handled below do nothing.
        if(view.getId() == R.id.verification_mail){
            // The mail row passes only the phone and no "TAG", so that screen uses its own default
            // mode.
            startActivity(new Intent(this, SendCodeActivity.class).putExtra("val", UserPreferences.getUser().getPhone()));
        }else if(view.getId() == R.id.verification_phone){
        }else if(view.getId() == R.id.verification_google){
            startActivity(new Intent(this, GoogleVali1Activity.class));
        }else if(view.getId() == R.id.modify_password){
            // Passes MODIFYLOGINPWD as the mode, along with the current phone number.
            startActivity(new Intent(this, SendCodeActivity.class).putExtra("val", UserPreferences.getUser().getPhone()).putExtra("TAG", SendCodeActivity.MODIFYLOGINPWD));
        }else if(view.getId() == R.id.setting_paypass){
        }
    }
}
