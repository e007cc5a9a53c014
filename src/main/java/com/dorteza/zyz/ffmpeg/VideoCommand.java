package com.dorteza.zyz.ffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * ffmpeg 命令行
 */
public class VideoCommand {

    /**
     * 从视频开头截取一帧人脸画面，保存为 JPEG（已存在则覆盖）：
     * ffmpeg -y -i 视频 -ss 0 -frames:v 1 -q:v 2 -f image2 图片
     *
     * @param videoPath 视频
     * @param imagePath 输出图片
     */
    public static List<String> mergeFace(String videoPath, String imagePath) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-ss");
        cmd.add("0");
        cmd.add("-frames:v");
        cmd.add("1");
        cmd.add("-q:v");
        cmd.add("2");
        cmd.add("-f");
        cmd.add("image2");
        cmd.add(imagePath);
        return cmd;
    }
}
