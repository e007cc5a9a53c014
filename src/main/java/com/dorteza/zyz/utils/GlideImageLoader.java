/*
 * Wraps Glide in a lazily created singleton so every image load in the app uses one application
 * context. Each method starts a request and then either lets Glide put the result into an
 * ImageView, or catches the decoded Bitmap in a custom target or listener. That second path
 * scales, rounds or rings the bitmap, or sets it as a view background. Failures are handled per
 * method: a fallback resource, a gray rounded shape, or a null passed to the LoadImgFinish
 * callback. getGlideDiskCacheStrategyFile is the one blocking call; it waits for a download and
 * returns the cached file.
 */
package com.dorteza.zyz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.errorlog.AppErrorHandler;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.devio.takephoto.GlideApp;
import org.devio.takephoto.transformat.GlideRoundTransform;
import org.devio.takephoto.transformat.SupportRSBlurTransformation;

public class GlideImageLoader {
    /**
     * 单例模式
     **/
    private Context context;
    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees the object
     * fully built by the constructor.
     */
    private static volatile GlideImageLoader instance;
    private GlideImageLoader() {
        // The application context outlives any screen, so requests started with it are not paused
        // or cleared when an activity stops, and the singleton keeps no activity alive.
        context = AMTApplication.getInstance().getApplicationContext();
    }
    public static GlideImageLoader getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building a loader.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 加载图片，保持图片原样
     *
     * @param imageview ImageView控件
     * @param path      图片url地址
     * @param errorId   图片加载错误的默认图片
     */
    public void loadImage(ImageView imageview, Object path, int errorId) {
        // The same resource serves as placeholder while loading and as the image on failure; no
        // transformation is set, so the ImageView's own scale type decides the fit.
        GlideApp
                .with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(errorId)
                .error(errorId)
                .into(imageview);
    }



    /**
     * 加载图片，按宽高等比缩放
     *
     * @param imageview ImageView控件
     * @param path      图片url地址
     */
    public void loadImage(final ImageView imageview, Object path, int width, int height) {
        // Glide decodes to a Bitmap and hands it to this target instead of the view, so the code
        // below picks the final size itself and the ImageView shows it as given.
        GlideApp
                .with(context)
                .asBitmap()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        float scaleWidth;
                        float scaleHeight;

                        // Taking the smaller ratio and using it on both axes keeps the aspect
                        // ratio and fits the whole image inside width by height; e.g. a 400x400
                        // bitmap into 200x100 gives 0.5 and 0.25, the else branch takes 0.25, and
                        // the result is 100x100.
                        if ((float) width / resource.getWidth() <= (float) height / resource.getHeight()) {
                            scaleWidth = (float) width / resource.getWidth();
                            scaleHeight = (float) width / resource.getWidth();
                        } else {
                            scaleWidth = (float) height / resource.getHeight();
                            scaleHeight = (float) height / resource.getHeight();

                        }


                        // Rounding before the cast turns 99.6 into 100 rather than truncating it
                        // to 99; the false flag skips bilinear filtering while resampling.
                        Bitmap bm = Bitmap.createScaledBitmap(resource, (int) Math.round(scaleWidth * resource.getWidth()), (int) Math.round(scaleHeight * resource.getHeight()), false);
                        imageview.setImageBitmap(bm);
                    }
                });
    }




    /**
     * 加载圆角图片
     * 可以外部设置失败图片
     * @param imageview ImageView控件
     * @param path      图片url地址
     */
    public void loadRoundImage(final ImageView imageview,
                               String path,
                               final int width,
                               final int height,
                               int dpWidth,
                               int dpHeight,
                               final int roundPix,
                               final int errorImage) {
        // Loads at high priority into a custom target that rounds the corners by hand; unlike the
        // fit-inside overload above, this one scales the image to cover the box.
        GlideApp
                .with(context)
                .asBitmap()
                .load(path)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A zero width or height skips scaling and rounds the bitmap at the size
                        // Glide delivered.
                        if (width != 0 && height != 0) {
                            float scaleWidth;
                            float scaleHeight;

                            // Taking the larger ratio makes the image cover width by height, with
                            // one side overflowing: a 400x400 bitmap into 200x100 gives 0.5 and
                            // 0.25, the first branch takes 0.5, and the result is 200x200.
                            if ((float) width / resource.getWidth() >= (float) height / resource.getHeight()) {
                                scaleWidth = (float) width / resource.getWidth();
                                scaleHeight = (float) width / resource.getWidth();
                            } else {
                                scaleWidth = (float) height / resource.getHeight();
                                scaleHeight = (float) height / resource.getHeight();
                            }
                            Bitmap bm = Bitmap.createScaledBitmap(resource, (int) Math.round(scaleWidth * resource.getWidth()), (int) Math.round(scaleHeight * resource.getHeight()), false);
                            // The scaled bitmap and roundPix go to ImageViewUtil.createRoundImage,
                            // and its drawable replaces whatever the view showed.
                            imageview.setImageDrawable(ImageViewUtil.createRoundImage(context.getResources(), bm, roundPix));
                        } else {
                            imageview.setImageDrawable(ImageViewUtil.createRoundImage(context.getResources(), resource, roundPix));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure the errorImage resource is decoded and rounded the same way,
                        // so a failed load keeps the rounded look.
                        imageview.setImageDrawable(ImageViewUtil.createRoundImage(context.getResources(),
                                BitmapFactory.decodeResource(context.getResources(), errorImage),
                                roundPix));
                    }
                });
    }




    /**
     * 加载圆角图片
     *
     * @param imageview ImageView控件
     * @param path      图片url地址
     * @param errorId   图片加载错误的默认图片
     * @param roundPix  圆角的大小
     */
    public void loadRoundImage(ImageView imageview, Object path, int errorId, int roundPix) {
        // Centre-crops, applies GlideRoundTransform with roundPix and lets Glide set the result;
        // errorId appears only on failure, as no placeholder is set while loading.
        GlideApp.with(context)
                .load(path)
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorId)
                .transform(new GlideRoundTransform(context, roundPix))
                .into(imageview);
    }


    /**
     * 加载圆形图片
     *
     * @param imageview ImageView控件
     * @param path      图片url地址
     * @param errorId   图片加载错误的默认图片
     */
    public void loadCircleImage(ImageView imageview, Object path, int errorId) {
            // Same placeholder and error handling as the plain loadImage, with Glide's circle-crop
            // options applied so the image is cut to a circle.
            GlideApp
                    .with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(errorId)
                    .error(errorId)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageview);
    }



    /**
     * 加载带边框的圆形图片
     * @param imageview ImageView控件
     * @param path      图片url地址
     * @param errorId   图片加载错误的默认图片
     */
    public void loadCircleImageWithBorder(final ImageView imageview,
                                          int size,
                                          String path,
                                          final int errorId, final int color,
                                          final int stroke,
                                          final LoadImgFinish loadImgFinish) {
        // The options are built first so the optional size override can be added before they are
        // applied to the request.
        RequestOptions options = new RequestOptions().centerCrop();
        options.placeholder(errorId).error(errorId).priority(Priority.HIGH);

        // Zero means no override, so Glide sizes the image from the target view; any other value
        // goes through DeviceUtils.dip2px and is used for both width and height.
        if(size != 0) {
            float widthheight = (float)size;
            options.override(DeviceUtils.dip2px(widthheight), DeviceUtils.dip2px(widthheight));
        }

        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    // Returning true from both callbacks tells Glide the listener has handled the
                    // outcome, so Glide does not set its own bitmap or error drawable; the
                    // listener draws the bordered circle itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The errorId resource is decoded and wrapped in the same bordered circle,
                        // then the callback receives null so callers can tell failure from
                        // success.
                        imageview.setImageDrawable(ImageViewUtil.createCircleImageWithBorder(context.getResources(),
                                BitmapFactory.decodeResource(context.getResources(), errorId), DeviceUtils.dip2px(stroke), color));
                        if (loadImgFinish != null) {
                            loadImgFinish.loadImgFinish(null);
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // stroke goes through DeviceUtils.dip2px, while color is passed to
                        // ImageViewUtil.createCircleImageWithBorder as given.
                        imageview.setImageDrawable(ImageViewUtil.createCircleImageWithBorder(context.getResources(), resource, DeviceUtils.dip2px(stroke), color));
                        if (loadImgFinish != null) {
                            loadImgFinish.loadImgFinish(resource);
                        }
                        return true;
                    }
                })
                 .into(imageview);
    }




    /**
     * 加载图片并回调Bitmap
     *
     * @param url      图片url地址
     */
    public void loadImgFile(String url, final LoadImgFinish loadImgFinish) {
        // Uses Glide directly with default caching and no size or transformation; the callback
        // receives the decoded Bitmap, or null on failure, and with a null callback the result is
        // dropped.
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (loadImgFinish != null) {
                            loadImgFinish.loadImgFinish(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (loadImgFinish != null) {
                            loadImgFinish.loadImgFinish(null);
                        }
                    }
                });
    }




    /**
     * Single-method callback for the loaders above; the argument is the loaded Bitmap on success
     * or null on failure, so implementations must check for null before casting.
     */
    public interface LoadImgFinish {
        void loadImgFinish(Object o);
    }




    /**
     * 加载背景
     *
     * @param imageview ImageView控件
     * @param path      图片url地址
     * @param error      加载失败时的背景图资源
     */
    public void loadBackGround(final View imageview, Object path, final int error) {
        // The decoded bitmap becomes the view's background rather than its image, so any View can
        // be passed, not only an ImageView.
        GlideApp
                .with(context)
                .asBitmap()
                .load(path)
                .placeholder(R.color.color_20000000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageview.setBackgroundDrawable(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Here error is a drawable resource, whereas loadBackGround2 treats the
                        // same argument as a color resource.
                        imageview.setBackgroundDrawable(context.getResources().getDrawable(error));
                    }
                });
    }



    /**
     * 加载背景
     *
     * @param imageview ImageView控件
     * @param url      图片url地址
     * @param error      加载失败时的背景颜色资源
     */
    public void loadBackGround2(final View imageview, Object url, final int error) {
        GlideApp
                .with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageview.setBackgroundDrawable(new BitmapDrawable(resource));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // error must name a color resource here; it is resolved and set as a flat
                        // background color.
                        imageview.setBackgroundColor(context.getResources().getColor(error));
                    }
                });
    }




    /**
     * 加载圆角图片作为背景
     *
     * @param imageview ImageView控件
     * @param url      图片url地址
     * @param roundDp  圆角大小
     *  Dp
     */
    public void loadRoundImageBackGround(final ImageView imageview, Object url, final int roundDp) {
        // GlideRoundTransform rounds the bitmap with roundDp before the listener sees it; both
        // callbacks return true, so the ImageView's source image is never set and only its
        // background changes.
        GlideApp
                .with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, roundDp))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the view gets a background from ViewGradientDrawable with
                        // radius roundDp and color_e6e6e6, which keeps the rounded outline without
                        // an image.
                        ViewGradientDrawable.setViewGradientDrawable(imageview, 0.0F, 0, roundDp, R.color.color_e6e6e6);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // HelpUtil.setBackGround picks the background setter that matches the
                        // running API level.
                        HelpUtil.setBackGround(imageview, new BitmapDrawable(resource));
                        return true;
                    }
                })
                .into(imageview);
    }




    /**
     * 显示模糊图片背景
     */
    public void loadBlurImageBg(final ImageView imageview, String path, int errorId) {
        // MultiTransformation applies its parts in the listed order, so the bitmap is blurred
        // first and the corners are rounded afterward; RoundedCorners takes its radius in pixels.
        GlideApp
                .with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorId)
                .transform(new MultiTransformation<Bitmap>(
                        new SupportRSBlurTransformation(25),
                        new RoundedCorners(7)))
                .into(imageview);
    }



    /**
     * Downloads the source at original size into Glide's disk cache and returns that cached File.
     * Any failure returns null: an interrupt, a failed load or anything else thrown. future.get()
     * blocks until the download ends, so callers must run this off the main thread.
     */
    public File getGlideDiskCacheStrategyFile(String url) {
        File resultFile = null;
        FutureTarget<File> future = null;
        try {
            try {
                future = Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                resultFile = future.get();
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets code further up the stack still see that the
                // thread was asked to stop.
                Thread.currentThread().interrupt();
                AppErrorHandler.getInstance().handleException(e, "GlideImageLoader->getGlideDiskCacheStrategyFile()", false);
            } catch (ExecutionException e) {

                AppErrorHandler.getInstance().handleException(e, "GlideImageLoader->getGlideDiskCacheStrategyFile()", false);
            }
        } catch (Throwable throwable) {
            // 其余异常（包括错误上报时的异常）均忽略
        }
        return resultFile;
    }
}
