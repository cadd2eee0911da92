// Stand-in for com.hjq.permissions.XXPermissions (not served by a registry): asks Android for the
// permissions through the activity's result registry and reports the answer to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permission) {
        permissions.addAll(Arrays.asList(permission));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] asked = permissions.toArray(new String[0]);
        if (!(context instanceof ComponentActivity)) {
            Map<String, Boolean> now = new HashMap<>();
            for (String p : asked) {
                now.put(p, ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED);
            }
            report(asked, now, callback);
            return;
        }
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // Every permission, special ones included, goes to the runtime dialog here, while
        // XXPermissions opens a settings page for special permissions such as all-files access.
        launcher.add(((ComponentActivity) context).getActivityResultRegistry().register("XXPermissions" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    report(asked, result, callback);
                }));
        launcher.get(0).launch(asked);
    }

    private void report(String[] asked, Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : asked) {
            if (Boolean.TRUE.equals(result.get(p))) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= context instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
