/*
 * Binds a list of video search results to a RecyclerView grid, showing each item's title and
 * loading its cover from its image URL through ImageLoader. The adapter keeps the caller's list by
 * reference, so changes to that list show only after the caller notifies the adapter. Taps go to
 * an optional listener together with the holder's position at the moment of the tap.
 */
package com.app.xsxpjx.videowallper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.videowallper.model.VideoSearchModel1;

import java.util.List;

/**
 * 动态壁纸网格：封面和标题
 */
public class SearchVideoPicAdapter extends RecyclerView.Adapter<SearchVideoPicAdapter.ViewHolder> {
    private final Context context;
    private final List<VideoSearchModel1.DataBean.ListBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public SearchVideoPicAdapter(Context context, List<VideoSearchModel1.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * May be set or replaced at any time; clicks are dropped while it is null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.videowp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        ImageLoader.LoaderNet(context, list.get(position).getImgUrl(), holder.imgView);
        // A new click listener is attached on each bind. The position is read from the holder when
        // the click happens, because the bound position goes stale after inserts or removals, and
        // it can be NO_POSITION during a removal.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the cover and title views once per inflated item, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
