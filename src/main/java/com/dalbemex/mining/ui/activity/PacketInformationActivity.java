/*
 * Shows the miners of one group as four tabbed pages, each a MinerManagerFragment built from the
 * tab position, symbolType and the group id. The PacketInformation, symbolType and a Gson-encoded
 * list of groups all come from Intent extras. The title bar lets the user rename, delete or move
 * miners to another group through popups and dialogs. Each confirmed action goes to
 * MinerManagerPresenter with a LoadListener that shows a loading dialog, then a toast, then
 * finishes the activity. One select-all checkbox is shared by every page and kept in step with the
 * current fragment as pages change.
 */
package com.dalbemex.mining.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.common.widget.popwindow.GroupingPopWindow;
import com.dalbemex.common.widget.popwindow.SmallSimplePopWindow;
import com.dalbemex.home.adapter.TabPagerAdapter;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mining.presenter.MinerManagerPresenter;
import com.dalbemex.mining.repository.bean.GroupName;
import com.dalbemex.mining.repository.bean.PacketInformation;
import com.dalbemex.mining.repository.bean.UserWorker;
import com.dalbemex.mining.ui.fragment.MinerManagerFragment;
import com.dalbemex.tools.RegexUtils;
import com.dalbemex.uikit.utils.ViewUtils;
import com.dalbemex.uikit.widget.ToastUtils;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlator.component.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the TabPagerListener of its own adapter, so the adapter calls getFragment to build each
 * page.
 */
public class PacketInformationActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener, View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private TabPagerAdapter mAdapter;
    private MinerManagerPresenter mMinerManagerPresenter;

    /**
     * Defaults to 0 when the Intent has no symbolType extra, and is passed unchanged to every
     * page's fragment.
     */
    private int symbolType = 0;
    /**
     * Its group id decides which title-bar controls show and is sent with every rename, delete and
     * page request, so getFragment needs it to be non-null.
     */
    private PacketInformation packetInformation;

    private TextView tvTitle, tvRightText;
    private RelativeLayout rlRight,rlLeft;
    private SmallSimplePopWindow smallSimplePopWindow;
    private RelativeLayout move_group_layout;
    private TextView btnCheckGroup;
    /**
     * Kept in the same order as the move-to-group popup entries, so a popup position indexes
     * straight into this list.
     */
    private List<GroupName> groupNames;
    private GroupingPopWindow groupingPopWindow;
    private CheckBox checkBox;
    private boolean isShowCheckBox = false;
    @Override
    public void initView() {
        setCenterTitle(R.string.text_packet_name);
        setLeftImageView(R.mipmap.icon_nav_back);
        setRightImageView(R.mipmap.icon_more_menu);
        rlRight = findViewById(R.id.rlRight);
        rlLeft = findViewById(R.id.rlLeft);
        tvTitle = findViewById(R.id.tvTitle);
        tvRightText = findViewById(R.id.tvRightText);
        mTabLayout = (TabLayout)findViewById(R.id.tabLayout_id);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        move_group_layout = findViewById(R.id.move_group_layout);
        checkBox = findViewById(R.id.cb_checkbox);
        btnCheckGroup = findViewById(R.id.tv_checkGroup);
        // The array length sets the page count, so there are four pages here.
        String[] pageTitles = {"全部", "活跃", "不活跃", "失效"};
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageTitles.length,
                Arrays.asList(pageTitles), this);
        mTabLayout.setupWithViewPager(mViewPager);
        mAdapter.setListener(this);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps the current page plus up to three neighbours alive, which with four
        // pages keeps every fragment and its check state between swipes.
        mViewPager.setOffscreenPageLimit(3);
        ViewUtils.setUpIndicatorWidth(this, mTabLayout, 20, 20);
    }

    @Override
    public void initListener() {
        rlRight.setOnClickListener(this);
        rlLeft.setOnClickListener(this);
        tvRightText.setOnClickListener(this);
        btnCheckGroup.setOnClickListener(this);
        // Forwards user toggles to the page on screen, so select-all only affects the current tab.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // a "noNotify" tag marks a programmatic change that must not propagate to the fragment
               if(!RegexUtils.isNullOrEmpty(checkBox.getTag()) && checkBox.getTag().toString().equals("noNotify")){
                   // Clears the marker so the next user tap is forwarded again.
                   checkBox.setTag("");
                }else{
                   ((MinerManagerFragment)mAdapter.getCurrentFragment()).setAllCheck(isChecked);
               }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
               // On a page change, the shared checkbox is set to the new page's own select-all
               // state.
               boolean isCheckBox =  ((MinerManagerFragment)mAdapter.getCurrentFragment()).isSetAllCheckBox();
               // The tag is set only when the state will change, because setChecked with an
               // unchanged value fires no listener and would leave the tag to swallow the user's
               // next tap.
               if(isCheckBox != checkBox.isChecked()){
                   checkBox.setTag("noNotify");
               }
               checkBox.setChecked(isCheckBox);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        if (getIntent() != null){
            // May be null when the extra is missing; initTool then leaves the title bar as it is.
            packetInformation = (PacketInformation)getIntent().getSerializableExtra("packetInformation");
            symbolType = getIntent().getIntExtra("symbolType",0);
            String jsonGroup = getIntent().getStringExtra("groupJson");
            // A null or empty JSON string gives an empty list, so the group popup then shows no
            // entries.
            if(RegexUtils.isNullOrEmpty(jsonGroup)){
                groupNames = new ArrayList<GroupName>();
            }else{
                // The anonymous TypeToken subclass keeps the generic List<GroupName> type for Gson
                // at runtime.
                groupNames = new Gson().fromJson(jsonGroup, new TypeToken<List<GroupName>>() {
                }.getType());
            }
            // Uses views found in initView, so initView must have run before this.
            initTool();
        }
        mMinerManagerPresenter = new MinerManagerPresenter(this);
        // Registering it as a lifecycle observer lets the presenter follow this activity's
        // lifecycle.
        getLifecycle().addObserver(mMinerManagerPresenter);
    }

    private void initTool() {
        if (packetInformation != null) {
            // Example: a group id of "0" or an empty one hides the menu icon and shows the text
            // button instead, while an id such as "12" shows the menu icon.
            boolean isShowDel = !RegexUtils.isNullOrEmpty(packetInformation.getGroupId()) && !"0".equals(packetInformation.getGroupId());
            rlRight.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
            tvRightText.setVisibility(isShowDel ? View.GONE : View.VISIBLE);
            tvTitle.setText(packetInformation.getGroupName());
        }
    }

    private void updateGroup() {
        OverallDiglog dialog = new OverallDiglog(this, OverallDiglog.GROUPING);
        dialog.setTitle(getString(R.string.text_update_grouping));
        dialog.setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
            @Override
            public void onRightClick(OverallDiglog diglog, String... title) {
                super.onRightClick(diglog);
                diglog.dismiss();
                // Takes the first value the dialog hands back as the new group name.
                String name = Arrays.asList(title).get(0);
                mMinerManagerPresenter.updateGrouping(packetInformation.getGroupId(), name, new LoadListener() {
                    @Override
                    public void onLoadStart() {
                        LoadDialog.show(PacketInformationActivity.this);
                    }

                    @Override
                    public void onLoadFinish(Object object) {
                        LoadDialog.dismiss(PacketInformationActivity.this);
                        ToastUtils.makeText(PacketInformationActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        // Closes the screen once the rename finishes, so nothing here refreshes
                        // the title.
                        finish();
                    }
                });
            }

            @Override
            public void onLeftClick(OverallDiglog diglog) {
                super.onLeftClick(diglog);
                diglog.dismiss();
            }
        }).show();
    }

    private void delGroup() {
        OverallDiglog dialog = new OverallDiglog(this, OverallDiglog.CONTENT);
        dialog.setTitle(getString(R.string.text_delete_grouping));
        dialog.setContent(getString(R.string.text_delete_tips));
        dialog.setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
            @Override
            public void onRightClick(OverallDiglog diglog) {
                super.onRightClick(diglog);
                diglog.dismiss();
                // Deletes the group by its id; on success the activity closes, because the
                // screen's group is gone.
                mMinerManagerPresenter.delGrouping(packetInformation.getGroupId(), new LoadListener() {
                    @Override
                    public void onLoadStart() {
                        LoadDialog.show(PacketInformationActivity.this);
                    }

                    @Override
                    public void onLoadFinish(Object object) {
                        LoadDialog.dismiss(PacketInformationActivity.this);
                        ToastUtils.makeText(PacketInformationActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void onLeftClick(OverallDiglog diglog) {
                super.onLeftClick(diglog);
                diglog.dismiss();
            }
        }).show();
    }

    private void showGroupPopWindow() {
        List<String> temp = new ArrayList<>();
        // Builds the popup labels in the same order as groupNames so the chosen position matches
        // both.
        for(GroupName groupName:groupNames){
            temp.add(groupName.getGroupName());
        }
        groupingPopWindow = new GroupingPopWindow(this);
        groupingPopWindow.setData(temp);
        groupingPopWindow.showPopWindow(getWindow().getDecorView());
        groupingPopWindow.setOnConfirmClickListener((position) -> {
            moveGroup(groupingPopWindow.getItem(position), position);
        });
    }

    private void moveGroup(String name,int position) {
        // Only proceeds when the name at that position in groupNames matches the one taken from
        // the popup.
        if(groupNames.get(position).getGroupName().equals(name)){
            // Stops with a toast if the current page, its adapter or its data list is missing.
            if(RegexUtils.isNullOrEmpty((MinerManagerFragment)mAdapter.getCurrentFragment()) || RegexUtils.isNullOrEmpty(((MinerManagerFragment)mAdapter.getCurrentFragment()).getAdapter()) || RegexUtils.isNullOrEmpty(((MinerManagerFragment)mAdapter.getCurrentFragment()).getAdapter().getDataList())){
                ToastUtils.makeText(this, "您还没有选择矿工", Toast.LENGTH_LONG).show();
                return;
            }
            List<UserWorker> listUserWorkers =  ((MinerManagerFragment)mAdapter.getCurrentFragment()).getAdapter().getDataList();
            String ids = "";
            // Example: if workers 5 and 9 are checked, ids becomes "5,9," and the trailing comma
            // is cut below to give "5,9".
            for( UserWorker userWorker:listUserWorkers){
                if(userWorker.isCheck()){
                    ids +=userWorker.getWorkerId()+",";
                }
            }
            // An empty string here means no worker was checked.
            if(RegexUtils.isNullOrEmpty(ids)){
                ToastUtils.makeText(this, "您还没有选择矿工", Toast.LENGTH_LONG).show();
                return;
            }
            ids = ids.substring(0,ids.length()-1);
            // Sends the target group's id, not its name, along with the joined worker ids.
            mMinerManagerPresenter.moveGrouping(groupNames.get(position).getGroupId(), ids, new LoadListener() {
                @Override
                public void onLoadStart() {
                    LoadDialog.show(PacketInformationActivity.this);
                }

                @Override
                public void onLoadFinish(Object object) {
                    LoadDialog.dismiss(PacketInformationActivity.this);
                    ToastUtils.makeText(PacketInformationActivity.this, "移动成功", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    @Override
    public int layoutID() {
        return R.layout.activity_miner_packet_information_layout;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    public Fragment getFragment(int position) {
        // Called by the adapter for each page; the position is the tab index, 0 to 3.
        return MinerManagerFragment.newInstance(position,symbolType, packetInformation.getGroupId());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlLeft) {
            finish();
        } else if (view.getId() == R.id.tvRightText) {
            // The button's label is the mode flag: the text set below marks selection mode, and a
            // second tap leaves it.
            if(tvRightText.getText().equals("取消")){
                // For the title compared here, the text button stays visible with its label
                // restored; any other group goes back to the menu icon.
                if(tvTitle.getText().equals("未分组")){
                    move_group_layout.setVisibility(View.GONE);
                    tvRightText.setText("移动到组");
                }else{
                    move_group_layout.setVisibility(View.GONE);
                    rlRight.setVisibility(View.VISIBLE);
                    tvRightText.setVisibility(View.GONE);
                }
                ((MinerManagerFragment)mAdapter.getCurrentFragment()).showAllCheck(false);
            }else{
                move_group_layout.setVisibility(View.VISIBLE);
                tvRightText.setText("取消");
                ((MinerManagerFragment)mAdapter.getCurrentFragment()).showAllCheck(true);
            }
        } else if (view.getId() == R.id.rlRight) {
            // A new popup is created on every tap of the menu icon.
            smallSimplePopWindow = new SmallSimplePopWindow(this);
            List<String> temp = new ArrayList<>();
            temp.add("修改组名");
            temp.add("移动到组");
            temp.add("删除组");
            smallSimplePopWindow.setData(temp);
            smallSimplePopWindow.showPopWindow(rlRight);
            smallSimplePopWindow.setOnItemClickListener((position -> {
                // Positions 0, 1 and 2 match the three entries added above, in that order.
                if (position == 0) {
                    updateGroup();
                } else if (position == 1) {
                    // Enters the same selection mode as the text button and swaps the menu icon
                    // for the text button.
                    move_group_layout.setVisibility(View.VISIBLE);
                    rlRight.setVisibility(View.GONE);
                    tvRightText.setVisibility(View.VISIBLE);
                    tvRightText.setText("取消");
                    ((MinerManagerFragment)mAdapter.getCurrentFragment()).showAllCheck(true);
                } else if (position == 2) {
                    delGroup();
                }
            }));
        } else if(view.getId() == R.id.tv_checkGroup){
            // Opens the list of target groups, and moveGroup runs when one is confirmed.
            showGroupPopWindow();
        }
    }

    /**
     * Only stores the flag; nothing else in this class reads it.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public boolean isShowCheckBox(){
        return isShowCheckBox;
    }

    /**
     * Returns the shared select-all checkbox that initListener wired up.
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        // Replacing the field does not move the listeners that initListener attached to the old
        // view.
        this.checkBox = checkBox;
    }
}
