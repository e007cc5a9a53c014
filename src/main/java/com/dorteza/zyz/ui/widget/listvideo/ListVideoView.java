package com.dorteza.zyz.ui.widget.listvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface of the video pages. setVideoPath creates a player for the address (reachable at
 * once through getMediaPlayer for its listeners), prepareAsync loads it and playback starts as
 * soon as it is ready. stopPlayback releases the player; getMediaPlayer is null again until the
 * next setVideoPath.
 */
public class ListVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ListVideoView";

    private Player player;
    private Surface surface;
    private boolean looping;

    public ListVideoView(Context context) {
        this(context, null);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Drops any earlier player and opens a new one on the address.
     */
    public void setVideoPath(String path) {
        release();
        player = new Player();
        player.mediaPlayer.setLooping(looping);
        if (surface != null) {
            player.mediaPlayer.setSurface(surface);
        }
        try {
            player.mediaPlayer.setDataSource(path);
            player.hasSource = true;
        } catch (Exception e) {
            // A bad address leaves a player that never prepares; the cover stays on screen.
            Log.w(TAG, "setDataSource failed: " + path, e);
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Loads the video in the background; it starts playing when ready unless paused meanwhile.
     */
    public void prepareAsync() {
        if (player == null || !player.hasSource || player.preparing || player.prepared) {
            return;
        }
        player.preparing = true;
        player.playWhenReady = true;
        try {
            player.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            player.preparing = false;
            Log.w(TAG, "prepareAsync failed", e);
        }
    }

    public boolean isPlaying() {
        if (player == null || !player.prepared) {
            return false;
        }
        try {
            return player.mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (player.prepared) {
            player.mediaPlayer.start();
        } else {
            player.playWhenReady = true;
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.playWhenReady = false;
        if (player.prepared && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * The platform player behind the IMediaPlayer the screens listen on.
     */
    private static class Player implements IMediaPlayer {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        boolean hasSource;
        boolean preparing;
        boolean prepared;
        boolean playWhenReady;
        private OnInfoListener onInfoListener;
        private OnBufferingUpdateListener onBufferingUpdateListener;

        Player() {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    prepared = true;
                    if (playWhenReady) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return onInfoListener != null && onInfoListener.onInfo(Player.this, what, extra);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (onBufferingUpdateListener != null) {
                        onBufferingUpdateListener.onBufferingUpdate(Player.this, percent);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w(TAG, "play error " + what + "/" + extra);
                    preparing = false;
                    prepared = false;
                    return true;
                }
            });
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            onInfoListener = listener;
        }

        @Override
        public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
            onBufferingUpdateListener = listener;
        }

        void release() {
            prepared = false;
            preparing = false;
            try {
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
        }
    }
}
