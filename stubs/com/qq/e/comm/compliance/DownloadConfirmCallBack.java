// Stand-in for Tencent GDT com.qq.e.comm.compliance.DownloadConfirmCallBack.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
