// Stand-in for the Aliyun short-video demo's com.aliyun.demo.crop.MediaFragment (the "import video" tab of
// SelectPhotoActivity). Importing crops and transcodes with the SDK's native codecs, which this host does not
// have: the fragment shows that importing is unavailable and never reports a video.
package com.aliyun.demo.crop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorderFragment;

public class MediaFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return AliyunVideoRecorderFragment.notice(inflater, "本机无法导入视频");
    }
}
