// Stand-in for the Aliyun short-video SDK's com.aliyun.svideo.sdk.external.struct.recorder.FlashType.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON, OFF
}
