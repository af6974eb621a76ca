/*
 * Shared base activity that sets up each screen and gives it common helpers. In onCreate it lets
 * landscape windows extend into a display cutout, hides the navigation bar, locks landscape unless
 * setLandscape is overridden, and registers a local broadcast receiver when initRegisterOpen
 * allows. LoadSir state views work only after setLoadSir has wrapped a view, and they share the
 * delayed loading dialog logic built on a main-thread handler. The permission helpers start
 * requests whose results come back to onRequestPermissionsResult, which keeps per-permission flags
 * in DataManager. onDestroy closes the dialog at once and unregisters the receiver.
 */
package com.bramebex.readers.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.bramebex.readers.R;
import com.bramebex.readers.ui.login.LoginActivity;
import com.bramebex.readers.widget.empty.EmptyCallback;
import com.bramebex.readers.widget.empty.ErrorCallback;
import com.bramebex.readers.widget.empty.ErrorSpaceCallback;
import com.bramebex.readers.widget.empty.HomeErrorCallback;
import com.bramebex.readers.widget.empty.LoadCallback;
import com.bramebex.readers.widget.empty.PilotWorksEmptyCallback;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import unnamed.ConfigManager;
import unnamed.AudioPlaybackManager;
import unnamed.DelayedTaskExecutor;
import unnamed.DrawerVisibilityGate;
import unnamed.PermissionRationaleUtils;
import unnamed.PermissionUtils;
import unnamed.TestAccountProvider;
import unnamed.ToastUtils;
import unnamed.WindowUtils;

public class BaseActivity extends AppCompatActivity {
    public final String TAG = getClass().getSimpleName();
    /**
     * Request codes that onRequestPermissionsResult maps back to a message; readPermissions and
     * readPickPermissions share 1001, so their results are handled the same way.
     */
    private static final int ReadPermissionsRequest = 1001;
    private static final int CameraPermissionsRequest = 1002;
    protected LoadService mLoadService;
    /**
     * Bound to the main looper so loadingRunnable always shows the dialog on the UI thread, and so
     * hideLoading can cancel a pending show with removeCallbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when loadingRunnable actually runs, so it stays null if hideLoading cancels the
     * show before the 500 ms delay ends.
     */
    private CustomDialog hud;
    /** 加载框是否可取消*/
    protected boolean loadingCancelable = true;
    /**
     * Read loadingCancelable when it runs, not when showLoading is called, so a change made during
     * the delay still takes effect; the bind callback is empty and the layout is shown as it is.
     */
    Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
             hud = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_loading) {
                @Override
                public void onBind(CustomDialog dialog, View v) {

                }
            }).setCancelable(loadingCancelable);
        }
    };
    //广播标志
    protected static final String UpdateAction = "readersAllBroadcast";
    //更新数据标识
    protected static final String UpdateNet = "UpdateNetData";

    /**
     * Static so any Context can use it. When logged out it opens the login screen, plays a bundled
     * sound with a listener that ignores every event, shows a toast, and returns true so the
     * caller can stop. It returns false when logged in.
     */
    public static boolean detectLogin(Context context){
        if(!ConfigManager.getInstance().isLoggedIn()){
            LoginActivity.launch(context);
            AudioPlaybackManager.createInstance().prepareAssetSource(context, "audio/detect_login.mp3", new AudioPlaybackManager.PlaybackListener() {
                @Override
                public void onError() {

                }

                @Override
                public void onUpdate(long position) {

                }

                @Override
                public void onCompletion(MediaPlayer player, boolean finished) {

                }
            });
            ToastUtils.show("登录可享更多精彩内容");
            return true;
        }
        return false;
    }

    /**
     * Called by the LoadSir reload listener set in setLoadSir; it does nothing by default, so
     * subclasses override it to retry their loading.
     */
    public void onReloadClick(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initRegisterOpen and setLandscape are overridable hooks, so this sequence runs subclass
        // code before the subclass's own onCreate body continues.
        initUI();
        setBottomNavigation();
        if (setLandscape()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initRegisterReceiver();
    }


    /**
     * Checks the orientation only at creation. On API 28 and later it allows drawing into
     * short-edge cutouts; on older versions the same attributes are written back unchanged.
     */
    private void initUI(){
        if(getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){
                WindowUtils.setCutoutMode(lp,android.view.WindowManager.
                        LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Undoes initUI by forbidding cutout drawing; it does nothing when isLandscape is false.
     */
    public void clearUI(boolean isLandscape){
        if (isLandscape){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){
                WindowUtils.setCutoutMode(lp,android.view.WindowManager.
                        LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Casting truncates rather than rounds: at density 1.5, dp2px(15) gives 22.5, which becomes
     * 22.
     */
    public int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    /**
     * Subclasses return true to get AllBroadcastReceiver registered; it is read only once, during
     * onCreate.
     */
    public boolean initRegisterOpen(){
        return false;
    }

    /**
     * 注册广播
     */
    private void initRegisterReceiver(){
        if (initRegisterOpen()){
            allReceiver = new AllBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BaseActivity.UpdateAction);
            // On Android 13 and later the receiver is marked not exported, so only broadcasts from
            // this app arrive; earlier versions register without the flag.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(allReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(allReceiver,intentFilter);
            }
        }
    }

    /**
     * Replaces the one listener on the global AutoSizeConfig singleton, so it affects later
     * adaptation for every activity. Before each adaptation it feeds the activity's real screen
     * width and height to AutoSize.
     */
    public void initAutoScreen(){
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if(activity == null){
                    return;
                }
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
    }

    /**
     * 更新数据
     */
    public void requestUpdateData(){

    }

    public void initLandscape(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void initPortrait(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * 隐藏状态栏和导航栏
     */
    public void setPwdHideNavigation(){
        // Hides both status and navigation bars through the compat controller;
        // showPwdHideNavigation is the matching call to bring them back.
        android.view.Window window = getWindow();
        android.view.View decorView = window.getDecorView();
        //隐藏状态栏导航栏
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController =
                new androidx.core.view.WindowInsetsControllerCompat(window, decorView);
        windowInsetsController.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
    }

    /**
     * 隐藏底部导航栏
     */
    public void setBottomNavigation(){
        View decorView = this.getWindow().getDecorView();
        //隐藏底部导航栏
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 显示状态栏和底部导航栏
     */
    public void showPwdHideNavigation(){
        android.view.Window window = getWindow();
        android.view.View decorView = window.getDecorView();
        //显示状态和导航栏
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController =
                new androidx.core.view.WindowInsetsControllerCompat(window, decorView);
        windowInsetsController.show(androidx.core.view.WindowInsetsCompat.Type.systemBars());
    }

    /**
     * 设置横屏或者竖屏展现
     */
    public boolean setLandscape(){
        // Returns true by default, so every subclass is locked to landscape in onCreate unless it
        // overrides this to return false.
        return true;
    }


    /**
     * 需要读取权限
     *
     * @return {@code true}: 有或允许了读取权限<br>{@code false}: 没有读取权限
     */
    public boolean readPermissions() {
        // Storage permissions are requested only up to API 28; on newer versions this returns true
        // without asking.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
            final String[] permissions = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            //没有授权，编写申请权限代码
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                PermissionUtils.requestPermissions(this, "请授权存储权限，否则无法使用该功能", ReadPermissionsRequest, permissions);
                // False means a request is in progress and the answer will arrive in
                // onRequestPermissionsResult, so the caller should not go ahead yet.
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    /**
     * 读取sd卡
     */
    public boolean readPickPermissions() {
        // Unlike readPermissions, this checks read access on every API level.
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE};
        //没有授权，编写申请权限代码
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, "请授权存储权限，否则无法使用该功能", ReadPermissionsRequest, permissions);
            return false;
        }else {
            return true;
        }
    }


    /**
     * 需要权限
     *
     * @return {@code true}: 有或允许了相机权限<br>{@code false}: 没有相机权限
     */
    public boolean cameraAndRecodingPermissions() {
        // Returns true only when PermissionUtils accepts the whole array of camera, microphone and
        // storage permissions; otherwise it asks for all three under code 1002.
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE};
        //没有授权，编写申请权限代码
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, "请授权相机和录音权限，否则无法使用该功能", CameraPermissionsRequest, permissions);
            return false;
        }else {
            return true;
        }
    }


    /**
     * 按钮是否可见
     */
    public boolean getMagicIsVisibility(){
        // Both conditions must hold; a null account type gives false because the string literal is
        // the receiver of equals.
        return DrawerVisibilityGate.isVisible() && "1".equals(TestAccountProvider.getTestAccountType());
    }

    /**
     * 全局键盘是否显示
     */
    public boolean getGlobalIsShow(){
        // Treats the keyboard as open when the hidden part of the root view is more than a third
        // of its height. For example, height 2400 and visible bottom 1500 leave 900, which is more
        // than 800, so it returns true; a bottom of 2300 leaves 100, so it returns false.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();

        //一般主要该高度（屏幕高度与应用高度的插值）>屏幕高度1/3时，就认为软键盘被被打开了
        return (screenHeight - r.bottom > screenHeight / 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects permissions that should lead to the settings dialog: denied with no rationale
        // while the stored flag is not 0. The first such denial only sets the flag to 1, so the
        // dialog appears on the second one in a row. A grant, or a denial that still shows a
        // rationale, resets the flag from 1 to 0.
        List<String> denyPermissions = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                if (PermissionRationaleUtils.shouldShowRationale(this, permission)) {
                    if (DataManager.getInstance().getPermission(permission) == 1) {
                        DataManager.getInstance().setPermission(permission, 0);
                    }
                } else {
                    if (DataManager.getInstance().getPermission(permission) == 0 ){
                        DataManager.getInstance().setPermission(permission, 1);
                    }else {
                        denyPermissions.add(permission);
                    }
                }
            } else {
                if (DataManager.getInstance().getPermission(permission) == 1) {
                    DataManager.getInstance().setPermission(permission, 0);
                }
            }
        }
        if (denyPermissions.size() > 0) {
            String message = "";
            // Request codes other than the two known ones leave the message empty, so no dialog is
            // shown for them.
            switch (requestCode) {
                case ReadPermissionsRequest:
                    message = "请授权存储权限，否则无法使用该功能";
                    break;
                case CameraPermissionsRequest:
                    message = "请授权相机和录音权限，否则无法使用该功能";
                    break;
            }

            if (!TextUtils.isEmpty(message)) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转到应用权限设置页面
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this app's own details page in system settings, where the
                                // user can grant what was refused.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                // getButton returns the button only after show(), so the styling must come after
                // it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.TRANSPARENT);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03A2F0"));
            }
        }

    }

    /**
     * Registers only once; later calls with another view are ignored while mLoadService is set.
     * Reload taps on a state view go to onReloadClick.
     */
    public void setLoadSir(View view) {
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onReloadClick();
                }
            });
        }
    }

    /**
     * Restores the wrapped content and closes the loading dialog after the default 500 ms delay.
     */
    public void showSuccess() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
        hideLoading();
    }

    public void showSuccess(boolean isHideLoading) {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
        if (isHideLoading) hideLoading();
    }

    /**
     * Unlike the error and empty states, this and showLoadView leave the loading dialog alone.
     */
    public void showSpaceView() {
        if (mLoadService != null) {
            mLoadService.showCallback(ErrorSpaceCallback.class);
        }
    }

    public void showError() {
        if (mLoadService != null) {
            mLoadService.showCallback(ErrorCallback.class);
        }
        hideLoading();
    }

    public void showHomeError() {
        if (mLoadService != null) {
            mLoadService.showCallback(HomeErrorCallback.class);
        }
        hideLoading();
    }

    public void showEmpty() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
        hideLoading();
    }

    public void showLoadView() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadCallback.class);
        }
    }

    public void showPilotWorkEmpty() {
        if (mLoadService != null) {
            mLoadService.showCallback(PilotWorksEmptyCallback.class);
        }
        hideLoading();
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // Removing and reposting makes repeated calls produce one dialog. Work that calls
        // hideLoading within 500 ms cancels the show, so the dialog never flashes; nothing is
        // posted once the activity is finishing.
        if (!isFinishing()){
            handler.removeCallbacks(loadingRunnable);
            handler.postDelayed(loadingRunnable,500);
        }
    }

    public void hideLoading(){
        hideLoading(500);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading(int time) {
        //移除待显示的加载任务
        handler.removeCallbacks(loadingRunnable);
        // Zero dismisses on the calling thread at once. Any other delay goes through
        // DelayedTaskExecutor and reads hud only when it fires, so it closes whatever dialog is
        // current then, which can include one shown by a later showLoading.
        if(time == 0){
            if (hud!=null && hud.isShow())
                hud.dismiss();
        }else {
            DelayedTaskExecutor.getInstance().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if (getHud(BaseActivity.this) != null && getHud(BaseActivity.this).isShow()){
                        getHud(BaseActivity.this).dismiss();
                    }
                }
            }, time);
        }
    }

    /**
     * Static accessors used by the delayed dismissal; setHud lets other code replace the dialog
     * that hideLoading will close.
     */
    public static CustomDialog getHud(BaseActivity baseActivity){
        return baseActivity.hud;
    }

    public static void setHud(BaseActivity baseActivity,CustomDialog dialog){
        baseActivity.hud = dialog;
    }

    private AllBroadcastReceiver allReceiver;
    /**
     * Acts only on UpdateAction broadcasts whose UpdateNet extra is true; a missing extra defaults
     * to false, so nothing happens.
     */
    public class AllBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String action = intent.getAction();
                if (TextUtils.equals(action, UpdateAction)) {
                    boolean updateNetData = intent.getBooleanExtra(UpdateNet, false);
                    if(updateNetData){
                        requestUpdateData();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and cancels any pending show without delay before the window goes
        // away. Unregistering only a receiver that was registered avoids the exception
        // unregisterReceiver throws for an unknown receiver.
        hideLoading(0);
        if(allReceiver != null){
            unregisterReceiver(allReceiver);
        }
    }
}
