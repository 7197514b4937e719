/*
 * RecyclerView adapter that turns a list of ShoppingDataBean into product rows showing image,
 * title, price and a buy button. The list comes in through setShoppinglistData, and each bind
 * reads from it by position. A buy click reads the account's accelerator counts from LoginManager.
 * If the count allows it, the click builds a PayDataBean and opens a non-cancelable
 * SubmitOrderDialog. The dialog receives the listener that setSubmitOrderListener installed.
 */
package com.dalbemex.home.adapter;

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
import com.dalbemex.common.widget.LoginManager;
import com.dalbemex.home.repository.bean.reponse.AccelerateResponse;
import com.dalbemex.home.repository.bean.request.ShoppingDataBean;
import com.dalbemex.home.view.BaseOptions;
import com.dalbemex.home.view.HomeFragment;
import com.dalbemex.home.view.SubmitOrderDialog;
import com.dalbemex.uikit.widget.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder> {
    /**
     * Holds only the most recently opened order dialog; each buy click that passes the checks
     * replaces it.
     */
    SubmitOrderDialog phoneDialog;
    private List<ShoppingDataBean> shoppinglistData;

    public List<ShoppingDataBean> getShoppinglistData() {
        return shoppinglistData;
    }

    /**
     * Stores the caller's list reference without copying, so the caller must call a RecyclerView
     * notify method itself for the rows to refresh.
     */
    public void setShoppinglistData(List<ShoppingDataBean> shoppinglistData) {
        this.shoppinglistData = shoppinglistData;
    }

    private Context mContext;
    private SubmitOrderDialog.ClickListenerInterface submitOrderListener;

    public ShoppingListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setSubmitOrderListener(SubmitOrderDialog.ClickListenerInterface submitOrderListener) {
        this.submitOrderListener = submitOrderListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shoping_view, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this guard only matters if the list is
        // replaced without a notify between count and bind.
        if (shoppinglistData != null && shoppinglistData.size() > 0) {
            ShoppingDataBean infoBean = shoppinglistData.get(position);
            // Every item shows its image, title and price; only enabled items show the buy button.
            ImageLoader.getInstance().displayImage(infoBean.getImgUrl(), holder.tvic_shopping);
            // The second call passes the shared shopping image options, which set how the image is
            // loaded and shown.
            ImageLoader.getInstance().displayImage(infoBean.getImgUrl(), holder.tvic_shopping, BaseOptions.getInstance().getShoppingImgOptions());
            holder.tv_shopping_title.setText(infoBean.getTitle());
            // Appending an empty string turns the price into text, so setText gets a string and
            // not a resource id.
            holder.tv_price.setText(infoBean.getPrice() + "");
            holder.tvbtn_buy.setVisibility(infoBean.isEnable() ? View.VISIBLE : View.GONE);
            if (infoBean.isEnable()) {
                holder.tvbtn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccelerateResponse acceleratorInfoJson = LoginManager.getInstance().getAcceleratorInfoJson();
                        // With no cached accelerator info the click does nothing at all, with no
                        // dialog and no toast.
                        if (acceleratorInfoJson != null) {
                            // The limit counts all three accelerator kinds together, for example 1
                            // fast + 1 high + 0 light = 2 passes, while 1 + 1 + 1 = 3 shows the
                            // limit toast.
                            int acceleratorCount = acceleratorInfoJson.getFastSpeedCount() + acceleratorInfoJson.getHighSpeedCount() + acceleratorInfoJson.getLightSpeedCount();
                            if (acceleratorCount < 3) {
                                PayDataBean bean = new PayDataBean();
                                bean.setId(Integer.valueOf(infoBean.getId()));
                                bean.setPrice(infoBean.getPrice());
                                bean.setPayType(HomeFragment.PAY_TYPE_ALIPAY);
                                // Without a listener set, a click that passed the limit check also
                                // does nothing.
                                if (submitOrderListener != null) {
                                    showDialog(bean, submitOrderListener);
                                }
                            } else {
                                ToastUtils.shortToast(mContext, "您的账户购买的加速器已达到上限！");
                            }
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called before data is set.
        return shoppinglistData == null ? 0 : shoppinglistData.size();
    }

    /**
     * Caches the four child views once per inflated row so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View parentView;
        ImageView tvic_shopping;
        TextView tv_shopping_title;
        TextView tv_price;
        TextView tvbtn_buy;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            parentView = itemView;
            tvic_shopping = parentView.findViewById(R.id.tvic_shopping);
            tv_shopping_title = parentView.findViewById(R.id.tv_shopping_title);
            tv_price = parentView.findViewById(R.id.tv_price);
            tvbtn_buy = parentView.findViewById(R.id.tvbtn_buy);
        }
    }

    /**
     * Builds a fresh dialog for each purchase, with the title bar removed before show. Back press
     * and outside touch are disabled, so the dialog only closes through its own controls. The
     * click listener is attached right after show.
     */
    private void showDialog(PayDataBean bean, SubmitOrderDialog.ClickListenerInterface clickListener) {
        phoneDialog = new SubmitOrderDialog(mContext, bean);
        phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneDialog.setCancelable(false);
        phoneDialog.setCanceledOnTouchOutside(false);
        // Clears any cancel listener; with cancelling disabled, nothing runs on cancel.
        phoneDialog.setOnCancelListener(null);
        phoneDialog.show();
        phoneDialog.setClickListenerInterface(clickListener);
    }
}
