// Stand-in for the Aliyun short-video SDK's com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam:
// the recording / import parameters, made with its Builder. Values not set keep this stand-in's defaults
// (bitrate 0 = chosen by quality; crop at least 2 s; imported videos 2 s .. 5 min).
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

public class AliyunSnapVideoParam {

    private int resolutionMode = 1;
    private int ratioMode = 0;
    private int recordMode = 0;
    private String[] filterList;
    private int beautyLevel = 0;
    private boolean beautyStatus = false;
    private CameraType cameraType = CameraType.BACK;
    private FlashType flashType = FlashType.OFF;
    private boolean needClip = true;
    private int maxDuration = 15000;
    private int minDuration = 2000;
    private VideoQuality videoQuality = VideoQuality.HD;
    private int gop = 5;
    private int videoBitrate = 0;
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
    private int frameRate = 25;
    private VideoDisplayMode scaleMode = VideoDisplayMode.SCALE;
    private int sortMode = 0;
    private int minCropDuration = 2000;
    private int minVideoDuration = 2000;
    private int maxVideoDuration = 300000;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public String[] getFilterList() {
        return filterList;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public boolean getBeautyStatus() {
        return beautyStatus;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public FlashType getFlashType() {
        return flashType;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getGop() {
        return gop;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }

    public int getSortMode() {
        return sortMode;
    }

    public int getMinCropDuration() {
        return minCropDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setRecordMode(int recordMode) {
            param.recordMode = recordMode;
            return this;
        }

        public Builder setFilterList(String[] filterList) {
            param.filterList = filterList;
            return this;
        }

        public Builder setBeautyLevel(int beautyLevel) {
            param.beautyLevel = beautyLevel;
            return this;
        }

        public Builder setBeautyStatus(boolean beautyStatus) {
            param.beautyStatus = beautyStatus;
            return this;
        }

        public Builder setCameraType(CameraType cameraType) {
            param.cameraType = cameraType;
            return this;
        }

        public Builder setFlashType(FlashType flashType) {
            param.flashType = flashType;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode cropMode) {
            param.scaleMode = cropMode;
            return this;
        }

        public Builder setSortMode(int sortMode) {
            param.sortMode = sortMode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
