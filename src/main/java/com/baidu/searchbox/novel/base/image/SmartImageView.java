/*
 * ImageView that loads images through a shared thread pool and keeps at most one pending task per
 * view. Starting a new load or detaching from the window flags the previous task and its source as
 * cancelled. Web URLs skip this path and go to the ImageLoader singleton with the whole-image
 * option, so they are not tracked in currentTask and are not cancelled here.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import image.ImageLoader;
import jb.ImageOptionsBuilder;

import image.FileImageSource;
import image.ImageLoadTask;
import image.ImageSource;
import image.ImageViewCallback;

/**
 * 图片显示控件
 * 简单封装，支持取消加载任务
 */
public class SmartImageView extends ImageView {

    /**
     * The only load this view still wants, or null; replaced on each loadImage call and cleared on
     * detach.
     */
    public ImageLoadTask currentTask;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageLocalUrl(String url) {
        // Local paths are wrapped in a file source and follow the cancellable pool path.
        setImage(new FileImageSource(url));
    }

    public void setImage(ImageSource source) {
        loadImage(source, null, null);
    }

    public void setImageUrl(String webUrl) {
        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.wholeImage = true;
        ImageLoader.getInstance().displayImage(webUrl, this, builder.build());
    }

    /**
     * Custom loadImage method
     * 取消当前的加载任务后，开始新的加载任务
     *
     * @param source              ImageSource图片资源
     * @param placeholderResId    交给加载回调的本地图片资源
     * @param errorholderResResId 开始加载前先显示的本地图片资源
     */
    public void loadImage(ImageSource source, Integer placeholderResId, Integer errorholderResResId) {
        if (errorholderResResId != null) {
            this.setImageResource(errorholderResResId);
        }
        // Cancelling only sets flags on the task and its source; a running task is not interrupted
        // and must check them itself.
        if(currentTask != null) {
            currentTask.cancelled = true;
            currentTask.source.setCancelled(true);
            currentTask = null;
        }
        currentTask = new ImageLoadTask(this.getContext(), source);
        // The callback keeps this view and the placeholder id, which is how the loaded result gets
        // back to this view.
        currentTask.callback = new ImageViewCallback(this, placeholderResId);
        threadPool.execute(currentTask);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the view leaves the window, its pending load is flagged as cancelled; a later
        // loadImage starts a fresh task.
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask.source.setCancelled(true);
            currentTask = null;
        }
    }

    /**
     * Shared by every instance; because the queue is unbounded, extra tasks wait in the queue, the
     * pool stays at its three core threads, and the 2000 ms keep-alive never takes effect.
     */
    public static ExecutorService threadPool = new ThreadPoolExecutor(3, 5, 2000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

}
