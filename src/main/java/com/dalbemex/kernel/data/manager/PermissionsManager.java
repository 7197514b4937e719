/*
 * Collects the runtime permissions an activity still lacks and asks for all of them in one batched
 * system request on API 23 (M) and above, with helpers to check or request a single permission.
 * getPersimmions adds the two location permissions whenever they are not granted. Every other
 * permission goes through addPermission, which adds it only when it is not granted and no
 * rationale is due. A true result from addPermission appends a line to the static permissionInfo
 * string, which is shared across calls. Every request uses code 127, so the activity's result
 * callback sees the same code for batch and single requests.
 */
package com.dalbemex.kernel.data.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

// 这是请求动态权限的处理
public class PermissionsManager {

    // 用来区分动态申请权限的requestCode
    private static final int SDK_PERMISSION_REQUEST  = 127;
    // 在M版本及以上才需要进行动态申请权限
    public static int VERSION_CODES_M = Build.VERSION_CODES.M;

    /**
     * Grows by one "<label> Deny \n" line for each permission where addPermission returns true; it
     * is static, so lines from earlier calls remain.
     */
    private static String permissionInfo;

    /**
     * Below M the method does nothing. Example: if only CAMERA is missing and no rationale is due,
     * the list ends as [CAMERA] and one request is sent. If CAMERA's rationale is due instead,
     * CAMERA stays out of the list and only a text line is appended.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void getPersimmions(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= VERSION_CODES_M) {
            // 权限集合，用来存储被拒绝的权限
            ArrayList<String> permissions = new ArrayList<>();

            // The location permissions bypass addPermission, so they are requested even when a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(activity, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permission = "Manifest.permission.WRITE_EXTERNAL_STORAGE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.READ_PHONE_STATE)) {
                String permission = "Manifest.permission.READ_PHONE_STATE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.CAMERA)) {
                String permission = "android.permission.CAMERA";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String permission = "android.permission.READ_EXTERNAL_STORAGE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.ACCESS_NETWORK_STATE)) {
                String permission = "android.permission.ACCESS_NETWORK_STATE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.CHANGE_WIFI_STATE)) {
                String permission = "android.permission.CHANGE_WIFI_STATE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.ACCESS_WIFI_STATE)) {
                String permission = "android.permission.ACCESS_WIFI_STATE";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.WRITE_SETTINGS)) {
                String permission = "android.permission.WRITE_SETTINGS";
                permissionInfo += permission + " Deny \n";
            }
            if (addPermission(activity, permissions, Manifest.permission.WRITE_APN_SETTINGS)) {
                String permission = "android.permission.WRITE_APN_SETTINGS";
                permissionInfo += permission + " Deny \n";
            }
            // Skipping an empty list means no request, and so no result callback, when everything
            // is granted or needs a rationale.
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean addPermission(Activity activity, ArrayList<String> permissionsList, String permission) {
        // Returns true and leaves the list untouched when the permission is already granted or a
        // rationale should be shown. Only a permission that is denied with no rationale due is
        // added, and that case returns false.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            //如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }
        }else{
            return true;
        }
    }

    //查看程序是否已经具体拥有权限
    public boolean checkPermissions(Activity activity, String permission) {
        // On M and above any ungranted permission gives false, whether or not a rationale is due;
        // below M the result is always true.
        if (Build.VERSION.SDK_INT >= VERSION_CODES_M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return false;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Asks for one permission with the same request code as the batch, without checking the grant
     * state or the API level first.
     */
    public void requestPermissions(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, SDK_PERMISSION_REQUEST);
    }
}
