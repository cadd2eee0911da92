/*
 * Feeds wallpaper thumbnails into a RecyclerView, one image per entry of the given list, and
 * reports taps through an optional listener. The list is kept by reference, so its owner changes
 * it and then notifies this adapter.
 */
package com.app.xsxpjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.modle.AndroidBZModel;
import com.app.xsxpjx.utils.ImageLoader;

import java.util.List;

/**
 * 壁纸缩略图瀑布流
 */
public class AndroidPicAdapter extends RecyclerView.Adapter<AndroidPicAdapter.ViewHolder> {
    private final Context context;
    private final List<AndroidBZModel.ResBean.VerticalBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public AndroidPicAdapter(Context context, List<AndroidBZModel.ResBean.VerticalBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_androidpic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ImageLoader.LoaderNetSpace(context, R.drawable.space_changfanxing, list.get(position).getThumb(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a listener has been set.
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time, not at bind time, so it stays right after
                    // items move. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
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
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
