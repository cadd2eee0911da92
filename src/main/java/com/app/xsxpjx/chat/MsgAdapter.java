/*
 * Binds a list of Msg to a RecyclerView with one row layout that contains both a left and a right
 * bubble. onBindViewHolder shows the left bubble for TYPE_RECEIVED and the right bubble for any
 * other type, and hides the other one. The list passed to the constructor is kept as it is, not
 * copied. addItem appends to that list and notifies only the inserted position.
 */
package com.app.xsxpjx.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;

import java.util.List;

/**
 * 聊天列表：机器人的消息在左，用户的在右
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
    private List<Msg> mMsgList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;

        ViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.left_layoput);
            rightLayout = view.findViewById(R.id.right_layout);
            leftMsg = view.findViewById(R.id.left_msg);
            rightMsg = view.findViewById(R.id.right_msg);
        }
    }

    public MsgAdapter(List<Msg> msgList) {
        mMsgList = msgList;
    }

    public void addItem(Msg msg) {
        mMsgList.add(msg);
        // After the append, the new message sits at size() - 1. For example, when the list grows
        // to 5 it is at position 4, so only that one row is inserted instead of redrawing the
        // whole list.
        notifyItemInserted(mMsgList.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgitem_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Msg msg = mMsgList.get(position);
        boolean received = msg.getType() == Msg.TYPE_RECEIVED;
        // Both visibilities are set on every bind because holders are recycled. Without this, a
        // row last used for a sent message would keep its right bubble visible.
        holder.leftLayout.setVisibility(received ? View.VISIBLE : View.GONE);
        holder.rightLayout.setVisibility(received ? View.GONE : View.VISIBLE);
        (received ? holder.leftMsg : holder.rightMsg).setText(msg.getContent());
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }
}
