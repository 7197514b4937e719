/*
 * Shows a two-option choice, 5 or 10, for one OfflineAlerm; each option is a CheckBox paired with
 * a clickable label. Tapping an unselected label first selects that option locally through
 * setTextColor, then reports the value, the currency type and the matching box to the view reached
 * through the TreeRecyclerAdapter. If a box's tag is "changedFail" when its checked state changes,
 * the item falls back to the other option. onBindViewHolder must run first, because the listeners
 * and setTextColor use the views it stores.
 */
package com.dalbemex.mine.item;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.mine.adapter.TreeRecyclerAdapter;
import com.dalbemex.mine.repository.police.bean.OfflineAlerm;
import com.dalbemex.tools.RegexUtils;
import com.treerecyclerview.base.ViewHolder;
import com.treerecyclerview.item.TreeItem;

public class PoliceItem extends TreeItem<OfflineAlerm> {
    /**
     * Assigned in onBindViewHolder; setTextColor leaves one of the two boxes checked and the other
     * unchecked.
     */
    private CheckBox mCheckBox5;
    private CheckBox mCheckBox10;
    private TextView tvCheckBox5;
    private TextView tvCheckBox10;


    private View.OnClickListener checkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId()==R.id.tvCheckBox5) {
                // Tapping the option that is already selected returns early, so onTimeChoice is
                // not called again for the same value.
                if (mCheckBox5.isChecked()) {
                    return;
                }
                // The selection changes before the callback, so the box handed to onTimeChoice is
                // already checked.
                setTextColor(5);
                TreeRecyclerAdapter adapter = (TreeRecyclerAdapter) PoliceItem.this.getItemManager().getAdapter();
                adapter.getIView().onTimeChoice(5, getData().getCurrencyType(), mCheckBox5);
            } else if (v.getId()==R.id.tvCheckBox10) {
                if (mCheckBox10.isChecked()) {
                    return;
                }
                setTextColor(10);
                TreeRecyclerAdapter adapter = (TreeRecyclerAdapter) PoliceItem.this.getItemManager().getAdapter();
                adapter.getIView().onTimeChoice(10, getData().getCurrencyType(), mCheckBox10);
            }

        }
    };
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            Object o = compoundButton.getTag();
            if (o != null) {
               String tag= o.toString();
                // The tag is cleared before setTextColor runs because setTextColor calls
                // setChecked on both boxes, and that fires this listener again; with the tag still
                // set, the nested call would match and re-enter setTextColor. Example: a tagged
                // mCheckBox10 leads to setTextColor(5), which leaves box 5 checked and box 10
                // unchecked.
                if (!RegexUtils.isNullOrEmpty(tag)&&tag.equals("changedFail")) {
                    // 修改失败时恢复到另一个选项
                   compoundButton.setTag("");
                    setTextColor(compoundButton.getId()==R.id.mCheckBox5?10:5);
                    return;
                }
            }

        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        mCheckBox5 = holder.getView(R.id.mCheckBox5);
        mCheckBox10 = holder.getView(R.id.mCheckBox10);
        tvCheckBox5 = holder.getTextView(R.id.tvCheckBox5);
        tvCheckBox10 = holder.getTextView(R.id.tvCheckBox10);
        holder.setOnClickListener(R.id.tvCheckBox5, checkOnClickListener);
        holder.setOnClickListener(R.id.tvCheckBox10, checkOnClickListener);
        mCheckBox5.setOnCheckedChangeListener(onCheckedChangeListener);
        mCheckBox10.setOnCheckedChangeListener(onCheckedChangeListener);
        int internalTime = getData().getInternalTime();
        // An internal time of 5 selects the first option; any other value, including 0 or 15,
        // selects 10. The listeners are attached just above, so these setChecked calls already
        // pass through onCheckedChangeListener.
        if (internalTime == 5) {
            setTextColor(5);
        } else {
            setTextColor(10);
        }
    }

    /**
     * Flags other than 5 and 10 change nothing. The other box is unchecked before the chosen one
     * is checked, and the chosen label gets color_ff8832 while the other label gets color_666666.
     */
    private void setTextColor(int flag) {
        if (flag == 5) {
            mCheckBox10.setChecked(false);
            mCheckBox5.setChecked(true);
            tvCheckBox5.setTextColor(ContextCompat.getColor(getItemManager().getAdapter().getContext(), R.color.color_ff8832));
            tvCheckBox10.setTextColor(ContextCompat.getColor(getItemManager().getAdapter().getContext(), R.color.color_666666));
        } else if (flag == 10) {
            mCheckBox5.setChecked(false);
            mCheckBox10.setChecked(true);
            tvCheckBox5.setTextColor(ContextCompat.getColor(getItemManager().getAdapter().getContext(), R.color.color_666666));
            tvCheckBox10.setTextColor(ContextCompat.getColor(getItemManager().getAdapter().getContext(), R.color.color_ff8832));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.itme_droppolice_setting_sonview_layout;
    }
}
