/*
 * Shows the fixed cardPic drawable array as a grid of image cells and reports taps through an
 * optional OnItemClickLitener. The item count is the array length and each bind shows
 * cardPic[position]. Because of this, a listener can use the reported position as an index into
 * the public static cardPic to get the chosen drawable.
 */
package com.app.xsxpjx.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;

/**
 * 背景框模板: the grid shows cardPic in order, so a position is an index into cardPic.
 */
public class CardPicAdapter extends RecyclerView.Adapter<CardPicAdapter.ViewHolder> {

    public static int[] cardPic = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
            R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15};

    private final Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public CardPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Can be called before or after binding, because the click lambda reads the field at tap time.
     * Passing null turns off click reporting.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_card_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.img.setImageResource(cardPic[position]);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // The position is read at click time instead of capturing the bound position, so
                // the index stays correct if items shift after binding. It is -1 (NO_POSITION)
                // while the item is being removed.
                mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardPic.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
