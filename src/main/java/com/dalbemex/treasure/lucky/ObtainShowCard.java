/*
 * Shows a three-column grid of nine placeholder cards for the game rule passed in as "game_id".
 * Tapping a card asks the presenter to start a draw, fills the grid with the returned cards, and
 * opens ObtainPageActivity at the tapped card's screen position with the first winning card's
 * prize amount. When that page returns with request code 1000, the first winning bean is moved
 * into the tapped slot and the adapter is refreshed. If that prize is positive, a redeem request
 * is sent. btn_again restarts this screen with the same rule when the user's balance covers one
 * more play. duobaoRule, set in initData, is read by both click handlers.
 */
package com.dalbemex.treasure.lucky;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.common.api.CommonApi;
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.interf.AbsRequestData4Net;
import com.dalbemex.home.presenter.HomePresenter;
import com.dalbemex.home.repository.bean.reponse.DuobaoRuleBean;
import com.dalbemex.home.repository.bean.reponse.DuobaoStartBean;
import com.dalbemex.home.repository.bean.reponse.StartDuobaoResponse;
import com.dalbemex.home.repository.bean.reponse.UserInfoResponse;
import com.dalbemex.home.repository.bean.request.DuiJiangRequest;
import com.dalbemex.home.repository.bean.request.DuobaoRequest;
import com.dalbemex.home.view.HomeIView;
import com.dalbemex.uikit.widget.ToastUtils;
import com.ixlator.component.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  领取的显示卡
 *
 */
public class ObtainShowCard extends BaseActivity implements HomeIView {
    private RecyclerView rvServiceList;
    private List<DuobaoStartBean> mServiceList;
    private ObtainListAdapter mServiceListAdapter;
    private boolean type;
    /**
     * After initView these hold the display width divided by 1.2 and the height divided by 1.5,
     * which become ppRelayout's size.
     */
    private double width, height;     //屏幕的宽度和高度
    private LinearLayout ppRelayout;
    private Button btn_again;
    DuobaoRuleBean duobaoRule = null;
    HomePresenter mPresenter;
    ViewTreeObserver observer;
    private TextView Titile;

    WeakReference<HomeIView> mWeakReference;

    @Override
    public void initView() {
        setCenterTitle("开始夺宝");
        setLeftImageView(R.mipmap.icon_nav_back);
        mServiceList = new ArrayList<>();
        btn_again = findViewById(R.id.btn_again);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // On a 1080 × 1920 display this gives 900 × 1280, which is cast to int when applied.
        width = width / 1.2;
        height = height / 1.5;
        ppRelayout = findViewById(R.id.ppRelayout);
        observer = ppRelayout.getViewTreeObserver();
        rvServiceList = findViewById(R.id.rv_service_list);
        GridLayoutManager grigL = new GridLayoutManager(ObtainShowCard.this, 3);
        rvServiceList.setLayoutManager(grigL);
        mServiceListAdapter = new ObtainListAdapter(ObtainShowCard.this, mServiceList, type);
        rvServiceList.addItemDecoration(new ObtainListAdapter.SpaceItemDecoration(30));
        rvServiceList.setAdapter(mServiceListAdapter);
        // The presenter receives both the activity and a weak reference to it. It is registered as
        // a lifecycle observer so it follows this activity's lifecycle events.
        mWeakReference = new WeakReference<HomeIView>(this);
        mPresenter = new HomePresenter(this, mWeakReference);
        getLifecycle().addObserver(mPresenter);
    }


    @Override
    public void initListener() {
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoResponse userInfoResponse = LoginManager.getInstance().getUserInfoJson();
                double totalDou = 0.0;
                // The balance arrives as text and is trimmed before parsing. A missing user or a
                // missing balance counts as 0.
                if (userInfoResponse != null && userInfoResponse.getTotalDou() != null) {
                    totalDou = Double.valueOf(userInfoResponse.getTotalDou().trim());
                }

                // Another round is refused when no rule was loaded, the balance is 0 or less, or
                // one play would overdraw it. For example, a balance of 5 with a cost of 10 gives
                // −5 and shows the toast, while a balance of 50 gives 40 and continues.
                if (duobaoRule == null || (totalDou <= 0 || totalDou - duobaoRule.getCostDouPerTime() < 0)) {
                    ToastUtils.shortToast(ObtainShowCard.this, "您的豆不足,不参加活动");
                    return;
                }
                // Starts a new instance of this screen with the same rule and finishes this one,
                // so the next round begins from nine placeholders.
                Intent intent = new Intent(ObtainShowCard.this, ObtainShowCard.class);
                intent.putExtra("game_id", duobaoRule);
                startActivity(intent);
                finish();

            }
        });

        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // With the sizes above the grid container becomes 900 × 1280 px, centred
                        // in its parent.
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        linearParams.height = (int) height;
                        linearParams.width = (int) width;
                        linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        ppRelayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                        // Once is enough: setting the params lays out again and would call this on every pass.
                        ppRelayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


        mServiceListAdapter.seOnItemtListener(new ObtainListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(final View view, final int postion, final String itemText) {
                DuobaoRequest duobaoRequest = new DuobaoRequest();
                duobaoRequest.setGameId(duobaoRule.getGameId());
                mPresenter.reqStartDuobaoData4Net(duobaoRequest, new AbsRequestData4Net() {
                    @Override
                    public void onRequestErrData(Object msg) {
                        super.onRequestErrData(msg);
                    }

                    @Override
                    public void onRequestSuccData(Object data) {
                        // A null response is ignored. Any other value is cast to
                        // StartDuobaoResponse.
                        if (data == null) return;
                        StartDuobaoResponse mResponse = (StartDuobaoResponse) data;
                        if (mResponse != null) {
                            mServiceList = new ArrayList<>();
                            mServiceList = mResponse.getList();
                            // The grid is redrawn with the cards from the response before the
                            // reveal page opens.
                            mServiceListAdapter.setDuoBaoBeanList(mServiceList);
                            mServiceListAdapter.notifyDataSetChanged();


                            int statusBarHeight = getStatusBarHeight();//状态栏高度、
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            Intent intent = new Intent(ObtainShowCard.this, ObtainPageActivity.class);
                            intent.putExtra("lelf", location[0]);
                            // The top is sent as an offset below the status bar, because
                            // getLocationOnScreen includes the status bar.
                            intent.putExtra("top", location[1] - statusBarHeight);
                            intent.putExtra("item_text", itemText);
                            // Takes the prize amount of the first winning card, or 0 if none wins.
                            // It is sent as text, so "0" selects the no-prize face on the reveal
                            // page.
                            int winPrizeAmout =0;
                            for (DuobaoStartBean item:mServiceList){
                                if (item.isWinPrize()){
                                    winPrizeAmout = item.getPrizeAmount();
                                    break;
                                }
                            }
                            intent.putExtra("selectCard",String.valueOf(winPrizeAmout));
                            // Request code 1000 is the only case onActivityResult handles.
                            startActivityForResult(intent, 1000);
                            // Stored for onActivityResult, which later inserts the winning card at
                            // this index.
                            clickPosition = postion;
                            getUserInfoData();
                        }
                    }
                });
            }
        });

    }
    private void getUserInfoData(){
        // Refreshes the user info after a draw. The callback here does nothing with the result.
        CommonApi.getUserInfoData(new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object data) {
            }
        });

    }

    @Override
    public void initData() {
        duobaoRule = (DuobaoRuleBean) getIntent().getSerializableExtra("game_id");
        // Without a rule the screen finishes at once and returns before the grid is filled.
        if (duobaoRule == null) { finish(); return; }
        if (mServiceList == null) mServiceList = new ArrayList<DuobaoStartBean>();
        // Nine empty beans fill the 3 × 3 grid, added to the same list object passed to the
        // adapter in initView.
        for (int i = 0; i < 9; i++) mServiceList.add(new DuobaoStartBean());
        mServiceListAdapter.notifyDataSetChanged();
    }

    /**
     * Stays −1 until a card's draw request succeeds.
     */
    int clickPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                DuobaoStartBean duobaoStartBean = new DuobaoStartBean();
                // Removes the first winning bean and reinserts it at the tapped slot, so the prize
                // appears where the user tapped. For example, with the winner at index 4 and slot
                // 0 tapped, it is removed from 4 and inserted at 0, and cards 0 to 3 shift to 1 to
                // 4. The break directly after remove stops the iteration before the for-each
                // iterator advances over the changed list.
                for (DuobaoStartBean winBean : mServiceList) {
                    if (winBean.isWinPrize()) {
                        mServiceList.remove(winBean);
                        duobaoStartBean = winBean;
                        break;
                    }
                }
                if (duobaoStartBean.isWinPrize()) {
                    mServiceList.add(clickPosition, duobaoStartBean);
                }
                mServiceListAdapter.setDuoBaoBeanList(mServiceList);
                mServiceListAdapter.setType(true, 2, clickPosition);
                mServiceListAdapter.notifyDataSetChanged();
                // Any winning card reveals btn_again, but redeeming happens only for a positive
                // prize amount.
                if (duobaoStartBean.isWinPrize()) {
                    btn_again.setVisibility(View.VISIBLE);
                    if (duobaoStartBean.getPrizeAmount() > 0) {
                        requestDuiJiangData(duobaoStartBean);
                    }
                }

                break;
        }

    }

    @Override
    public void closeRefreshLayout() {

    }

    /**
     * 请求兑奖数据
     */
    private void requestDuiJiangData(final DuobaoStartBean duobaoStartBean) {
        // Redeems the prize by its winPrizeNo. Success shows a toast, and errors fall back to
        // AbsRequestData4Net's default handling.
        DuiJiangRequest mRequest = new DuiJiangRequest();
        mRequest.setWinPrizeNo(duobaoStartBean.getWinPrizeNo());
        mPresenter.reqDuoabaoDuijiangData4Net(mRequest, new AbsRequestData4Net() {
            @Override
            public void onRequestSuccData(Object data) {
                    ToastUtils.shortToast(ObtainShowCard.this, "手气真好，已存入钱包");
            }
        });

    }

    @Override
    public int layoutID() {
        return R.layout.activity_obtainnoshowcard;
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen with anima_out as the exit animation and no enter animation.
            finish();
            overridePendingTransition(0, R.anim.anima_out);
            return true;
        }
        return false;
    }
}
