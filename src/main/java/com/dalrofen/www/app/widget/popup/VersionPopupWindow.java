/*
 * Shows an app update prompt, then downloads and installs the new package. The constructor stores
 * the version and fills the text; tapping the content area, if it is not a fast repeat and storage
 * permission is granted, starts a download whose progress and finish callbacks are posted as
 * messages to downloadHandler, which updates the progress text and bar and then launches the
 * installer. The force-update flag decides whether the close icon is shown.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.VersionBinding;
import com.dalrofen.www.app.http.RequestManager;
import com.dalrofen.www.app.model.AppVersion;
import com.dalrofen.www.app.text.TaskCallback;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.FileUtils;
import com.dalrofen.www.app.util.PermissionChecker;
import com.dalrofen.www.app.util.ToastUtils;
import com.orhanobut.logger.Logger;

public class VersionPopupWindow extends BasePopupWindow {

    private VersionBinding binding;
    private AppVersion version;
    private Activity context;
    /**
     * new Handler() with no Looper binds to the thread that builds the popup, so handleMessage
     * updates views there; what 1 carries an Integer percent, what 2 the saved file path.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //如果消息字段id为1
                int progress = (int) msg.obj; //下载进度百分比
                binding.titleText.setText(progress + "%"); //设定下载百分比文字
                binding.progressBar.setProgress(progress); //设定下载进度条状态
            } else if (msg.what == 2) { //如果消息字段id为2，此时下载完成
                binding.titleText.setText("立即安装"); //重新文字提示为立即安装
                final String path = String.valueOf(msg.obj); //获取安装包路径
                // After completion the content area's click is swapped from starting a download to
                // re-running the installer, and the installer is also started right away.
                binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileUtils.installApk(mContext, path); //提示安装放置在路径中的应用
                    }
                });
                FileUtils.installApk(mContext, path); //提示安装放置在路径中的应用
            }
        }
    };

    //构造方法
    public VersionPopupWindow(Activity context, AppVersion version) {
        super(context, false,true,false);
        // The Activity is kept in its own field because the permission request below takes it.
        this.context = context;
        this.version = version; //用于处理应用程序版本信息
        initView();
    }

    //绑定内容文字、版本、强制更新按钮和实现点击响应
    private void initView(){
        //使TextView支持滚动效果：
        binding.descriptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // There is no null check on binding here, so getPopupView must have run before the
        // constructor reaches initView, and version must be non-null.
        binding.descriptionText.setText(version.getUpdateContent());
        binding.versionText.setText("ver " + version.getVersionName());
        if (version.getIsForceUpdate() == 0){ //如果是强制更新
            binding.iconView.setOnClickListener(null); //屏蔽关闭按钮操作响应
            binding.iconView.setVisibility(View.INVISIBLE); //屏蔽关闭按钮视觉效果
        } else{
            binding.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(); //不是强制更新情况下点击"关闭"可退出弹出框
                }
            });
            binding.iconView.setVisibility(View.VISIBLE); //设置关闭按钮可见
        }

        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click check comes first, so a rapid second tap never reaches the
                // permission request; 502 is the request code passed with it.
                if (!ClickUtil.isFastClick() && //双击短时无效
                        PermissionChecker.getInstance().requestStoragePermission(context, 502)){ //验证权限
                    startDownload(); //开始下载
                }
            }
        });
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_version, //设定要使用的xml布局
                null, false);
        return binding.getRoot();
    }

    //开始下载
    public void startDownload(){
        // Saves to FileUtils.getApkDir() under the fixed name app.apk on every download.
        new RequestManager.Builder().build().download(version.getDownloadUrl(),
                FileUtils.getApkDir(), "app.apk", new TaskCallback() {
                    @Override
                    public void onStart() {
                        binding.progressBar.setClickable(false);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // onProgress and onFinish do not touch views; they wrap the value in a
                        // Message so downloadHandler applies it on its own thread.
                        Logger.e("download progress " + progress);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = progress;
                        downloadHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(String path) {
                        Logger.e("download finished url --> " + path);
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = path;
                        downloadHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFail() { //下载失败
                        ToastUtils.show("下载失败，请检查网络或稍后再试"); //提示检查网络并重试
                        // onStart and onFail toggle the progress bar's clickability, turning it
                        // off when a download starts and back on after a failure.
                        binding.progressBar.setClickable(true);
                    }
                });
    }

    @Override
    public View getAnimaView() {
        // Returns null for the animation view, as do the click-to-dismiss view and show animation
        // below; getExitAnimation is not overridden here.
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }
}
