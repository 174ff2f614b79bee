/*
 * Shows one picture in a zoomable ScaleView on an image preview page. onCreate copies size, URL
 * and thumbnail URL from the ImageBean in the arguments. onCreateView inflates the layout, and
 * initViews binds the views and starts the load, which switches between the loading and failure
 * layouts. When a drawable arrives, setupScale turns the screen and image sizes into min, max,
 * fill and origin scales on the ScaleView. If the bean had no size, the bounds are first decoded
 * from a downloaded copy of the file off the main thread. Taps on the picture or the background
 * ask an ImagePreviewActivity host to toggle its bottom bar.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.common.media.activity.ImagePreviewActivity;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.BitmapMemory;
import com.huawei.appgallery.quicknotekit.ImageLoadCallback;
import com.huawei.appgallery.quicknotekit.GlideManager;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PictrueFragment extends Fragment {

    private String imageUrl;

    private String thumbnailUrl; // 预览图url

    private RelativeLayout parentLayout;

    private ScaleView scaleView;

    private LinearLayout loadingLayout;// 加载动画

    private LinearLayout loadingFailLayout;// 加载失败

    private ImageBean imageBean;

    /**
     * Width and height come from the bean; 0 or less means unknown, which changes both the request
     * options and the way the scale is set up.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * The maximum texture size from BitmapMemory. It is used both as the oversize threshold and as
     * the override size for oversized requests.
     */
    private int screenSize;

    // 判断是否超大图
    private boolean isOversized() {
        // Example: with a limit of 4096, a 3000x5000 image counts as oversized because its height
        // is over the limit.
        return imageHeight > screenSize || imageWidth > screenSize;
    }

    private void loadImage() {
        // Computed once and captured by the callback, so the scale ratio chosen later matches the
        // request options built here.
        final boolean oversized = isOversized();
        loadingLayout.setVisibility(View.VISIBLE);
        GlideManager.loadImageAsync(scaleView, imageUrl, thumbnailUrl,
                buildRequestOptions(oversized), new ImageLoadCallback() {
                    @Override
                    public void onLoadFailed() {
                        loadingFailLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // Tells the zoom handling that no real image is loaded, and hides the view
                        // behind the failure layout.
                        scaleView.setHasDrawable(false);
                        scaleView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onResult(Object object) {
                        scaleView.setHasDrawable(true); // 设置图片状态为已加载
                        scaleView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        loadingFailLayout.setVisibility(View.GONE);

                        // The loading layout is already hidden even for a null result; only the
                        // scale setup is skipped.
                        if(object == null) {
                            return;
                        }
                        if((object instanceof Drawable)) {
                            final float originalWidth = (float) ((Drawable) object).getIntrinsicWidth();
                            // setupScale()需要宽高均大于0，否则异步读取图片文件获取尺寸
                            if(imageWidth > 0 && imageHeight > 0) {
                                if(oversized) {
                                    // An oversized request was bounded at screenSize, so the
                                    // drawable can be narrower than the bean says. That ratio
                                    // divides every limit in setupScale. Example: bean width 8000
                                    // and drawable width 4000 give 0.5, so each limit is doubled
                                    // for the smaller drawable.
                                    setupScale(imageWidth, imageHeight, originalWidth / imageWidth);
                                } else {
                                    // A normal-size image is requested at its original size, so
                                    // the drawable and the bean share one unit and the ratio is 1.
                                    setupScale(imageWidth, imageHeight, 1.0f);
                                }
                            } else {
                                // Without dimensions from the bean, the image bounds are read from
                                // the fetched file on a background queue, because loadImageFile
                                // blocks; the scale view is then set on the main thread.
                                GlobalDispatch.globalQueue.asyncWithQos(DispatchQoS.CONCURRENT, new DispatchBlock() {
                                    @Override
                                    public void run() {
                                        // Runs on the background queue and can block for up to 10
                                        // seconds in loadImageFile; a null file skips the scale
                                        // setup.
                                        File file = loadImageFile(scaleView.getContext(), imageUrl);
                                        if(file != null) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // Only the bounds are decoded into outWidth and
                                            // outHeight; no pixel memory is allocated.
                                            options.inJustDecodeBounds = true;
                                            try {
                                                BitmapFactory.decodeFile(file.getCanonicalPath(), options);
                                            } catch (IOException e) {
                                                LogHelper.LOG.error("PictrueFragment",
                                                        "getCanonicalPath() occurs ioexception when decode file");
                                                return;
                                            }
                                            // The scale setters touch the view, so the result is
                                            // posted back to the view's thread.
                                            scaleView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setupScale(options.outWidth, options.outHeight,
                                                            originalWidth / options.outWidth);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 实例化PictrueFragment对象实例.
     *
     * @param imageBean
     *            图片信息
     */
    public static PictrueFragment newInstance(ImageBean imageBean) {
        PictrueFragment fragment = new PictrueFragment();
        Bundle bundle = new Bundle();
        // Stored under "image_bean" so that onCreate can read the bean back from the arguments,
        // including after the fragment is recreated.
        bundle.putSerializable("image_bean", imageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private File loadImageFile(Context context, String url) {
        try {
            // A blocking download of the file at its original size through Glide, waiting at most
            // 10 seconds. Each caught failure is logged and gives null; an
            // IllegalArgumentException is logged as a warning instead of an error.
            return Glide.with(context).download(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get(
                    10, TimeUnit.SECONDS);
        } catch (InterruptedException e2) {
            AppLogger2.error("PictrueFragment", "loadImageFile: " + e2.toString());
        } catch (ExecutionException e2) {
            AppLogger2.error("PictrueFragment", "loadImageFile: " + e2.toString());
        } catch (TimeoutException e2) {
            AppLogger2.error("PictrueFragment", "loadImageFile: " + e2.toString());
        } catch (IllegalArgumentException e2) {
            AppLogger2.warning("PictrueFragment", "loadImageFile: " + e2.toString());
        }
        return null;
    }

    // 根据图片与屏幕尺寸设定缩放范围
    private void setupScale(float imgWidth, float imgHeight, float scale) {
        // A zero side would divide by zero below, so the current scales are left unchanged.
        if(imgWidth == 0.0f || imgHeight == 0.0f) {
            return;
        }
        float altscale = 1.0f;
        // A ratio of 0 is treated as 1, so altscale is never 0 in the divisions below.
        if(scale != 0) {
            altscale = scale;
        }
        Context context = getContext();
        // With the fragment detached there is no context, so no scales are set.
        if(context == null) {
            return;
        }
        // 屏幕宽高
        float screenW = ScreenUiHelper.getAvailableWidth(context);
        float screenH = UiHelper.getScreenHeight(context);
        // 比例
        float whScale = screenW / imgWidth;
        float hwScale = screenH / imgHeight;

        float minScale = Math.min(whScale, hwScale);
        float maxScale = Math.max(whScale, hwScale);

        // Example: screen 1080x2340 and image 540x1000 give ratios 2.0 and 2.34. The maximum
        // becomes max(2.0, 1.5×2.34=3.51)=3.51 and, since the smaller ratio is at least 1, the
        // minimum is 1.0. A larger ratio below 1 caps the maximum at 1.0.
        float restraintMaxScale = (maxScale < 1.0f) ? 1.0f
                : Math.max(2.0f, (new BigDecimal(1.5).multiply(new BigDecimal((double) maxScale)))
                        .floatValue());
        scaleView.setMaxScale(restraintMaxScale / altscale);
        float restraintMinScale;
        // Example: a 2160x4680 image on a 1080x2340 screen gives 0.5 for both ratios, so the
        // minimum is 0.25 and the maximum is 1.0.
        if(minScale < 1.0f) {
            restraintMinScale = minScale / 2.0f;
        } else {
            restraintMinScale = 1.0f;
        }
        scaleView.setMinScale(restraintMinScale / altscale);
        // The fill scales are the raw larger and smaller ratios. Like the limits above, they are
        // divided by altscale to convert from the image's own pixels to the drawable's pixels.
        scaleView.setmFillBigScale(maxScale / altscale);
        scaleView.setmFillSmallScale(minScale / altscale);
        // The origin scale shows the picture at its original pixel size, so 1 is divided by the
        // same ratio.
        scaleView.setOriginScale(1.0f / altscale);
    }

    private void setListeners() {
        View.OnClickListener hideExitViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // On any other host activity a tap does nothing.
                if(activity instanceof ImagePreviewActivity) {
                    ((ImagePreviewActivity) activity).toggleBottomBar();
                }
            }
        };
        // ScaleView hands its click listener to the zoom handling, so taps on the picture arrive
        // through that handling, and taps beside it arrive through the parent layout.
        scaleView.setOnClickListener(hideExitViewListener);
        parentLayout.setOnClickListener(hideExitViewListener);
    }

    private int getTargetSize(boolean oversized) {
        if(oversized) {
            // An oversized image is requested no larger than the texture limit in either
            // dimension; otherwise Glide is asked for the original size.
            return screenSize;
        } else {
            return Target.SIZE_ORIGINAL;
        }
    }

    private RequestOptions buildRequestOptions(boolean oversized) {
        // Each load bypasses Glide's memory and disk caches and disallows hardware bitmaps.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.NONE).disallowHardwareConfig();
        // With an unknown width or height no override is applied and only a warning is logged.
        if(imageHeight > 0 && imageWidth > 0) {
            int targetSize = getTargetSize(oversized);
            options = options.override(targetSize, targetSize);
        } else {
            LogHelper.LOG.warn("PictrueFragment", "error width");
        }

        return options;
    }

    private void initViews(View view) {
        parentLayout = (RelativeLayout) view.findViewById(ResourceIds12.parent_layout);
        scaleView = (ScaleView) view.findViewById(ResourceIds12.scale_pic_item);
        loadingLayout = (LinearLayout) view.findViewById(ResourceIds12.loading_bar_layout);
        // Both status layouts start hidden; loadImage shows the loading one.
        loadingLayout.setVisibility(View.GONE);
        // Must be set before loadImage below, because isOversized and getTargetSize read it.
        screenSize = BitmapMemory.getMaxTextureSize();
        loadingFailLayout = (LinearLayout) view.findViewById(ResourceIds12.Loading_fail);
        loadingFailLayout.setVisibility(View.GONE);

        // With an empty URL nothing is loaded and both status layouts stay hidden; the tap
        // listeners are still attached.
        if(!TextUtils.isEmpty(imageUrl)) {
            loadImage();
        }
        setListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The instanceof check skips a missing or wrongly typed argument, which leaves the
            // size at 0 and the URL null, so no load starts.
            if(getArguments().getSerializable("image_bean") instanceof ImageBean) {
                imageBean = (ImageBean) getArguments().getSerializable("image_bean");
                if(imageBean != null) {
                    imageWidth = imageBean.getWidth();
                    imageHeight = imageBean.getHeigth();
                    imageUrl = imageBean.getImgUrl();
                    thumbnailUrl = imageBean.getThumbnail();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The container is not used; the view is inflated without a parent and returned for the
        // fragment to attach.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.scale_pic_item, null);
        initViews(view);
        return view;
    }

    public void reset() {
        // Before onCreateView has run, scaleView is still null and the call does nothing.
        if(scaleView != null) {
            scaleView.reset();
        }
    }
}
