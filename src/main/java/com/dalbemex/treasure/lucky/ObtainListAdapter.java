/*
 * Card grid adapter whose look depends on three fields: isOpen, showState and selectPosition.
 * onBindViewHolder derives from them whether a card is turned over, then picks its text and one of
 * three backgrounds: closed, opened or selected. setType and setDuoBaoBeanList only store values,
 * so rows change only after the caller refreshes the adapter. Clicks check isOpen at click time,
 * so they stop as soon as setType(true, ...) runs, even before a redraw.
 */
package com.dalbemex.treasure.lucky;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.home.repository.bean.reponse.DuobaoStartBean;

import java.util.List;

/**
 * 夺宝卡片网格。未开奖时每张卡显示同一句卡面文字，点击回报卡片视图、位置和卡面文字；
 * 开奖后（setType(true, ...)）卡片显示各自结果，选中的卡片高亮，且不再响应点击。
 */
public class ObtainListAdapter extends RecyclerView.Adapter<ObtainListAdapter.ViewHolder> {
    private Context mContext;
    private List<DuobaoStartBean> mList;
    private boolean isOpen;
    private int showState;
    /**
     * -1 matches no row until setType supplies a selection.
     */
    private int selectPosition = -1;
    private MyItemClickListener mListener;

    public ObtainListAdapter(Context context, List<DuobaoStartBean> list, boolean type) {
        this.mContext = context;
        this.mList = list;
        this.isOpen = type;
    }

    public void setDuoBaoBeanList(List<DuobaoStartBean> list) {
        this.mList = list;
    }

    /**
     * @param type           true 为已开奖
     * @param state          1 只翻开选中的卡片，2 翻开全部卡片
     * @param selectPosition 选中的卡片
     */
    public void setType(boolean type, int state, int selectPosition) {
        this.isOpen = type;
        this.showState = state;
        this.selectPosition = selectPosition;
    }

    public void seOnItemtListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_obtain_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DuobaoStartBean bean = mList.get(position);
        // With isOpen true, state 1 and selection 2, only row 2 is turned over; with state 2 every
        // row is, and row 2 alone gets the selected background.
        boolean shown = isOpen && (showState == 2 || position == selectPosition);
        if (shown) {
            // Winning cards format their amount into the prize text; losing cards get the fixed
            // no-prize text.
            holder.tvCard.setText(bean.isWinPrize() ? mContext.getString(R.string.obtain_card_prize, bean.getPrizeAmount())
                    : mContext.getString(R.string.obtain_card_no_prize));
        } else {
            holder.tvCard.setText(R.string.obtain_card_text);
        }
        holder.itemView.setBackgroundResource(shown ? (position == selectPosition ? R.drawable.bg_obtain_card_select
                : R.drawable.bg_obtain_card_open) : R.drawable.bg_obtain_card);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen && mListener != null) {
                    // Position is read when clicked rather than captured at bind, and the text
                    // passed is whatever the card shows then.
                    mListener.onItemClick(v, holder.getAdapterPosition(), holder.tvCard.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCard;

        ViewHolder(View itemView) {
            super(itemView);
            tvCard = itemView.findViewById(R.id.tv_card);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View cardView, int position, String itemText);
    }

    /**
     * 卡片四周各留 space/2 像素，相邻卡片间距为 space。
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer halving: space 5 gives 2 per side, so neighbours sit 4 apart.
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        }
    }
}
