/*
 * Mixes video wallpaper items with native express ad views in one RecyclerView. ads maps an
 * adapter position to the ad shown there, and getItemCount, getItemViewType and dataIndex all read
 * it to tell ad rows from data rows and to map a row back to its list index. Adding an ad does not
 * notify, so the caller refreshes after addADViewToPosition; removeADView refreshes by itself.
 */
package com.app.xsxpjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.beans.VideoSearchAndroidModel;
import com.app.xsxpjx.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 视频壁纸网格，原生广告插在 addADViewToPosition 给的位置；点击回调给出数据下标
 */
public class SearchAndroidVideoPicAdapterNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;
    private final Context context;
    private final List<VideoSearchAndroidModel.ResDTO> list;
    /**
     * Sorted by position, which getItemCount relies on and which lets headMap count the ads before
     * a row.
     */
    private final TreeMap<Integer, NativeExpressADView> ads = new TreeMap<>();
    private SearchAndroidVideoPicAdapterNative customAdapter;
    private ForumAdapter.OnItemClickLitener mOnItemClickLitener;

    public SearchAndroidVideoPicAdapterNative(Context context, List<VideoSearchAndroidModel.ResDTO> list,
                                              HashMap<NativeExpressADView, Integer> adViewPositionMap, List<VideoSearchAndroidModel.ResDTO> list2) {
        this.context = context;
        this.list = list;
    }

    public void setCustomAdapter(SearchAndroidVideoPicAdapterNative customAdapter) {
        this.customAdapter = customAdapter;
    }

    public void setOnItemClickLitener(ForumAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        ads.put(position, adView);
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Compared by identity, so a call for an ad that has since been replaced at that position
        // changes nothing.
        if (ads.get(position) == adView) {
            ads.remove(position);
            notifyDataSetChanged();
        }
    }

    /** 广告在已有内容之内才显示 */
    @Override
    public int getItemCount() {
        int count = list.size();
        // Example: 3 items with ads at 1 and 10. The ad at 1 fits, so count becomes 4; position 10
        // is past 4, so that ad is left out and the total is 4.
        for (int p : ads.keySet()) {
            if (p <= count) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return ads.containsKey(position) ? TYPE_AD : TYPE_DATA;
    }

    private int dataIndex(int position) {
        // Subtracts the ads at earlier positions: with an ad at 1, row 3 shows list item 2.
        return position - ads.headMap(position).size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_express_ad : R.layout.videowp_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            NativeExpressADView adView = ads.get(position);
            FrameLayout container = holder.itemView.findViewById(R.id.express_ad_container);
            container.removeAllViews();
            // A view can have only one parent, so a recycled ad view is detached from its old
            // container before being added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
            return;
        }
        VideoSearchAndroidModel.ResDTO item = list.get(dataIndex(position));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getName());
        ImageLoader.LoaderNet(context, item.getImg(), (ImageView) holder.itemView.findViewById(R.id.imgView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The listener gets the list index, not the adapter position, and it is
                    // computed when the tap happens.
                    mOnItemClickLitener.onItemClick(v, dataIndex(holder.getAdapterPosition()));
                }
            }
        });
    }
}
