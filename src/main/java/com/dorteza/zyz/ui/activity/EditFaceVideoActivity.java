/*
 * Runs a face-merge command on a video as soon as the screen's data is set up. The video path
 * comes from the launching intent and the image path is a fixed JPEG on external storage.
 * VideoCommand builds the command from the two paths, and VideoQueue executes its array form. The
 * completion callback ignores the result, and every other screen callback is left empty.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ffmpeg.VideoCmdCallback;
import com.dorteza.zyz.ffmpeg.VideoCommand;
import com.dorteza.zyz.ffmpeg.VideoQueue;
import com.dorteza.zyz.ui.base.BaseMVPActivity;

import java.io.File;

public class EditFaceVideoActivity extends BaseMVPActivity  {
    private VideoQueue mQueue;
    String videoPath;
    /**
     * Built once per instance from the external storage root, so each run reads or writes the same
     * file name.
     */
    String imagePath= Environment.getExternalStorageDirectory() + File.separator + "output_compose_face_temp.jpeg";
    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // Read under the key "vidseo_path" exactly. If the sender used another key, this is null
        // and is handed to mergeFace unchanged.
        videoPath=getIntent().getStringExtra("vidseo_path");
        mQueue = new VideoQueue();
        // The command starts in initData, with no user action. The empty onCommandFinish means
        // success and failure look the same to this screen.
        mQueue.execCommand(VideoCommand.mergeFace(videoPath,imagePath).toArray(),
                new VideoCmdCallback() {
                    @Override
                    public void onCommandFinish(boolean b) {
                    }
                });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.aliyun_svideo_activity_cover_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object data) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    @Override
    public void onClick(View v, Object tag) {

    }

}
