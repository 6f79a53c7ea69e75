/*
 * Binds a list of Tip objects to item_tips rows and forwards three kinds of taps to one
 * OnItemClickListener: on the whole row, on its edit icon and on its start text. setData swaps in
 * a new list and redraws every row.
 */
package com.bralerix.floatteleprompter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.floatteleprompter.R;
import com.bralerix.floatteleprompter.bean.Tip;

import java.util.List;

/**
 * Lists tips with their title, content and word count.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {
    private final Context mContext;
    private List<Tip> mList;
    private OnItemClickListener listener;

    /**
     * Each callback gets the row's adapter position as read at tap time, not the position the row
     * had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onEditClick(int position);

        void onStartClick(int position);
    }

    public TipsAdapter(Context context, List<Tip> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the given list reference rather than a copy; notifyDataSetChanged rebinds all rows
     * because no diff between old and new lists is made.
     */
    public void setData(List<Tip> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tip tip = mList.get(position);
        holder.tvTitle.setText(tip.getTitle());
        holder.tvContent.setText(tip.getContent());
        // getNum is already a string and is shown as stored, so a num of "5" reads 字数5.
        holder.tvNum.setText("字数" + tip.getNum());
        // The listeners are reattached on each bind. getAdapterPosition is read inside the click,
        // so a row that has shifted since binding still reports its present index.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        holder.ivEdit.setOnClickListener(v -> listener.onEditClick(holder.getAdapterPosition()));
        holder.tvStart.setOnClickListener(v -> listener.onStartClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds each view once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvContent, tvNum, tvStart;
        final View ivEdit;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvStart = itemView.findViewById(R.id.tv_start);
            ivEdit = itemView.findViewById(R.id.iv_edit);
        }
    }
}
