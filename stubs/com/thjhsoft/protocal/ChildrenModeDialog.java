// Stand-in for the teen-mode library com.thjhsoft.protocal: the dialog that turns teen mode on.
package com.thjhsoft.protocal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class ChildrenModeDialog extends DialogFragment {

    public static ChildrenModeDialog newInstance(Bundle args) {
        ChildrenModeDialog dialog = new ChildrenModeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle("青少年模式")
                .setMessage("开启后将限制使用时长，并只展示适合青少年的内容")
                .setPositiveButton("开启青少年模式", (d, w) -> {
                    ChildrenModeUtils.getInstance().setChildrenMode(true);
                    Toast.makeText(getContext(), "青少年模式已开启", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("取消", null).create();
    }
}
