/*
 * Hosts a single MyThreeFragment, swapped into the R.id.content container of the layout each time
 * the activity is created.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;

import com.app.xsxpjx.R;
import com.app.xsxpjx.fragment.MyThreeFragment;

public class ContantActivity extends AdBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contant);
        MyThreeFragment fragment=new MyThreeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }


}
