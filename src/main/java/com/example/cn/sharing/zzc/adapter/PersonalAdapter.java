/*
 * RecyclerView adapter that shows each PersonalBean as a name and a count followed by 个. A row tap
 * calls the registered OnItemClickListener with the whole list and the holder's current adapter
 * position. It then opens YueListActivity with the bean's info id under the "community" extra. A
 * click listener is set when the holder is created and again on every bind; the bind-time listener
 * replaces the first one and is the one that runs.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.activity.YueListActivity;
import com.example.cn.sharing.zzc.entity.PersonalBean;

import java.util.List;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.PersonalHolder> {
    List<PersonalBean> list;
    Context context;
    class PersonalHolder extends RecyclerView.ViewHolder{
        RelativeLayout personal_ll;
        TextView personal_name,personal_num;
        public PersonalHolder(@NonNull View itemView) {
            super(itemView);
            this.personal_name = itemView.findViewById(R.id.item_personal_name);
            this.personal_num = itemView.findViewById(R.id.item_personal_num);
            this.personal_ll = itemView.findViewById(R.id.item_personal_ll);
        }
    }

    public PersonalAdapter(List<PersonalBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public PersonalHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_personal_list,viewGroup,false);
        final PersonalHolder personalHolder = new PersonalHolder(view);
        personalHolder.personal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // getAdapterPosition is read at click time; it is RecyclerView.NO_POSITION
                    // (-1) if the item was removed while a layout is pending.
                    mClickListener.onItemClick(list, personalHolder.getAdapterPosition());
                }
            }
        });
        return personalHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonalHolder personalHolder, int i) {
        final PersonalBean bean = list.get(i);
        personalHolder.personal_name.setText(bean.getPersonalName());
        // A count equal to the text "null" shows as "0个"; an actual null from getPersonalNum
        // throws NullPointerException here.
        if (bean.getPersonalNum().equals("null")){
            personalHolder.personal_num.setText("0"+"个");
        }else {
            personalHolder.personal_num.setText(bean.getPersonalNum()+"个");
        }

        // This replaces the listener set in onCreateViewHolder, so it calls mClickListener too.
        personalHolder.personal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(list, personalHolder.getAdapterPosition());
                }
                // The intent uses the bean captured at this bind, while the listener call above
                // uses the position at click time.
                Intent intent = new Intent(context, YueListActivity.class);
                intent.putExtra("community",bean.getInfoId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Null until setOnItemClickListener is called; until then a tap only opens the activity.
     */
    private OnItemClickListener mClickListener;
    public interface OnItemClickListener{
        void onItemClick(List<PersonalBean> list, int position);
    }
    public void setOnItemClickListener(OnItemClickListener mClickListener){
        this.mClickListener = mClickListener;
    }
}
