/*
 * Draws one program tile, inflated from program_item_view_layout: a poster, a title shown only
 * while focused, a fee badge and a focus frame. Either bindData overload fills it from a
 * ProgramItemData or a ProgramRelatedItemData, choosing the badge from the fee type and from
 * AppContext.isNeedOTTLogin(). On focus the tile is raised, the title and frame shown, and two
 * scale animations run: a fixed 10% one on the content and a size-derived one on the frame. Losing
 * focus hides them and plays the matching shrink animations.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.entity.ProgramRelatedItemData;
import com.selrito.androidtv.util.ViewIdGenerator;
import com.syvivel.yogaTime.R;

public class AutoRelativeView extends RelativeLayout {

    private TextView mItemTitleView;
    private ImageView mContentImageView;

    private ImageView mFeeTypeImage;

    private RelativeLayout contentContainer;

    private String imageURL = null;

    /**
     * Set only by the ProgramItemData overload of bindData or by setItemType; the badge rules
     * there apply only when it is 0.
     */
    private int itemType;//记录其类型
    private ImageView mFocusImage;
    private final String TAG = "ATV_AutoRelativeView";

    private Context mContext;


    public AutoRelativeView(Context context, int istype) {
        super(context);
        mContext = context;
        initView(context);
    }

    public AutoRelativeView(Context context) {
        this(context, null, 0);
    }


    public AutoRelativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);

    }

    /*设置内容区域数据*/
    public AutoRelativeView bindData(ProgramItemData itemData, DisplayImageOptions options) {
        // feeType 2 on a type-0 item always shows fee_icon_mianfei; feeType 1 shows
        // fee_icon_member_free only when isNeedOTTLogin() is true; every other case hides the
        // badge with GONE. E.g. type 0, feeType 1, login not needed: no badge.
        this.itemType = itemData.getItemType();

        if (!AppContext.isNeedOTTLogin()) {
            if (itemType == 0 && itemData.getFeeType() == 2) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else {
                mFeeTypeImage.setVisibility(View.GONE);
            }
        } else {
            if (itemType == 0 && itemData.getFeeType() == 2) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else if (itemType == 0 && itemData.getFeeType() == 1) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_member_free);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else {
                mFeeTypeImage.setVisibility(View.GONE);
            }
        }


        // A null name gives an empty title; otherwise a leading space is added, and getTitle
        // returns it as part of the text.
        mItemTitleView.setText(itemData.getName() != null ? " " + itemData.getName() : "");
        imageURL = itemData.getImage();
        ImageLoader.getInstance().displayImage(imageURL, mContentImageView, options);
        // The item ID becomes the view tag; returning this lets creation and binding be chained.
        setTag(itemData.getId());

        return this;
    }


    /**
     * Same badge rule as the other overload but with no item-type check, and itemType is not
     * touched; the tag is not set, so it keeps any value from an earlier bind.
     */
    public AutoRelativeView bindData(ProgramRelatedItemData itemData, DisplayImageOptions options) {


        if (!AppContext.isNeedOTTLogin()) {
            if (itemData.getFeeType() == 2) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else {
                mFeeTypeImage.setVisibility(View.GONE);
            }
        } else {
            if (itemData.getFeeType() == 2) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else if (itemData.getFeeType() == 1) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_member_free);
                mFeeTypeImage.setVisibility(View.VISIBLE);
            } else {
                mFeeTypeImage.setVisibility(View.GONE);
            }
        }

        // The related name is used as given here, with no leading space or null check.
        mItemTitleView.setText(itemData.getRelatedName());
        imageURL = itemData.getRelatedImageURL();

        ImageLoader.getInstance().displayImage(imageURL, mContentImageView, options);

        return this;
    }


    private void initView(Context context) {
        // Inflated without a parent, so the XML root's layout params are ignored; lp wraps the
        // content and centres it horizontally in this view.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.program_item_view_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);

        contentContainer = (RelativeLayout) viewRoot.findViewById(R.id.content_container);
        mItemTitleView = (TextView) viewRoot.findViewById(R.id.program_title_view);
        // INVISIBLE rather than GONE, so the title keeps its space in the layout while the tile is
        // unfocused.
        mItemTitleView.setVisibility(View.INVISIBLE);
        mFocusImage = (ImageView) viewRoot.findViewById(R.id.item_focus_image);
        mFeeTypeImage = (ImageView) viewRoot.findViewById(R.id.program_item_fee_image);
        mContentImageView = (ImageView) viewRoot.findViewById(R.id.program_item_image);

        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);

        addView(viewRoot, lp);
        // Each instance gets an id from ViewIdGenerator after the content is added.
        setId(ViewIdGenerator.generateViewId());

    }


    /**
     * Raising the tile lets its enlarged frame draw over neighbours; the title's selected state
     * and the frame's visibility follow focus before the animations start.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        /*正在放大*/
        if (gainFocus) {
            this.bringToFront();
            mItemTitleView.setSelected(true);

            mFocusImage.setVisibility(View.VISIBLE);
            zoomOut();

            /*正在缩小*/
        } else {
            mItemTitleView.setSelected(false);

            mFocusImage.setVisibility(View.GONE);
            zoomIn();

        }
    }

    /***
     * 缩小效果
     */
    private void zoomIn() {
        mItemTitleView.setVisibility(View.INVISIBLE);

        // The frame target is 110% of the measured size plus one dip_720_mdpi_25 margin; e.g.
        // 300×200 px with a 20 px margin gives 350×240, so the frame scales by about 1.167×1.2
        // while the content stops at 1.1, leaving the frame larger than the content.
        float scale = 1.1F;
        float extraSize = mContext.getResources().getDimension(R.dimen.dip_720_mdpi_25);
        float scaleTargetHeight = getMeasuredHeight() * scale + extraSize;
        float scaleTargetWidth = getMeasuredWidth() * scale + extraSize;
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();


        // Like the grow animations, each shrink animation is built once and keeps the factors from
        // the size measured at the first call.
        if (scaleSmallAnimation1 == null) {
            scaleSmallAnimation1 = new ScaleAnimation(scaleX, 1.0f, scaleY, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleSmallAnimation1.setDuration(100);
            scaleSmallAnimation1.setFillAfter(true);
            scaleSmallAnimation1.setRepeatCount(0);
        }
        if (scaleSmallAnimation2 == null) {
            scaleSmallAnimation2 = new ScaleAnimation(1.1F, 1.0f, 1.1F, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleSmallAnimation2.setDuration(100);
            scaleSmallAnimation2.setFillAfter(true);
            scaleSmallAnimation2.setRepeatCount(0);
        }

        // Content and frame shrink together over 100 ms back to 1.0; fillAfter holds the final
        // scale.
        contentContainer.startAnimation(scaleSmallAnimation2);
        mFocusImage.startAnimation(scaleSmallAnimation1);
    }

    /**
     * Cached grow/shrink pairs: the ones numbered 1 run on the focus frame with size-derived
     * factors, the ones numbered 2 on the content with a fixed 1.1 factor.
     */
    private Animation scaleSmallAnimation1;
    private Animation scaleSmallAnimation2;
    private Animation scaleBigAnimation1;
    private Animation scaleBigAnimation2;

    /***
     * 放大效果
     */
    private void zoomOut() {
        mItemTitleView.setVisibility(View.VISIBLE);

        float scale = 1.1F;
        float extraSize = mContext.getResources().getDimension(R.dimen.dip_720_mdpi_25);
        float scaleTargetHeight = getMeasuredHeight() * scale + extraSize;
        float scaleTargetWidth = getMeasuredWidth() * scale + extraSize;
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();

        if (scaleBigAnimation1 == null) {
            scaleBigAnimation1 = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleBigAnimation1.setDuration(100);
            scaleBigAnimation1.setFillAfter(true);
            scaleBigAnimation1.setRepeatCount(0);
        }
        if (scaleBigAnimation2 == null) {
            scaleBigAnimation2 = new ScaleAnimation(1.0F, 1.1f, 1.0F,  1.1f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleBigAnimation2.setDuration(100);
            scaleBigAnimation2.setFillAfter(true);
            scaleBigAnimation2.setRepeatCount(0);
        }

        // Both run for 100 ms with fillAfter, so the tile stays enlarged until zoomIn starts the
        // shrink pair.
        contentContainer.startAnimation(scaleBigAnimation2);
        mFocusImage.startAnimation(scaleBigAnimation1);
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Returns the title as currently shown, including the leading space added by the
     * ProgramItemData bind.
     */
    public String getTitle() {
        return mItemTitleView.getText().toString();
    }
}
