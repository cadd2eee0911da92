/*
 * A fragment that shows a grid of wallpaper categories with a title and picture, and opens a
 * detail screen on tap. On its first view creation it builds the grid, then fetches the category
 * list from wallpaperUrl. If the request fails, the body is empty or unparsable, or the list is
 * empty, it parses the embedded json string instead. Both paths append to mjordan, which the grid
 * adapter and the click handler read by position. An ad is loaded through TTInsertAD whenever
 * TimeControlUtils.LunchNumAD() returns true.
 */
package com.app.xsxpjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.Android360HPDetailActivity;
import com.app.xsxpjx.modle.ModleJordan;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the layout, adapter and loaded items are built only once.
     */
    private View view;
    myAdapter myAdapter;
    LayoutInflater inflater;
    /**
     * Embedded fallback in the same shape ModleJordan parses: result.aa holds objects with title,
     * description, pictureUrl and videoUrl. Description is what the detail screen receives as ID1.
     */
    String json = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[" +
            "{\"title\":\"美女\",\"description\":\"6\",\"pictureUrl\":\"https://p2.ssl.qhimgs1.com/sdr/400__/t0100eb6d8b1dfd95ec.jpg\",\"videoUrl\":\"htt\"}," +
            "{\"title\":\"风景\",\"description\":\"9\",\"pictureUrl\":\"http://picnew7.photophoto.cn/20130714/dongmanfengjingtupian-08071322_1.jpg\",\"videoUrl\":\"ht\"}," +
            "{\"title\":\"视觉创意\",\"description\":\"10\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t015ebf98809510638d.jpg\",\"videoUrl\":\"hu\"}," +
            "{\"title\":\"明星影视\",\"description\":\"11\",\"pictureUrl\":\"https://f11.baidu.com/it/u=2316170485,126722076&fm=175&s=B2D3E16CC402075541E02CB20300C091&w=471&h=664&img.JPEG&access=215967316\",\"videoUrl\":\"hty\"}," +
            "{\"title\":\"汽车\",\"description\":\"12\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01ddb739cfa10baef3.jpg\",\"videoUrl\":\"htag\"}," +
            "{\"title\":\"萌宠动物\",\"description\":\"14\",\"pictureUrl\":\"https://hbimg.huabanimg.com/046b3237a114076fb6389fbdce931e0c766cf2161eb7e-XYBhKu_fw236\",\"videoUrl\":\"htttr2\"}," +
            "{\"title\":\"小清新\",\"description\":\"15\",\"pictureUrl\":\"http://www.leawo.cn/attachment/201211/5/756442_1352103221R10h.jpg\",\"videoUrl\":\"http:8\"}," +
            "{\"title\":\"体育\",\"description\":\"16\",\"pictureUrl\":\"http://n.sinaimg.cn/sinacn/w2048h1530/20180225/650a-fyrwsqh9753637.jpg\",\"videoUrl\":\"htjlov\"}," +
            "{\"title\":\"军事\",\"description\":\"22\",\"pictureUrl\":\"https://pica.zhimg.com/v2-0f2639ff88276ae557c6ec91bce033ef_1440w.jpg?source=172ae18b\",\"videoUrl\":\"httpsc\"}," +
            "{\"title\":\"情感\",\"description\":\"30\",\"pictureUrl\":\"http://p5.itc.cn/images02/20200721/7f37024ddd1c4bee9fbc7e14a207ff4a.jpeg\",\"videoUrl\":\"htih\"}," +
            "{\"title\":\"文字\",\"description\":\"35\",\"pictureUrl\":\"https://p2.ssl.qhimgs1.com/t0147aeaa684ca0ed6f.jpg\",\"videoUrl\":\"h\"}],\"flag\":1}}";
    /**
     * The remote source is parsed with the same ModleJordan shape as the embedded fallback.
     */
    String wallpaperUrl = "http://wallpaper.example/landscape/wallpapers.txt";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Later calls return the cached view with its items already loaded, and make no new
        // request.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_360hp, container, false);
            iniUI();
            iniData();
        }

        //按照插屏广告逻辑展示
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(getActivity());
        }

        return view;
    }

    /**
     * Filled by either the network path or JsonData, both by appending. Positions in it match grid
     * positions.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    private void iniData() {
        //显示进度条
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(wallpaperUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    //隐藏进度条
                    MyProgressDialog.dialogHide();
                    String result = new String(responseBody);
                    //判断网络数据是否为空
                    //如果为空，就使用本地壁纸数据
                    if (result.isEmpty()) {
                        JsonData();
                        return;
                    }
                    // A body without a result object makes getResult() null, and the resulting
                    // exception falls through to the catch and the local data.
                    ModleJordan modleJordan = GsonUtil.buildGson().fromJson(result, ModleJordan.class);
                    //判断网络壁纸是否为null值或不存在，如果符合就执行本地数据
                    final List<ModleJordan.ResultBean.AaBean> jordan = modleJordan.getResult().getAa();
                    if (jordan == null || jordan.isEmpty()) {
                        JsonData();
                        return;
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mjordan.addAll(jordan);
                                myAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    // A body that is no JSON or has no result uses the local data as well.
                    e.printStackTrace();
                    JsonData();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                //隐藏进度条
                MyProgressDialog.dialogHide();
                JsonData();
            }
        });
    }

    /**
     * Parses the embedded json on each call. Errors are only printed, which leaves the grid empty.
     */
    private void JsonData() {
        try {
            List<ModleJordan.ResultBean.AaBean> aa = GsonUtil.buildGson().fromJson(json, ModleJordan.class).getResult().getAa();
            mjordan.addAll(aa);
            myAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before iniData: the request callbacks and JsonData call notifyDataSetChanged on the
     * adapter created here.
     */
    private void iniUI() {
        GridView gv = (GridView) view.findViewById(R.id.gride);

        view.findViewById(R.id.tool_tv_back).setOnClickListener(this);

        //设置标题
        TextView title = (TextView) view.findViewById(R.id.tool_bar_title);
        title.setText("横屏高清壁纸");

        myAdapter = new myAdapter();
        gv.setAdapter(myAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps do nothing until items are loaded.
                if (mjordan == null || mjordan.isEmpty()) {

                } else {
                    Intent intent = new Intent(getActivity(), Android360HPDetailActivity.class);
                    // Concatenating with "" turns the value into a String, so description "6" is
                    // sent as "6", and a null one as "null".
                    intent.putExtra("ID1", "" + mjordan.get(i).getDescription());
                    intent.putExtra("title", "" + mjordan.get(i).getTitle());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tool_tv_back) {
            // The back button closes the hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid's size follows mjordan, so each notifyDataSetChanged after an append shows
            // the new items.
            return mjordan.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; the click handler reads mjordan by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodel v;
            // A new row is inflated and its views found once, with the holder kept in the tag. A
            // recycled row reuses that holder and skips the lookups.
            if (view == null) {
                v = new ViewHodel();
                view = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
                v.mImageView = (ImageView) view.findViewById(R.id.imageView8);

                v.list = (TextView) view.findViewById(R.id.list);

                view.setTag(v);
            } else {
                v = (ViewHodel) view.getTag();
            }
            v.list.setText(mjordan.get(i).getTitle());
            // R.drawable.space_zhengfanxing is passed with the picture URL to
            // ImageLoader.LoaderNetSpace.
            ImageLoader.LoaderNetSpace(getActivity(), R.drawable.space_zhengfanxing, mjordan.get(i).getPictureUrl(), v.mImageView);
            return view;
        }

        class ViewHodel {
            TextView list;
            private ImageView mImageView;

        }
    }

}
