/*
 * Shows a focusable image over a background frame, inflated from corner_zoom_image_layout, and
 * animates both when focus changes. The whole view scales with the anim_scale_big and
 * anim_scale_small XML animations, while the background is scaled separately by factors that add
 * one dip_720_mdpi_20 margin to the measured size. loadImageResource loads the picture with xUtils
 * BitmapUtils and re-runs the enlargement if the view already holds focus.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syvivel.yogaTime.R;

public class CornerZoomImageView extends RelativeLayout {

    private static final String TAG = "ATV_CornerZoomImageView";

    /**
     * The two XML-loaded animations run on the whole view; the bigger/smaller pair runs on the
     * background only and stays null until the view has a measured size.
     */
    private Animation scaleBigAnimation;
    private Animation scaleSmallAnimation;
    private Animation scaleBiggerAnimation;
    private Animation scaleSmallerAnimation;

    ImageView bgImage;
    ImageView imageView;
    /**
     * Created in each constructor before init, so loadImageResource can use it on any instance.
     */
    private BitmapUtils bu;
    private Context mContext;

    public CornerZoomImageView(Context context) {
        super(context);
        mContext = context;
        bu = new BitmapUtils(context);
        init();
    }

    public CornerZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        bu = new BitmapUtils(context);
        init();
    }

    public CornerZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bu = new BitmapUtils(context);
        init();
    }

    protected void init() {
        View viewRoot = LayoutInflater.from(mContext).inflate(R.layout.corner_zoom_image_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bgImage = (ImageView) viewRoot.findViewById(R.id.image_view_bg);
        imageView = (ImageView) viewRoot.findViewById(R.id.image_view_content);

        setFocusable(true);
        // Clipping is off so the scaled background can extend past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        addView(viewRoot, lp);
    }

    /**
     * Gaining focus raises this view above its siblings and relays out the root so the new drawing
     * order takes effect before the enlargement starts.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        /*正在放大*/
        if (gainFocus) {
            this.bringToFront();
            this.getRootView().requestLayout();
            this.getRootView().invalidate();
            zoomOut();
            /*正在缩小*/
        } else {
            zoomIn();
        }
    }

    /***
     * 缩小效果
     */
    private void zoomIn() {
        if (scaleSmallAnimation == null) {
            scaleSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_small);
        }

        // The target is the measured size plus one margin, with no percentage; e.g. 200×100 px
        // with a 20 px margin gives scale factors 1.1×1.2.
        float scaleTargetHeight = getMeasuredHeight() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20);
        float scaleTargetWidth = getMeasuredWidth() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20);
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();
        // Built once, from the first measured size; before measuring the ratios would divide by 0.
        if (scaleSmallerAnimation == null && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            scaleSmallerAnimation = new ScaleAnimation(scaleX, 1.0f, scaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleSmallerAnimation.setDuration(100);
            scaleSmallerAnimation.setFillAfter(true);
            scaleSmallerAnimation.setRepeatCount(0);

        }
        // Skipped until the view has been measured, so an early focus loss shrinks only the whole
        // view.
        if (bgImage != null && scaleSmallerAnimation != null) {
            bgImage.startAnimation(scaleSmallerAnimation);
        }
        this.startAnimation(scaleSmallAnimation);


    }

    /***
     * 放大效果
     */
    private void zoomOut() {
        if (scaleBigAnimation == null) {
            scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_big);
        }

        float scaleTargetHeight = getMeasuredHeight() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20);
        float scaleTargetWidth = getMeasuredWidth() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20);
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();
        // Built once, from the first measured size; before measuring the ratios would divide by 0.
        if (scaleBiggerAnimation == null && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            scaleBiggerAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleBiggerAnimation.setDuration(100);
            scaleBiggerAnimation.setFillAfter(true);
            scaleBiggerAnimation.setRepeatCount(0);
        }

        // The whole view always scales; the background joins only once its animation exists.
        this.startAnimation(scaleBigAnimation);
        ImageView bgImage = (ImageView) this.findViewById(R.id.image_view_bg);
        if (bgImage != null && scaleBiggerAnimation != null) {
            bgImage.startAnimation(scaleBiggerAnimation);
        }
    }

    /**
     * Loads the URL into the content image; then, if this view or a descendant has focus, zoomOut
     * runs again so the enlarged state is re-applied, building the background animation if a
     * measured size now exists.
     */
    public void loadImageResource(String imageUrl, DisplayImageOptions options) {

        bu.display(imageView, imageUrl);

        if (this.hasFocus()) {
            this.zoomOut();
        }
    }

}
