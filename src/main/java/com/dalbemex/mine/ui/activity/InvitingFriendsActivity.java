/*
 * Invitation screen. It shows the invitation code, copies it to the system clipboard on tap, and
 * lists invited friends in pages of 20 through UserPresenter. Pull-to-refresh resets to page 0,
 * and load-more asks for the next page. The presenter answers through onFriendsData, whose
 * isLoadMore flag decides whether results replace or extend the adapter's list and which refresh
 * indicator to close. pageNo is the only paging state and is rolled back when a load-more fails.
 */
package com.dalbemex.mine.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbemex.R;
import com.dalbemex.mine.adapter.FriendsAdapter;
import com.dalbemex.mine.presenter.user.UserPresenter;
import com.dalbemex.mine.repository.user.bean.Friends;
import com.dalbemex.mine.view.user.InvitingFriendsIView;
import com.dalbemex.uikit.widget.ToastUtils;
import com.ixlator.component.base.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InvitingFriendsActivity extends BaseActivity implements InvitingFriendsIView , View.OnClickListener{

    private ImageView btnCopy;
    private Button btnInvitation;
    private TextView tvInvitationCode;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView rlvView;

    /**
     * Index of the last requested page, starting at 0.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private String invitationCode = "45fgfg";
    private FriendsAdapter friendsAdapter;
    private UserPresenter mPresenter;

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    public int layoutID() {
        return R.layout.activity_inviting_friends_layout;
    }

    @Override
    public void initView() {
        setCenterTitle(R.string.text_inviting_friends);
        setLeftImageView(R.mipmap.icon_nav_back);

        btnCopy = findViewById(R.id.btnCopy);
        btnInvitation = findViewById(R.id.btnInvitation);
        tvInvitationCode = findViewById(R.id.tvInvitationCode);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rlvView = findViewById(R.id.rlv_view);

        friendsAdapter = new FriendsAdapter(this);
        rlvView.setLayoutManager(new LinearLayoutManager(this));
        rlvView.setAdapter(friendsAdapter);

        tvInvitationCode.setText(invitationCode);
    }

    @Override
    public void initListener() {
        btnCopy.setOnClickListener(this);
        btnInvitation.setOnClickListener(this);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request so the next page is fetched. onFriendsData undoes
                // this if the load fails.
                pageNo++;
                mPresenter.getFriendsList(pageNo, pageSize, true);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts over from page 0, and its result replaces the list.
                pageNo = 0;
                mPresenter.getFriendsList(pageNo, pageSize, false);
            }
        });
    }

    @Override
    public void initData() {
        // The weak reference keeps the presenter from holding the activity alive. The first page
        // is requested here as a replacing load.
        WeakReference weakReference = new WeakReference(this);
        mPresenter = new UserPresenter(this , weakReference);
        mPresenter.getFriendsList(pageNo, pageSize, false);
        getLifecycle().addObserver(mPresenter);
    }

    @Override
    public void onFriendsData(List<Friends> friends, boolean isLoadMore, boolean isError) {
        // After a failed load-more, pageNo steps back so the next attempt asks for the same page:
        // at page 2, load-more moves to 3, fails, and returns to 2. A failed refresh still hands
        // whatever list it got to the adapter.
        if (isError) {
            if (isLoadMore) {
                pageNo--;
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishLoadMore();
            } else {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishRefresh();
                friendsAdapter.setDatas(friends);
            }
        } else {
            // A successful load-more appends to the list, while a refresh replaces it.
            if (isLoadMore) {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishLoadMore();
                friendsAdapter.addDatas(friends);
            } else {
                if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishRefresh();
                friendsAdapter.setDatas(friends);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCopy:
                // The copied value is the same invitationCode field shown in tvInvitationCode.
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                cm.setText(invitationCode);
                ToastUtils.makeText(InvitingFriendsActivity.this , "复制成功", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
