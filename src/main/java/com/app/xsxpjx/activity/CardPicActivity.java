/*
 * Shows the background-frame templates in a two-column staggered grid and returns the one the user
 * picks to the calling screen. On creation it sets the layout and may show a notice dialog about
 * switching between template and custom backgrounds. It then wires the toolbar and the list.
 * Tapping a grid item ends the activity with RESULT_OK and the tapped position in the
 * "selected_image_position" extra, so the caller has to start this screen for a result to receive
 * the choice.
 */
package com.app.xsxpjx.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.pic.CardPicAdapter;
import com.app.xsxpjx.utils.SharedPreUtils;

public class CardPicActivity extends GDTBaseActivity {

    private CardPicAdapter myAdapter;

    /**
     * Body text for the notice dialog. It is public and static, so code that has no instance of
     * this activity can still read it.
     */
    public static String noticeText="尊敬的用户!如果您一开始选择模板框背景 如制作过程中不满意要替换成自己的自定义图片背景 编辑框文字配图布局将会改变,请悉知!如不满意可重新编辑~";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_preview_activity);

        DialogNotice(this);

        iniUI();
    }

    /**
     * The notice appears only while the "CardPicActivity" preference flag reads false. Because the
     * method is static and takes any Context, other screens can show the same notice.
     */
    public static void DialogNotice(Context con){
        boolean isok=SharedPreUtils.getBoolean("CardPicActivity");
        if (!isok) {
            AlertDialog.Builder delBuilder = new AlertDialog.Builder(con)
                    .setTitle("温馨提示:模板背景和自定义背景须知")
                    .setMessage(noticeText)

                    .setPositiveButton("已知晓", new DialogInterface.OnClickListener() {
                        // Acknowledging only closes the dialog and leaves the flag unset, so the
                        // notice comes back on the next visit.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreUtils.putBoolean("CardPicActivity", true);//置为true后不再弹出该提示
                        }
                    });
            delBuilder.create().show();
        }
    }
    private void iniUI() {
        ((TextView)findViewById(R.id.tool_bar_title)).setText("背景框模板大全");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardPicActivity.this.finish();
            }
        });

        TextView tvShare=(TextView)findViewById(R.id.tv_share);
        // INVISIBLE rather than GONE, so the share view keeps its space and the toolbar layout
        // does not shift.
        tvShare.setVisibility(View.INVISIBLE);


        RecyclerView mlistview =(RecyclerView)findViewById(R.id.list);
        StaggeredGridLayoutManager mGridLayoutManage =new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mlistview.setLayoutManager(mGridLayoutManage);

        // The adapter is assigned and attached in one expression, so the listener below is
        // registered on the same adapter the grid uses.
        mlistview.setAdapter(myAdapter = new CardPicAdapter(this));
        myAdapter.setOnItemClickLitener(new CardPicAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {

                // The result carries only the adapter position of the tapped item, not the image
                // itself.
                Intent intent =new Intent();
                intent.putExtra("selected_image_position",position);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

}
