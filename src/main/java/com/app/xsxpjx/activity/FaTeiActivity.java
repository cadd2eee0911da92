/*
 * Shows a feedback form with a text box and a post button. Empty input is rejected with a toast.
 * Any other text gives a thank-you toast and closes the screen, and this code neither sends nor
 * stores the text anywhere.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.xsxpjx.R;

public class FaTeiActivity extends AdBaseActivity {
    private EditText mEdtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_tei);
        mEdtContent = (EditText) findViewById(R.id.edt_fatie_content);
        Button btnPost = (Button) findViewById(R.id.btn_fatie_Post);
        TextView tv_back = (TextView) findViewById(R.id.tool_tv_back);
        TextView title= (TextView) findViewById(R.id.tool_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("意见反馈");

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on the raw text, so input made only of spaces counts as non-empty
                // and is accepted.
                String content = mEdtContent.getText().toString();
                if (content.isEmpty()) {
                    Toast.makeText(FaTeiActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FaTeiActivity.this, "感谢您的反馈！我们会改进的~", Toast.LENGTH_SHORT).show();
                    // Finishing right after the toast is fine, because the system displays a Toast
                    // outside the activity's window, so it stays visible after the screen closes.
                    finish();

                }
            }
        });
    }


}
