/*
 * Builds a looping banner: a RelativeLayout holding a ViewPager and a row of indicator dots,
 * configured from XML attributes in the constructor and fed with views through setViewPagerViews.
 * With three or more views the inner adapter reports 1000 positions and maps each one to a view by
 * position modulo the view count, starting near the middle so the user can swipe both ways; with
 * fewer it shows each view once. setViewPagerViews rebuilds the adapter, the dots and a
 * CountDownTimer whose ticks advance currentPager. The page-change listener keeps currentPager and
 * the highlighted dot in step with every page change.
 */
package com.dalbemex.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbemex.uikit.R;
import com.dalbemex.uikit.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AbViewpager extends RelativeLayout {

    /**
     * Rebuilt by initData and again by each setViewPagerViews call; it reads its own copy of
     * mViews.
     */
    private XTPagerAdapter mAdapter;

    private ViewPager mViewPager;

    private LinearLayout mLayoutPoint;

    private CountDownTimer mTimer;

    private List<ImageView> mPoints;

    /**
     * Adapter position of the shown page, not a view index; set to the start page, bumped by each
     * timer tick and overwritten by onPageSelected on any page change, so auto-play resumes from
     * wherever a swipe left off.
     */
    private int currentPager;

    /**
     * Values matched against the gravityPoint attribute and setPointGravity's argument; any other
     * value falls to right alignment.
     */
    private final int GRAVITY_POINT_CENTER = 8;

    private final int GRAVITY_POINT_LEFT = 3;

    private final int GRAVITY_POINT_RIGHT = 5;

    /**
     * Values for setLayoutPointGravityint; an unknown value centres the dot row in the parent.
     */
    private final int GRAVITY_LAYOUT_POINT_PARENT_TOP = 10;

    private final int GRAVITY_LAYOUT_POINT_PARENT_CENTER = 30;

    private final int GRAVITY_LAYOUT_POINT_PARENT_BOTTOM = 20;

    private final int GRAVITY_LAYOUT_POINT_BANNER_TOP = 40;

    private final int GRAVITY_LAYOUT_POINT_BANNER_BOTTOM = 50;

    private final int LAYOUT_POINT_PADDING = 0;

    /**
     * Space in dp to the right of each dot except the last, converted with ViewUtils.dip2px.
     */
    private final int POINT_PADDING = 8;

    private final float DEFAULT_INTERVAL = 4;// 默认轮播时间

    /**
     * Fixed id given to the ViewPager so setLayoutPointGravityint can place the dot row BELOW it.
     */
    private int mViewPagerID = 1;

    private String mPointBGColor;

    private int mLayoutPointID = 2;

    private boolean isAutoPlay = false;// 是否自动播放

    /**
     * Seconds between auto-play ticks; 2.5 becomes a 2500 ms tick interval.
     */
    private float mInterval = DEFAULT_INTERVAL;// 轮播时间

    private int mMarginBotton = 0;// 距离底部的距离

    private int mMarginTop = 0;// 距离顶部的距离

    private int mPaddingBottom = 0;// 距离底部的距离

    private int mPaddingTop = 0;// 距离顶部的距离

    /**
     * Read by initData, which runs after the attribute loop, so bannerHeight and bannerWidth take
     * effect there; initView still sees MATCH_PARENT.
     */
    private int mPagerHeight = LinearLayout.LayoutParams.MATCH_PARENT;

    private int mPagerWidth = LinearLayout.LayoutParams.MATCH_PARENT;

    private int mPointLayoutGravity = GRAVITY_LAYOUT_POINT_PARENT_CENTER;

    private int mPointGravity = GRAVITY_POINT_CENTER;

    private List<View> mViews;

    /**
     * Drawable for each dot; the selected dot is disabled and the others enabled, so any different
     * look for the selected dot comes from this drawable's enabled state.
     */
    private int srcPoint = R.drawable.banner_point;

    private View.OnTouchListener touchListener = null;


    public AbViewpager(Context context) {
        this(context, null);
    }

    public AbViewpager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initialisers run before this body, so initView uses the default sizes; initData then
     * reapplies width and height after the attributes are read.
     */
    public AbViewpager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化View
        initView();
        // 获取自定义属性
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.XTViewpager, defStyleAttr,
                        0);

        // Visits only attributes present in the XML, so setters for absent ones never run and the
        // dot row keeps initView's layout with no position rule.
        for (int index = 0; index < typedArray.getIndexCount(); index++) {
            int attrIndex = typedArray.getIndex(index);
            if (attrIndex == R.styleable.XTViewpager_gravityPoint) {
                // 圆点位置
                int pointGravity = typedArray.getInt(attrIndex, GRAVITY_POINT_CENTER);
                setPointGravity(pointGravity);

            } else if (attrIndex == R.styleable.XTViewpager_layout_gravityPoint) {
                // 圆点布局位置
                int layoutGravity = typedArray.getInt(attrIndex, GRAVITY_LAYOUT_POINT_PARENT_BOTTOM);
                // Installs new LayoutParams and a transparent background, so a margin or dot
                // background applied earlier in this loop is replaced.
                setLayoutPointGravityint(layoutGravity);

            } else if (attrIndex == R.styleable.XTViewpager_backgroundColorPoint) {
                // 圆点背景色
                int color = typedArray.getColor(attrIndex, 0);
                setPointbackgroundColor(color);
            } else if (attrIndex == R.styleable.XTViewpager_backgroundPoint) {
                // 圆点背景
                int res = typedArray.getResourceId(attrIndex, 0);
                setPointbackground(res);

            } else if (attrIndex == R.styleable.XTViewpager_srcPoint) {
                // 圆点图片
                srcPoint =
                        typedArray.getResourceId(attrIndex, R.drawable.banner_point);
            } else if (attrIndex == R.styleable.XTViewpager_isShowPoint) {
                // 是否显示圆点
                setPointVisible(typedArray.getBoolean(attrIndex, true));
            } else if (attrIndex == R.styleable.XTViewpager_isAutoPlay) {
                // 是否自动播放
                isAutoPlay = typedArray.getBoolean(attrIndex, false);
            } else if (attrIndex == R.styleable.XTViewpager_timeInterval) {
                // 轮播时间
                mInterval = typedArray.getFloat(attrIndex, DEFAULT_INTERVAL);
            } else if (attrIndex == R.styleable.XTViewpager_pointMarginBottom) {
                // 距离底部距离
                mMarginBotton =
                        typedArray.getDimensionPixelSize(attrIndex, 0);
                setPointMarginBottom(mMarginBotton);
            } else if (attrIndex == R.styleable.XTViewpager_pointMarginTop) {
                // 距离顶部距离
                mMarginTop =
                        typedArray.getDimensionPixelSize(attrIndex, 0);
                setPointMarginTop(mMarginTop);
            } else if (attrIndex == R.styleable.XTViewpager_bannerHeight) {
                // 轮播图的高度
                mPagerHeight = typedArray.getDimensionPixelOffset(attrIndex, mPagerHeight);
            } else if (attrIndex == R.styleable.XTViewpager_bannerWidth) {
                // 轮播图的宽度
                mPagerWidth = typedArray.getDimensionPixelSize(attrIndex, mPagerWidth);
            } else if (attrIndex == R.styleable.XTViewpager_pointPaddingBottom) {
                // 小圆点距离底部
                mPaddingBottom =
                        typedArray.getDimensionPixelSize(attrIndex, LAYOUT_POINT_PADDING);
                // Each padding setter rewrites all four paddings, so when paddingTop,
                // paddingBottom or marginTop are combined only the one handled last survives.
                setPointPaddingBottom(mPaddingBottom);
            } else if (attrIndex == R.styleable.XTViewpager_pointPaddingTop) {
                // 小圆点距离顶部
                mPaddingTop =
                        typedArray.getDimensionPixelSize(attrIndex, LAYOUT_POINT_PADDING);
                setPointPaddingTop(mPaddingTop);

            }
        }
        // 初始化其他数据
        initData();
        // 初始化监听
        initListenter();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 产生ViewPage布局并添加
        mViewPager = new ViewPager(getContext());
        RelativeLayout.LayoutParams viewPageParmas =
                new RelativeLayout.LayoutParams(mPagerWidth, mPagerHeight);
        // Anchors the pager top-left; initData later swaps these params for ones that carry no
        // rules.
        viewPageParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewPageParmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mViewPager.setId(mViewPagerID);
        addView(mViewPager, viewPageParmas);

        // 产生装载圆点的布局
        mLayoutPoint = new LinearLayout(getContext());
        RelativeLayout.LayoutParams layoutPoingTParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutPoint.setId(mLayoutPointID);
        addView(mLayoutPoint, layoutPoingTParams);
        mLayoutPoint.setPadding(LAYOUT_POINT_PADDING, LAYOUT_POINT_PADDING,
                LAYOUT_POINT_PADDING, LAYOUT_POINT_PADDING);

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 初始化数据
        mViews = new ArrayList<>();
        // Starts with an empty adapter so the pager has one before any views are set.
        mAdapter = new XTPagerAdapter(mViews);
        mPoints = new ArrayList<>();
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                mPagerWidth, mPagerHeight);

        // 关闭滑动到边缘的效果
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // Replaces the params from initView so attribute-given bannerWidth and bannerHeight apply.
        mViewPager.setLayoutParams(layout);
        // 添加ViewPager adapter
        mViewPager.setAdapter(mAdapter);

    }

    /**
     * 设置ViewPager 的图片
     *
     * @param views
     */
    public void setViewPagerViews(List<View> views) {
        // 添加图片到数据
        mViews.clear();
        // Views are copied, so later edits to the caller's list don't change the banner.
        mViews.addAll(views);
        // 重新加载adapter
        mAdapter = new XTPagerAdapter(mViews);
        // A fresh adapter takes its own copy of mViews; setting it resets the pager's pages.
        mViewPager.setAdapter(mAdapter);
        // 跳到起始页
        currentPager = mAdapter.getFirstPager();
        // Start page from getFirstPager: with 4 views it is 4 * (1000 / 8) = 500, which maps to
        // view 0; with fewer than 3 views it is 0.
        mViewPager.setCurrentItem(currentPager);
        // 添加小圆点
        setPoint();
        // 重新创建定时器, 需要时启动
        if (mTimer != null) {// 如果已经创建好, 先停止定时器
            mTimer.cancel();
        }
        // Runs for getCycleTimes() seconds, 100000 for any non-empty list, so 100,000,000 ms,
        // which still fits in an int; with the default 4 s interval that allows up to 25,000
        // ticks. An empty list gives 0 ms.
        mTimer = new CountDownTimer(mAdapter.getCycleTimes() * 1000, (int) (mInterval * 1000)) {

            // Each tick moves to the next adapter position; onPageSelected then updates the dot
            // and sets currentPager again.
            @Override
            public void onTick(long l) {
                // 设置要滑动到那页
                mViewPager.setCurrentItem(++currentPager);
            }

            @Override
            public void onFinish() {
            }
        };
        // The timer is built even when auto-play is off, so start() can be called later.
        if (isAutoPlay){
            start();
        }
    }

    /**
     * 设置小圆点
     */
    private void setPoint() {
        // Clears the old dots so repeated setViewPagerViews calls don't stack rows.
        mLayoutPoint.removeAllViews();
        for (int i = 0; i < mViews.size(); i++) {
            ImageView pointImage = new ImageView(getContext());
            pointImage.setImageResource(srcPoint);
            // Gap only between dots, not after the last, so the row stays centred when gravity is
            // center.
            if (i != mViews.size() - 1) {
                pointImage.setPadding(0, 0, ViewUtils.dip2px(getContext(), POINT_PADDING), 0);
            }
            mLayoutPoint.addView(pointImage);
        }
        // Re-applies the stored gravity to the rebuilt row.
        setPointGravity(mPointGravity);
        // 设置第一个点被选中
        if (mLayoutPoint.getChildCount() > 0) {
            // getFirstPager is a multiple of the view count or 0, so this is always 0, e.g. 500 %
            // 4.
            int xiaoquan = (mAdapter.getFirstPager()) % mViews.size();
            setPointPosition(xiaoquan);

        }
    }

    /**
     * 设置小圆点被选中的样式
     *
     * @param position
     */
    private void setPointPosition(int position) {
        // Marks the dot at position by disabling it and enables every other one; an out-of-range
        // position leaves all enabled.
        for (int index = 0; index < mLayoutPoint.getChildCount(); index++) {
            if (position == index) {
                mLayoutPoint.getChildAt(index).setEnabled(false);
            } else {
                mLayoutPoint.getChildAt(index).setEnabled(true);
            }
        }
    }

    /**
     * 初始化监听器
     */
    private void initListenter() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the looping position back to a view index: position 501 with 4 views
                // lights dot 1.
                int index = position % mViews.size();
                setPointPosition(index);
                // Keeps the timer's counter in step with swipes and programmatic moves alike.
                currentPager = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置小圆点位置
     *
     * @param gravity {@link #GRAVITY_POINT_CENTER}
     */
    public void setPointGravity(int gravity) {
        // Stored so setPoint can re-apply it after rebuilding the dots.
        mPointGravity = gravity;
        switch (gravity) {
            case GRAVITY_POINT_LEFT:
                // 居左
                mLayoutPoint.setGravity(Gravity.LEFT);
                break;
            case GRAVITY_POINT_RIGHT:
                // 居右
                mLayoutPoint.setGravity(Gravity.RIGHT);
                break;
            case GRAVITY_POINT_CENTER:
                // 居中
                mLayoutPoint.setGravity(Gravity.CENTER);
                break;
            default:
                // 默认居右
                mLayoutPoint.setGravity(Gravity.RIGHT);
                break;
        }
    }

    /**
     * 设置小圆点布局的位置
     *
     * @param gravity
     */
    public void setLayoutPointGravityint(int gravity) {
        // Fresh params on each call: earlier rules and margins are dropped, not combined.
        RelativeLayout.LayoutParams pointParmas =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (gravity) {
            case GRAVITY_LAYOUT_POINT_PARENT_BOTTOM:
                // 父容器底部
                pointParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case GRAVITY_LAYOUT_POINT_PARENT_CENTER:
                // 父容器中间 默认
                pointParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case GRAVITY_LAYOUT_POINT_PARENT_TOP:
                // 父容器顶部
                pointParmas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case GRAVITY_LAYOUT_POINT_BANNER_TOP:
                // banner顶部, 不加规则
                break;
            case GRAVITY_LAYOUT_POINT_BANNER_BOTTOM:
                // banner底部
                pointParmas.addRule(RelativeLayout.BELOW, mViewPager.getId());
                break;
            default:
                // 默认居中
                pointParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        mLayoutPoint.setLayoutParams(pointParmas);
        // Clears any background set through setPointbackground or setPointbackgroundColor.
        mLayoutPoint.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * banner 小圆点布局代表的背景图片
     *
     * @param id
     */
    public void setPointbackground(int id) {

        mLayoutPoint.setBackgroundResource(id);

    }

    /**
     * banner 小圆点布局代表的背景色
     *
     * @param id
     */
    public void setPointbackgroundColor(int id) {
        // Takes a colour int, as passed from getColor in the constructor.
        mLayoutPoint.setBackgroundColor(id);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space, which matters when it sits
     * BELOW the pager.
     */
    public void setPointVisible(boolean isVisisble) {
        if (isVisisble) {
            mLayoutPoint.setVisibility(View.VISIBLE);
        } else {
            mLayoutPoint.setVisibility(View.GONE);
        }
    }

    /**
     * banner开始播放
     */
    public void start() {
        // Same threshold as the adapter's looping; with fewer than three views there is nothing to
        // cycle through, and stop matches it. A timer already running is restarted, not doubled.
        if (mViews.size() >= 3) {
            // mTimer exists here: mViews only holds views after setViewPagerViews, which also
            // creates the timer.
            mTimer.cancel();
            mTimer.start();
        }
    }

    public void stop() {
        if (mViews.size() >= 3) {
            // Cancelling leaves currentPager as is; a later start() begins a new full countdown
            // from that page.
            mTimer.cancel();
        }
    }

    /**
     * 设置小圆点距离底部的距离
     *
     * @param marginBotton
     */
    public void setPointMarginBottom(int marginBotton) {
        // The cast holds because initView added the row to this RelativeLayout; a later
        // setLayoutPointGravityint replaces these params and their margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutPoint.getLayoutParams();
        // Sets only the bottom margin; the other margins become 0.
        params.setMargins(0, 0, 0, marginBotton);
        mLayoutPoint.setLayoutParams(params);
    }

    /**
     * 设置小圆点距离顶部的距离
     *
     * @param marginTop
     */
    public void setPointMarginTop(int marginTop) {
        // Applied as top padding, not a margin, and zeroes the other three paddings.
        mLayoutPoint.setPadding(0, marginTop, 0, 0);
    }

    /**
     * 设置小圆点距离顶部的距离
     *
     * @param paddingTop
     */
    public void setPointPaddingTop(int paddingTop) {
        mLayoutPoint.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 设置小圆点距离底部的距离
     *
     * @param paddingBottom
     */
    public void setPointPaddingBottom(int paddingBottom) {
        mLayoutPoint.setPadding(0, 0, 0, paddingBottom);
    }

    public void notifyAdapter() {
        // Refreshes the current adapter, which still holds the copy taken when it was built; to
        // change the views call setViewPagerViews.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Forwards to the inner ViewPager, so the listener sees touches on the pages instead of on
        // this layout.
        mViewPager.setOnTouchListener(l);
    }

    /**
     * Maps many pager positions onto a short list of views, using each view object itself as the
     * page key.
     */
    class XTPagerAdapter extends PagerAdapter {
        /**
         * Scratch index shared by instantiateItem and destroyItem, overwritten on each call.
         */
        private int indexView;

        private final int MAX_CYCLE = 1000;// 最大轮播次数

        /**
         * Own copy of the constructor's list.
         */
        private List<View> listData = new ArrayList<>();

        private List<View> tmpListView;


        public XTPagerAdapter(List<View> list) {
            listData.addAll(list);
            tmpListView = new ArrayList<>();
        }

        @Override
        public int getCount() {
            if (listData == null) {
                return 0;
            } else {
                // Under 3 views there is no looping, so 2 views give 2 pages; 3 or more give 1000
                // positions.
                return listData.size() < 3 ? listData.size() : MAX_CYCLE;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity decides the match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Position to view index, e.g. position 498 with 4 views is view 2.
            indexView = position % listData.size();
            // 如果这个View已存在则删掉
            if (listData.size() > 3) {
                // With 4 or more views and the default one page kept on each side, the page
                // leaving range never shares a view with a page still in range, so it can be
                // detached. With exactly 3, stepping forward drops position p-1 and adds p+2, the
                // same view, so views stay attached; with fewer there is no looping.
                container.removeView(listData.get(indexView));
            }
        }

        private void setListView(ViewGroup container) {
            tmpListView.clear();
            for (int index = 0; index < container.getChildCount(); index++) {
                tmpListView.add(container.getChildAt(index));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            indexView = position % listData.size();
            if (listData.size() > 3) {
                // Adds the view only if it isn't already a child, since adding an attached view
                // again throws.
                if (container.indexOfChild(listData.get(indexView)) < 0) {// 判断是否已经有了该View
                    container.addView(listData.get(indexView));
                }
            } else if (listData.size() == 3) {
                // Three views: rebuilds the container around the current view instead of adding a
                // single page.
                setContainer3(container, indexView);
            } else {
                // Fewer than 3 views: positions equal view indices and pages are never detached,
                // so each view is added once.
                if (container.indexOfChild(listData.get(indexView)) < 0) {// 判断是否已经有了该View
                    container.addView(listData.get(indexView));
                }
            }
            // The returned view is the page object matched in isViewFromObject and passed back to
            // destroyItem.
            return listData.get(indexView);
        }

        private void setContainer3(ViewGroup container, int indexView) {
            // Orders the three views as previous, current, next around indexView, wrapping: index
            // 0 gives views 2, 0, 1.
            View[] viewTmp = new View[3];
            switch (indexView) {
                case 0:
                    viewTmp[0] = listData.get(2);
                    viewTmp[1] = listData.get(0);
                    viewTmp[2] = listData.get(1);
                    break;
                case 1:
                    viewTmp[0] = listData.get(0);
                    viewTmp[1] = listData.get(1);
                    viewTmp[2] = listData.get(2);
                    break;
                case 2:
                    viewTmp[0] = listData.get(1);
                    viewTmp[1] = listData.get(2);
                    viewTmp[2] = listData.get(0);
                    break;
            }
            // Detaches all three first and re-adds them in that order, so no view is added while
            // still attached.
            container.removeAllViews();
            for (int index = 0; index < viewTmp.length; index++) {
                container.addView(viewTmp[index]);
            }
        }

        private boolean containerChild(ViewGroup container, View object) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i).equals(object) || container.getChildAt(i) == object) {
                    return true;
                }
            }

            return false;
        }

        /**
         * 设置一个合理的index
         *
         * @return
         */
        public int getFirstPager() {
            // Below 3 views the start is 0; otherwise a multiple of the size near the middle of
            // the 1000 positions, so it maps to view 0 and leaves room to swipe back: 7 views give
            // 7 * (1000 / 14) = 7 * 71 = 497.
            if (listData == null || listData.size() < 3) {
                return 0;
            }

            //1000 / (listData.size() * 2)-》1000包含索引起始为条数的偶数倍
            return listData.size() * (MAX_CYCLE / (listData.size() * 2));
        }
        /**
         * 获取循环的次数
         *
         * @return
         */
        public int getCycleTimes() {
            // The result is the auto-play duration in seconds used by setViewPagerViews; 0 for an
            // empty list makes that timer end at once.
            if (listData == null) {
                return 0;
            }
            if (listData.size() == 0) {
                return 0;
            } else {
                return 100000;
            }
        }
    }
}
