/*
 * Shows the miner summary (total hashrate, valid and invalid miner counts) and the group list for
 * one coin, chosen by the integer symbolType: 0 means BTC and any other value means ETH. Loading
 * goes through MinerManagerPresenter, which calls back setMinerDetail and
 * onPacketInformationListData. Both requests are sent again on every onResume and whenever the
 * coin is switched from the pop-up. Each group list that arrives also rebuilds groupJson, which is
 * passed with symbolType to PacketInformationActivity when a row is tapped. Adding a group opens
 * an input dialog, sends the name through the presenter and reloads the list once the request
 * finishes.
 */
package com.dalbemex.mining.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.event.MinerDataEvent;
import com.dalbemex.common.widget.OverallDiglog;
import com.dalbemex.common.widget.popwindow.SmallSimplePopWindow;
import com.dalbemex.kernel.network.LoadListener;
import com.dalbemex.mining.adapter.PacketInfomationAdapter;
import com.dalbemex.mining.presenter.MinerManagerPresenter;
import com.dalbemex.mining.repository.bean.GroupName;
import com.dalbemex.mining.repository.bean.PacketInformation;
import com.dalbemex.mining.repository.bean.response.UserMinerDetailResult;
import com.dalbemex.mining.view.MinerManagerView;
import com.dalbemex.uikit.widget.dialog.LoadDialog;
import com.google.gson.Gson;
import com.ixlator.component.base.activity.BaseActivity;
import com.ixlator.component.event.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MinerManagerActivity extends BaseActivity implements MinerManagerView, View.OnClickListener {
    private MinerManagerPresenter mPresenter;
    private PacketInfomationAdapter packetInfomationAdapter;
    private RecyclerView rlvView;
    private RelativeLayout rlColose, relativeLayout;
    private TextView tvValidMiner, tvInvalidMiner, tvTotalHashrate, tvsysbolType;
    private ImageButton addGrouping;
    private SmallSimplePopWindow smallSimplePopWindow;
    /**
     * These are the coin codes sent to the presenter: symbolType 0 maps to TYPE_BTC and every
     * other value maps to TYPE_ETH.
     */
    private final String TYPE_BTC = "0";
    private final String TYPE_ETH = "1";
    /**
     * The label shown in tvsysbolType. It starts as BTC and is replaced from the intent extra or
     * from the chosen pop-up item.
     */
    private String coinName = "BTC";
    private int symbolType;//币种类型
    /**
     * Rebuilt from each group list in initGroupNameList and passed as an extra to
     * PacketInformationActivity.
     */
    private String groupJson;

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_miner_manager_layout;
    }

    @Override
    public void initView() {
        tvTotalHashrate = findViewById(R.id.tv_total_hashrate);
        tvValidMiner = findViewById(R.id.tv_valid_miner);
        tvInvalidMiner = findViewById(R.id.tv_invalid_miner);
        rlColose = findViewById(R.id.rl_close);
        relativeLayout = findViewById(R.id.rl_coin_income);
        tvsysbolType = findViewById(R.id.tv_income_title);
        addGrouping = findViewById(R.id.ib_add_grouping);
        rlvView = findViewById(R.id.recyclerView);
        // initListener registers listeners on these views and on this adapter, so initView must
        // run before it.
        packetInfomationAdapter = new PacketInfomationAdapter(this);
        rlvView.setLayoutManager(new LinearLayoutManager(this));
        rlvView.setAdapter(packetInfomationAdapter);
    }

    @Override
    public void initListener() {
        relativeLayout.setOnClickListener(this);
        rlColose.setOnClickListener(this);
        addGrouping.setOnClickListener(this);
        packetInfomationAdapter.setOnItemClickListener(new PacketInfomationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PacketInformation packetInformation, int position) {
                // The tapped row's PacketInformation travels as an object extra, so its class must
                // be Serializable or Parcelable for this putExtra call to compile.
                startActivity(new Intent(MinerManagerActivity.this, PacketInformationActivity.class)
                        .putExtra("symbolType", symbolType)
                        .putExtra("groupJson", groupJson)
                        .putExtra("packetInformation", packetInformation));
            }
        });
    }


    @Override
    public void initData() {
        if (getIntent() != null) {
            // When the extra is absent, getIntExtra falls back to 0, so the screen opens on BTC.
            symbolType = getIntent().getIntExtra("symbolType", 0);
            coinName = (symbolType == 0) ? "BTC" : "ETH";
            tvsysbolType.setText(coinName);
        }
        // The view is handed to the presenter wrapped in a weak reference, and the presenter is
        // registered as a lifecycle observer. onResume calls mPresenter, so it must be set here
        // before the first resume.
        WeakReference reference = new WeakReference<MinerManagerView>(this);
        mPresenter = new MinerManagerPresenter(this, reference);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads both the summary and the
        // group list. The second argument is false here and true after a coin switch.
        mPresenter.requestUserMinerDetail(symbolType == 0 ? TYPE_BTC : TYPE_ETH, false);
        mPresenter.getPacketInformationData(symbolType);
    }

    @Override
    public void setMinerDetail(UserMinerDetailResult userMinerResult) {
        String hashrate = userMinerResult.getHashrate();
        String inValidMiner = userMinerResult.getInvalidMiner();
        String validMiner = userMinerResult.getValidMiner();
        tvTotalHashrate.setText(hashrate);
        tvValidMiner.setText(validMiner);
        tvInvalidMiner.setText(inValidMiner);
        // coinName is applied again here because the pop-up may have changed it since the last
        // label update.
        tvsysbolType.setText(coinName);
    }

    @Override
    public void onPacketInformationListData(List<PacketInformation> dataList) {
        // The adapter and groupJson are both updated from the same list, so the JSON matches the
        // rows on screen.
        packetInfomationAdapter.setDatas(dataList);
        initGroupNameList(dataList);
    }

    /*生成分组id、name的json数据*/
    private void initGroupNameList(List<PacketInformation> data) {
        List<GroupName> groupNames = new ArrayList<>();
        // An empty list skips the loop and Gson writes an empty JSON array. With two groups the
        // result is an array of two objects, each holding one group's id and name.
        if (data.size() > 0) {//有数据
            GroupName name;
            for (PacketInformation information : data) {
                name = new GroupName();
                name.setGroupId(information.getGroupId());
                name.setGroupName(information.getGroupName());
                groupNames.add(name);
            }
        }
        groupJson = new Gson().toJson(groupNames);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_coin_income:
                // A new pop-up is built on each tap and lists BTC then ETH. The chosen index
                // doubles as symbolType: index 0 gives BTC with code "0", and index 1 gives ETH
                // with code "1".
                smallSimplePopWindow = new SmallSimplePopWindow(this);
                ArrayList<String> incomeLines = new ArrayList<>();
                incomeLines.add("BTC");
                incomeLines.add("ETH");
                smallSimplePopWindow.setData(incomeLines);
                smallSimplePopWindow.showPopWindow(relativeLayout);
                smallSimplePopWindow.setOnItemClickListener(symbolType -> {
                    // The lambda parameter shadows the field, so it is copied into this.symbolType
                    // before the group list is requested with the field's value.
                    this.symbolType = symbolType;
                    String coinType = (symbolType == 0) ? TYPE_BTC : TYPE_ETH;
                    coinName = smallSimplePopWindow.getItem(symbolType);
                    mPresenter.requestUserMinerDetail(coinType, true);
                    mPresenter.getPacketInformationData(this.symbolType);
                    // Broadcasts the new coin index through RxBus to every subscriber of
                    // MinerDataEvent.
                    RxBus.get().post(new MinerDataEvent(symbolType));
                });
                break;
            case R.id.ib_add_grouping:
                new OverallDiglog(this, OverallDiglog.GROUPING).setTitle(getString(R.string.text_add_grouping))
                        .setButtonOnClickListener(new OverallDiglog.ButtonOnClickListener() {
                    @Override
                    public void onRightClick(OverallDiglog dialog, String... content) {
                        super.onRightClick(dialog);
                        // The first dialog value is the entered group name, and get(0) throws if
                        // the dialog passes no values.
                        String str = Arrays.asList(content).get(0);
                        // symbolType is read when the button is pressed, so the group is added for
                        // the coin selected at that moment.
                        mPresenter.addGrouping(str, symbolType, new LoadListener() {
                            @Override
                            public void onLoadStart() {
                                LoadDialog.show(MinerManagerActivity.this);
                            }

                            @Override
                            public void onLoadFinish(Object result) {
                                // Both the load dialog and the input dialog are closed before the
                                // list is requested again, so the new group shows up in the
                                // adapter.
                                LoadDialog.dismiss(MinerManagerActivity.this);
                                dialog.dismiss();
                                mPresenter.getPacketInformationData(symbolType);//刷新数据
                            }


                        });
                    }

                    @Override
                    public void onLeftClick(OverallDiglog dialog) {
                        super.onLeftClick(dialog);
                        // Cancel only closes the dialog, and nothing is sent.
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

}
