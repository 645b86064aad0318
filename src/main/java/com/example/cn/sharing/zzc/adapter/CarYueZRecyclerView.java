/*
 * Binds PersonalBean items into RecyclerView rows showing name, validity, plate, a time range for
 * order type "10", and a status icon. onBindViewHolder picks the icon from order_status,
 * transfer_status and transfer_id. The icon is clickable in only one case: the order status is not
 * "3" and there is no transfer id. In that case a tap passes the bean to the
 * OnTransBtnClickListener set through setOnTransBtnClickListener. Views are looked up once per
 * holder in CarYueZHodler.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PersonalBean;

import java.util.List;

public class CarYueZRecyclerView extends RecyclerView.Adapter<CarYueZRecyclerView.CarYueZHodler> {
    List<PersonalBean> list;
    Context context;
    public CarYueZRecyclerView(List<PersonalBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public CarYueZHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with the parent and attachToRoot false gives the item the RecyclerView's
        // layout params and leaves adding it to the RecyclerView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new CarYueZHodler(inflater.inflate(R.layout.item_caryz_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarYueZHodler hodler, int i) {
        // Declared final so the click listener created below can capture this row's bean.
        final PersonalBean bean = list.get(i);
        hodler.caryz_name.setText(bean.getInfoName());
        hodler.caryz_time.setText("有效期："+bean.getInfoTime());
        String order_type = bean.getOrder_type();
        // The range is shown only for order type "10". The explicit GONE in the else branch
        // matters because a recycled holder may still be VISIBLE from an earlier type-10 row.
        if (! TextUtils.isEmpty(order_type) && order_type.equals("10"))
        {

            hodler.item_caryz_time_range.setVisibility(View.VISIBLE);
            hodler.item_caryz_time_range.setText("("+bean.getYzc_stime()+" - "+bean.getYzc_etime()+")");
        }else{
            hodler.item_caryz_time_range.setVisibility(View.GONE);
        }
        hodler.item_caryz_card.setText(bean.getCar_number());

        // 根据订单状态和转让状态显示对应图标，可转让时图标可点击
        final String transfer_id = bean.getTransfer_id();
        String order_status = bean.getOrder_status();
        String transfer_status = bean.getTransfer_status();
        // An empty or null order_status hides the icon, and none of the branches below run.
        if (!TextUtils.isEmpty(order_status)) {
            hodler.iv_image.setVisibility(View.VISIBLE);
            // The listener is cleared first so a recycled holder whose earlier row was clickable
            // does not fire for this row. Only the last branch sets a listener again.
            hodler.iv_image.setOnClickListener(null);
            // Status "3" picks between two icons, using transfer_status "1" against any other or
            // empty value. Neither icon is clickable.
            if (order_status.equals("3")) {
                if (!TextUtils.isEmpty(transfer_status) && transfer_status.equals("1")) {
                    // Each bind decodes a new Bitmap from the mipmap resource.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trans_zhuanrang);
                    hodler.iv_image.setImageBitmap(bitmap);
                }else{
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trans_end);
                    hodler.iv_image.setImageBitmap(bitmap);
                }
            } else {
                // A transfer_id equal to the text "null" is treated like an empty one. Any other
                // non-empty id shows a non-clickable icon.
                if (! TextUtils.isEmpty(transfer_id) && ! transfer_id.equals("null")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trans_zhuanrangno);
                    hodler.iv_image.setImageBitmap(bitmap);
                }else {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.trans_click);
                    hodler.iv_image.setImageBitmap(bitmap);
                    hodler.iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps made before a listener is registered do nothing.
                            if (mOnTransBtnClickListener != null) {
                                mOnTransBtnClickListener.onTransClick(bean);
                            }
                        }
                    });
                }
            }
        } else {
            hodler.iv_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemClickListener(OnYueZListener onYueZListener) {
        this.onYueZListener = onYueZListener;
    }
    private OnYueZListener onYueZListener;
    public interface OnYueZListener {
        void onItemClick(List<PersonalBean> list, int position);
    }


    /**
     * Holds the five views found once when the holder is created, so binding does no lookups.
     */
    class CarYueZHodler extends RecyclerView.ViewHolder  {
        TextView caryz_name, caryz_time, item_caryz_card, item_caryz_time_range;
        ImageView iv_image;
        public CarYueZHodler(@NonNull View itemView) {
            super(itemView);
            caryz_name = itemView.findViewById(R.id.item_caryz_name);
            caryz_time = itemView.findViewById(R.id.item_caryz_time);
            item_caryz_card = itemView.findViewById(R.id.item_caryz_card);
            item_caryz_time_range = itemView.findViewById(R.id.item_caryz_time_range);
            iv_image = itemView.findViewById(R.id.iv_image);
        }

    }

    /**
     * Stays null until setOnTransBtnClickListener is called, and the click handler checks for
     * that.
     */
    OnTransBtnClickListener mOnTransBtnClickListener;
    public void setOnTransBtnClickListener(OnTransBtnClickListener onTransBtnClickListener) {
        this.mOnTransBtnClickListener = onTransBtnClickListener;
    }
    /**
     * Receives the bean that was bound when the click listener was created, not one looked up at
     * tap time.
     */
    public interface OnTransBtnClickListener {
        void onTransClick(PersonalBean bean);
    }

}
