/*
 * Binds each item's title and picture into a RecyclerView row and reports taps through an optional
 * listener. The list is held by reference, so changes its owner makes appear after a notify call.
 * The listener interface is also used by the video wallpaper adapter.
 */
package com.app.xsxpjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.modle.ModleJordan;
import com.app.xsxpjx.utils.ImageLoader;

import java.util.List;

/**
 * 首页精选视频横向列表
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {
    private final Context context;
    private final List<ModleJordan.ResultBean.AaBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Receives the tapped row view and its adapter position at the moment of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View v, int position);
    }

    public ForumAdapter(Context context, List<ModleJordan.ResultBean.AaBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tv_forum_name.setText(list.get(position).getTitle());
        ImageLoader.LoaderNetSpace(context, R.drawable.space_changfanxing, list.get(position).getPictureUrl(), holder.img_forum_ico);
        // A new listener is set on every bind because holders are reused for different rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Read at tap time so the index follows later inserts or removals; it is
                    // RecyclerView.NO_POSITION while the row is being removed.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_forum_name;
        ImageView img_forum_ico;

        ViewHolder(View itemView) {
            super(itemView);
            tv_forum_name = itemView.findViewById(R.id.tv_forum_name);
            img_forum_ico = itemView.findViewById(R.id.img_forum_ico);
        }
    }
}
