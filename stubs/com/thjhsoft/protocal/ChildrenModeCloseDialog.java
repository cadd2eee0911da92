// Stand-in for the teen-mode library com.thjhsoft.protocal: the dialog that turns teen mode off.
package com.thjhsoft.protocal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class ChildrenModeCloseDialog extends DialogFragment {

    public static ChildrenModeCloseDialog newInstance() {
        return new ChildrenModeCloseDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle("青少年模式")
                .setMessage("青少年模式已开启")
                .setPositiveButton("关闭青少年模式", (d, w) -> {
                    ChildrenModeUtils.getInstance().setChildrenMode(false);
                    Toast.makeText(getContext(), "青少年模式已关闭", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("取消", null).create();
    }
}
