/*
 * Offline-alarm settings screen. It loads the user's alarm list through PolicePresenter, shows the
 * account-wide phone, email and WeChat options from the first entry, and lists each alarm as an
 * expandable row in a tree RecyclerView. The top switches and the row controls all send their
 * change through the presenter. The presenter reports back through onSwitchSuccess or onSwitchFail
 * with a tag naming the control, and a failure flips the switch back. mDatas and groupItem are
 * parallel lists built from the same response, so one row position indexes both. Editing the phone
 * or email opens another screen, and its result updates the labels.
 */
package com.dalbemex.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.common.widget.FollowWechatDiglog;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mine.adapter.TreeRecyclerAdapter;
import com.dalbemex.mine.item.PoliceGroupItem;
import com.dalbemex.mine.presenter.police.PolicePresenter;
import com.dalbemex.mine.repository.police.bean.OfflineAlerm;
import com.dalbemex.mine.repository.police.bean.response.OfflineAlermResponse;
import com.dalbemex.mine.view.police.DropPoliceIView;
import com.dalbemex.mine.view.police.SwitchIView;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.ixlator.component.base.activity.BaseActivity;
import com.treerecyclerview.adapter.TreeRecyclerType;
import com.treerecyclerview.factory.ItemHelperFactory;
import com.treerecyclerview.item.TreeItem;
import com.treerecyclerview.item.TreeItemGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DropPoliceSettingActivity extends BaseActivity implements DropPoliceIView, SwitchIView {

    private LinearLayout ll_phone_update, ll_mail_update, bound_layout;
    private Switch mPhoneSwitch, mMailSwitch, mWatchSwitch;
    private TextView tvPhone, tvEmail,tv_follow_wechat,unbound_tv,bound_wechat;
    private TreeRecyclerAdapter treeRecyclerAdapter = null;
    /**
     * Alarm entries from the last load. loadListener replaces the whole list, and it is indexed by
     * the same position as groupItem and the adapter rows.
     */
    private List<OfflineAlerm> mDatas = new ArrayList<>();
    private PolicePresenter mPresenter;
    /**
     * Tree items built by refresh from mDatas. onSwitchSuccess looks up the row to expand or
     * collapse here by position.
     */
    private List<TreeItem> groupItem;

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_droppolice_setting_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_dropcallpolice);
        setLeftImageView(R.mipmap.icon_nav_back);
        ll_phone_update = findViewById(R.id.ll_phone_update);
        ll_mail_update = findViewById(R.id.ll_mail_update);

        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        tv_follow_wechat=findViewById(R.id.tv_follow_wechat);
        unbound_tv=findViewById(R.id.unbound_tv);
        bound_layout=findViewById(R.id.bound_layout);
        bound_wechat=findViewById(R.id.bound_wechat);
        mPhoneSwitch = findViewById(R.id.mPhoneSwitch);
        mMailSwitch = findViewById(R.id.mEmailSwitch);
        mWatchSwitch = findViewById(R.id.mWatchSwitch);

        // In SHOW_EXPAND mode each group's expanded state is set in refresh from its entry.
        // setIView(this) lets the rows call back into this activity through onTotalSwitch and
        // onTimeChoice.
        treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND, this);
        treeRecyclerAdapter.setIView(this);

        RecyclerView rv_content = findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(treeRecyclerAdapter);

    }

    @Override
    public void initListener() {
        ll_phone_update.setOnClickListener(updateOnClickListener);
        ll_mail_update.setOnClickListener(updateOnClickListener);
        mMailSwitch.setOnClickListener(switchOnClickListener);
        mPhoneSwitch.setOnClickListener(switchOnClickListener);
        mWatchSwitch.setOnClickListener(switchOnClickListener);
    }

    @Override
    public void initData() {
        // The presenter holds the view through a weak reference, so it does not keep the activity
        // alive. Adding it as a lifecycle observer lets it follow the activity's lifecycle.
        WeakReference weakReference = new WeakReference(this);
        mPresenter = new PolicePresenter(this, weakReference);
        mPresenter.getOfflineAlerm(loadListener);
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * Both edit rows use request code 1, and onActivityResult reads whichever of the phone and
     * email extras comes back.
     */
    private View.OnClickListener updateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_phone_update) {
                startActivityForResult(new Intent(DropPoliceSettingActivity.this, PhoneSettingActivity.class).putExtra("TAG", PhoneSettingActivity.MODIFYPHONE), 1);
            } else if (v.getId() == R.id.ll_mail_update) {
                startActivityForResult(new Intent(DropPoliceSettingActivity.this, MailSettingActivity.class).putExtra("TAG", MailSettingActivity.MODIFYNOTIFYMAil), 1);
            }
        }
    };

    private View.OnClickListener switchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag stays empty if the id matches none of the three switches.
            String tag = "";
            Switch mSwitch = (Switch) v;
            if (mSwitch.getId() == R.id.mPhoneSwitch) {
                tag = "PHONE";
            } else if (mSwitch.getId() == R.id.mEmailSwitch) {
                tag = "EMAIL";
            }else if (mSwitch.getId() == R.id.mWatchSwitch) {
                tag = "WATCH";
            }
            // The click has already toggled the switch, so isChecked is the new state: turning the
            // phone switch on sends 1 with tag PHONE. Position -1 marks a control that is not a
            // list row.
            mPresenter.openOfflineAlerm(mSwitch.isChecked() ? 1 : 0, -1, tag, mSwitch);
        }
    };


    /**
     * Called by a row's master switch. The tag OFFLINEALERM tells onSwitchSuccess to update mDatas
     * and the row at this position.
     */
    @Override
    public void onTotalSwitch(boolean isChecked, int position, Switch mSwitch) {
        mPresenter.openOfflineAlerm(isChecked ? 1 : 0, position, "OFFLINEALERM", mSwitch);
    }

    /**
     * currencyType is used as the index into mDatas, so it has to match the row's position. When
     * the request finishes, that entry's interval is set to time and the whole list is redrawn.
     */
    @Override
    public void onTimeChoice(int time, int currencyType, CheckBox mChexk) {
        mPresenter.offlineTimeSetting(time, currencyType, mChexk, new LoadListener() {
            @Override
            public void onLoadStart() {
                LoadDialog.show(DropPoliceSettingActivity.this);
            }

            @Override
            public void onLoadFinish(Object object) {
                LoadDialog.dismiss(DropPoliceSettingActivity.this);
                mDatas.get(currencyType).setInternalTime(time);
                treeRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the row switch (OFFLINEALERM) needs model work. The entry's state takes the switch's
     * new value, and the matching group expands when on and collapses when off. The top switches
     * already show their new state, so the other tags need nothing here.
     */
    @Override
    public void onSwitchSuccess(int position, String tag, Switch mSwitch) {
        if (tag.equals("OFFLINEALERM")) {
            mDatas.get(position).setState(mSwitch.isChecked());
            if (groupItem.get(position) instanceof TreeItemGroup) {
                ((TreeItemGroup) groupItem.get(position)).setExpand(mSwitch.isChecked());
            }
        }
    }

    /**
     * Every tag ends the same way: the switch goes back to its state before the tap, and a failure
     * toast is shown.
     */
    @Override
    public void onSwitchFail(int position, String tag, Switch mSwitch) {
        if (tag.equals("OFFLINEALERM")) {
            mSwitch.setChecked(!mSwitch.isChecked());
        } else if (tag.equals("PHONE")) {
            mSwitch.setChecked(!mSwitch.isChecked());
        } else if (tag.equals("EMAIL")) {
            mSwitch.setChecked(!mSwitch.isChecked());
        } else {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
        ToastUtils.makeText(this, "设置失败", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-empty extras overwrite a label. A screen that returns just the email leaves the
        // phone text as it was.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            String email = data.getStringExtra("email");
            String phone = data.getStringExtra("phone");
            if (!RegexUtils.isNullOrEmpty(email)) {
                tvEmail.setText(email);
            }
            if (!RegexUtils.isNullOrEmpty(phone)) {
                tvPhone.setText(phone);
            }
        }
    }

    /**
     * Handles the initial load. The response list replaces mDatas and rebuilds the tree. The first
     * entry then supplies the email, the phone, the three channel switches (1 means on) and the
     * WeChat binding, so the list is expected to hold at least one entry.
     */
    private LoadListener loadListener = new LoadListener() {
        @Override
        public void onLoadStart() {
            LoadDialog.show(DropPoliceSettingActivity.this);
        }

        @Override
        public void onLoadFinish(Object object) {
            LoadDialog.dismiss(DropPoliceSettingActivity.this);
            OfflineAlermResponse response = (OfflineAlermResponse) object;
            mDatas = response.getList();
            refresh(mDatas);
            tvEmail.setText(mDatas.get(0).getEmail());
            tvPhone.setText(mDatas.get(0).getPhone());
            mPhoneSwitch.setChecked(mDatas.get(0).getOpenSwitchPhone() == 1);
            mMailSwitch.setChecked(mDatas.get(0).getOpenSwitchEmail() == 1);
            mWatchSwitch.setChecked(mDatas.get(0).getOpenSwitchWetChat() == 1);
            // WeChat counts as bound only when both openId and nickname are present. Otherwise the
            // follow prompt is shown in place of the nickname.
            if (RegexUtils.isNullOrEmpty(mDatas.get(0).getOpenId())||RegexUtils.isNullOrEmpty(mDatas.get(0).getWxNickName())) {
                initTextView(tv_follow_wechat);
            }else {
                bound_layout.setVisibility(View.VISIBLE);
                bound_wechat.setVisibility(View.VISIBLE);
                unbound_tv.setVisibility(View.GONE);
                tv_follow_wechat.setVisibility(View.GONE);
                bound_wechat.setText(mDatas.get(0).getWxNickName());
            }
        }
    };

    /**
     * Builds one PoliceGroupItem per entry and marks each group expanded when its entry's state is
     * on, then swaps all adapter items at once. runOnUiThread keeps the adapter change on the main
     * thread whichever thread the load callback runs on.
     */
    private void refresh(final List<OfflineAlerm> datas) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupItem = ItemHelperFactory.createTreeItemList(datas, PoliceGroupItem.class, null);
                for (int i = 0; i < groupItem.size(); i++) {
                    if (groupItem.get(i) instanceof TreeItemGroup) {
                        ((TreeItemGroup) groupItem.get(i)).setExpand(((OfflineAlerm) groupItem.get(i).getData()).getState());
                    }
                }

                treeRecyclerAdapter.getItemManager().replaceAllItem(groupItem);
            }
        });
    }

    /**
     * Turns the prompt into text where only the span from index 6 up to 11, five characters, is
     * clickable, coloured and underlined. Tapping that span opens FollowWechatDiglog.
     */
    private void initTextView(TextView warningTV) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append("(请点击关注鹅池公众号接收消息)");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                FollowWechatDiglog diglog = new FollowWechatDiglog(DropPoliceSettingActivity.this);
                diglog.show();
            }
        };

        title.setSpan(clickableSpan, 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningTV.setText(title);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff8832"));
        title.setSpan(foregroundColorSpan, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字下划线
        UnderlineSpan underlineSpan = new UnderlineSpan();
        title.setSpan(underlineSpan, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        warningTV.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText comes after LinkMovementMethod is set, so the text shows all three
        // spans and the clickable span responds to taps. The transparent highlight removes the
        // press tint.
        warningTV.setText(title);
        warningTV.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }
}
