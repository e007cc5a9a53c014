// Stand-in for the Aliyun short-video recorder module's com.aliyun.apsaravideo.recorder.AliyunVideoRecorderFragment
// (the "record" tab of SelectPhotoActivity). The recorder needs the SDK's native camera and codec code, which
// this host does not have: the fragment shows that recording is unavailable and never reports a recording.
package com.aliyun.apsaravideo.recorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AliyunVideoRecorderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return notice(inflater, "本机无法录制视频");
    }

    /** A full-size notice saying what this host cannot do (also the import tab's stand-in view). */
    public static View notice(LayoutInflater inflater, String text) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
