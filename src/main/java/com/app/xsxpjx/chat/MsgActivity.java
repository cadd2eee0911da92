/*
 * A chat screen that shows Msg items in a RecyclerView, starting with a greeting. Each non-empty
 * line the user types is added as a sent item and also sent as the "msg" parameter of an HTTP GET
 * to a chat endpoint. The "content" field of the JSON reply is then appended as a received item.
 * Text still in the input box is written to the private file "data" in onDestroy and put back into
 * the box by onCreate.
 */
package com.app.xsxpjx.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.TToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgActivity extends AdBaseActivity {

    /**
     * The adapter is built over this list. Replies are appended to it directly, and then the
     * adapter is notified.
     */
    private List<Msg> msgList = new ArrayList<>();

    private EditText inputText;

    private Button send;

    private RecyclerView recyclerView;

    private MsgAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the text of the latest reply; only the response callback writes it.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liaotian_layout);
        // The greeting goes into the list before the adapter is built over it, so it is always the
        // first item.
        initMsgs();
        iniUI();
        inputText = (EditText) findViewById(R.id.input_text);
        send = (Button) findViewById(R.id.send_btn);
        recyclerView = (RecyclerView) findViewById(R.id.msg_recycle);

        adapter = new MsgAdapter(msgList);

        // load returns "" when nothing was saved, so the cursor lands at 0; otherwise it sits
        // after the restored draft.
        String news = load();
        inputText.setText(news);
        inputText.setSelection(news.length());

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sentMassage();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        inputText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The listener sees both key down and key up; acting only on ACTION_UP sends once
                // per Enter press. Returning false leaves the key to the EditText's own handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sentMassage();
                }
                return false;
            }
        });
    }

    /**
     * The request starts before the sent item is shown. The reply arrives later through the
     * callback, so it always lands after the sent item.
     */
    private void sentMassage() {
        String content = inputText.getText().toString();
        //如果输入框内容为空，就不能往RecyclerView里面发送数据
        if (!TextUtils.isEmpty(content)) {
            sentData(content);
            Msg msg = new Msg(inputText.getText().toString(), Msg.TYPE_SENT);
            adapter.addItem(msg);

            // Clearing the box here means onDestroy only saves text that was never sent.
            inputText.setText("");//将输入框内容设置为空

            // Scrolls only when the newest item is off screen. For example, with 5 items and
            // position 3 the last visible one, it scrolls to 4.
            int lastRecyceItemNum = linearLayoutManager.findLastVisibleItemPosition();
            int itemNum_Max = recyclerView.getAdapter().getItemCount() - 1;
            if (lastRecyceItemNum != itemNum_Max) {
                linearLayoutManager.scrollToPosition(itemNum_Max);
            }
        } else {
            TToast.makeText(this, "不能发送空消息!");
        }
    }

    //初始化UI
    private void iniUI() {
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("聊天机器人");
    }

    //对接接口
    private void sentData(String content) {
        String url = "http://api.qingyunke.com/api.php?key=free&appid=0";

        // the message goes as a parameter: loopj decodes the address itself, so "&" or "+" typed
        // into it would cut or change the message
        AsyncHttpClientUtil.getInstance().get(url, new RequestParams("msg", content), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    // Uses the platform default charset, which is UTF-8 on Android.
                    String result = new String(responseBody);
                    //判断机器是否故障
                    if (result.isEmpty()) {
                        TToast.makeText(MsgActivity.this, "抱歉！机器人故障！");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the key is missing, and the catch below
                    // shows the same failure toast.
                    MsgActivity.this.content = jsonObject.getString("content");

                    if (MsgActivity.this.content.isEmpty() || MsgActivity.this.content == null) {
                        TToast.makeText(MsgActivity.this, "抱歉！机器人故障！");
                        return;
                    }

                    Msg msg = new Msg(MsgActivity.this.content, Msg.TYPE_RECEIVED);
                    int lastRecycleItemNum;
                    int itemNum_Max;
                    msgList.add(msg);
                    // notifyDataSetChanged redraws the whole list, not only the new row.
                    adapter.notifyDataSetChanged();
                    //当有新消息时，刷新RecyclerView中的显示，定位到最后一条
                    lastRecycleItemNum = linearLayoutManager.findLastVisibleItemPosition();
                    itemNum_Max = recyclerView.getAdapter().getItemCount() - 1;
                    if (lastRecycleItemNum != itemNum_Max) {
                        linearLayoutManager.scrollToPosition(itemNum_Max);
                    }

                } catch (Exception e) {
                    TToast.makeText(MsgActivity.this, "抱歉！机器人故障！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                TToast.makeText(MsgActivity.this, "抱歉！机器人故障！");
            }
        });
    }

    private void initMsgs() {
        Msg msg = new Msg("你好!我是聊天机器人~", Msg.TYPE_RECEIVED);
        msgList.add(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so an empty box overwrites the file with an empty draft.
        save(inputText.getText().toString());

        Log.d("MsgActivity", "onDestroy");
    }

    /**
     * 使用文件存储方式保存字符
     *
     * @param inputText 要保存的输入框内容
     */
    private void save(String inputText) {

        FileOutputStream out = null;
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces the file's contents on each save instead of appending.
            out = openFileOutput("data", Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(inputText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    // Closing the writer flushes its buffer and closes the underlying stream;
                    // otherwise buffered text may never reach the file.
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private String load() {

        FileInputStream in = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();

        try {
            in = openFileInput("data");
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine drops line breaks, so a multi-line draft such as "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }
}
