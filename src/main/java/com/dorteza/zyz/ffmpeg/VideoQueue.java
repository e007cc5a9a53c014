package com.dorteza.zyz.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.dorteza.zyz.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 依次执行 ffmpeg 命令（同一时间只执行一条），每条结束后在主线程回调是否成功（进程退出码为 0）。
 * 系统中找不到 ffmpeg 可执行文件时回调失败。
 */
public class VideoQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param command  命令行各部分（第一项为可执行文件）
     * @param callback 结束回调，可为 null
     */
    public void execCommand(Object[] command, final VideoCmdCallback callback) {
        final String[] args = new String[command == null ? 0 : command.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(command[i]);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = VideoQueue.run(args);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCommandFinish(success);
                        }
                    }
                });
            }
        });
    }

    private static boolean run(String[] args) {
        if (args.length == 0) {
            return false;
        }
        Process process = null;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            // 读完输出，避免缓冲区满时进程阻塞
            InputStream output = process.getInputStream();
            byte[] buffer = new byte[4096];
            while (output.read(buffer) != -1) {
                // 丢弃
            }
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                LogUtil.e("VideoQueue: " + args[0] + " exited with " + exitCode);
            }
            return exitCode == 0;
        } catch (IOException e) {
            LogUtil.e("VideoQueue: cannot run " + args[0] + ": " + e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            if (process != null) {
                try {
                    process.getInputStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
    }
}
