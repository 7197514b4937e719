/*
 * Shows completed orders in a RecyclerView, one row per FinishOrderDataBean, with image, name,
 * count, order number and creation time. The caller supplies the list by reference through
 * setOrderDataBeanList and triggers redraws with notifyDataSetChanged. Unlike the unpaid-order
 * adapter, rows here have no pay button and the adapter has no listener.
 */
package com.dalbemex.mine.ui.acc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.R;
import com.dalbemex.alipay.PayDataBean;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.home.view.SubmitOrderDialog;
import com.dalbemex.mine.repository.user.bean.response.FinishOrderDataBean;
import com.dalbemex.uikit.widget.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.ViewHolder> {


    SubmitOrderDialog phoneDialog;
    /**
     * Null until it is set; getItemCount reports 0 rows in that case.
     */
    private List<FinishOrderDataBean> orderDataBeanList;
    private Context mContext;



    public List<FinishOrderDataBean> getOrderDataBeanList() {
        return orderDataBeanList;
    }

    /**
     * Keeps the caller's reference without copying; rows change only after notifyDataSetChanged is
     * called.
     */
    public void setOrderDataBeanList(List<FinishOrderDataBean> orderDataBeanList) {
        this.orderDataBeanList = orderDataBeanList;
    }

    public PayListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row while the row still gets the
        // parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_order_view, parent, false);
        return new ViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Returns early on a null or empty list, matching getItemCount, which reports 0 rows then.
        if (orderDataBeanList == null || orderDataBeanList.size() <= 0)
            return;

        FinishOrderDataBean orderDataBean = orderDataBeanList.get(position);

        ImageLoader.getInstance().displayImage(orderDataBean.getImgUrl(), viewHolder.tvic_shopping);
        ImageLoader.getInstance().displayImage(orderDataBean.getImgUrl(), viewHolder.tvic_shopping, BaseOptions.getInstance().getShoppingImgOptions());
        viewHolder.tv_shopping_title.setText(orderDataBean.getName());

        // Appends a unit character, so a count of 2 reads "2台".
        viewHolder.tv_shopping_num.setText(orderDataBean.getOrderCount() + "台");
        // Concatenating "" turns a null order number into the text "null" instead of passing null
        // to setText.
        viewHolder.tv_order_no.setText(orderDataBean.getOrderNo() + "");

        // Produces year.month.day, a literal space, and 24-hour time, independent of the device
        // locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd' 'HH:mm:ss",
                Locale.ENGLISH);
        String fileTime_1="";
        try {
            // createAt must be a decimal string of epoch milliseconds; any other value throws, is
            // swallowed, and leaves the date blank.
            fileTime_1 = dateFormat.format(Long.valueOf(orderDataBean.getCreateAt()));
        }catch (Exception e){

        }
        viewHolder.tv_order_date.setText(fileTime_1);

    }

    @Override
    public int getItemCount() {
        return orderDataBeanList != null ? orderDataBeanList.size() : 0;
    }


    /**
     * Looks up the row's child views once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View parentView;

        ImageView tvic_shopping;
        TextView tv_shopping_title, tv_shopping_num,tv_order_no,tv_order_date;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            this.parentView = itemView;
            tvic_shopping = (ImageView) parentView.findViewById(R.id.tvic_shopping);
            tv_shopping_title = (TextView) parentView.findViewById(R.id.tv_shopping_title);
            tv_shopping_num = (TextView) parentView.findViewById(R.id.tv_shopping_num);
            tv_order_no = (TextView) parentView.findViewById(R.id.tv_order_no);
            tv_order_date = (TextView) parentView.findViewById(R.id.tv_order_date);

        }
    }

    /**
     * Builds a non-cancelable, title-less dialog; each of its buttons toasts its own label and
     * then dismisses the dialog.
     */
    private void showDialog() {
        phoneDialog = new SubmitOrderDialog(mContext, new PayDataBean());
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(new SubmitOrderDialog.ClickListenerInterface() {
            @Override
            public void leftClick() {
                ToastUtils.shortToast(mContext, "取消");
                phoneDialog.dismiss();
            }

            @Override
            public void rightClick(PayDataBean ordersBean) {
                ToastUtils.shortToast(mContext, "确定");
                phoneDialog.dismiss();
            }

        });
    }

}
