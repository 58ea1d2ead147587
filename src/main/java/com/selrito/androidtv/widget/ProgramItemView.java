/*
 * Shows one program tile: a poster image loaded by Universal Image Loader, a fee or status badge,
 * a title and a visit count, inside a layout inflated once in initView. Either bindData overload
 * fills the tile from a data object and returns the view for chaining. zoomIn and zoomOut switch
 * between the resting look (count and plain background shown, title hidden) and the focused look
 * (title and focus frame shown, tile scaled up). initView must have run before bindData or the
 * zoom methods, since they use the child views it looks up.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrito.androidtv.AppContext;
import com.selrito.androidtv.R;
import com.selrito.androidtv.entity.ProgramItemData;
import com.selrito.androidtv.entity.ProgramRelatedItemData;
import com.selrito.androidtv.util.ViewIdGenerator;

public class ProgramItemView extends CommonCustomView {
    private final String TAG = "ATV_ProgramItemView";
    private TextView mItemTitleView;
    private TextView mItemHeat;
    private LinearLayout mHeatContainer;
    //焦点的图片；
    private ImageView mContentImageView,mFeeTypeImage,mFocusImage, mBgImage;
    /**
     * Both scale animations are built on the first zoomOut and reused after that.
     */
    private Animation bgAnimation;
    private Animation containerAnimation;
    private String imageURL = null;

    /**
     * Item type from the last ProgramItemData bind; only type 0 gets a badge.
     */
    private int itemType;

    public ProgramItemView(Context context) {
        super(context);

    }

    public ProgramItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Badge priority is fee type 2, then 1, then 3, then hot, then new; the first match wins, and
     * no match hides the badge. The title gets a leading space, or is empty when the name is null.
     * The count is visitNum plus visitNumBase, e.g. 120 + 30 shows "150". The tag is the data id.
     */
    public ProgramItemView bindData(ProgramItemData data, DisplayImageOptions imageOption){
        this.itemType = data.getItemType();
        if (itemType==0) {
            if (data.getFeeType() == 2) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
                mFeeTypeImage.setVisibility(VISIBLE);
            } else if (data.getFeeType() == 1) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_member_free);
                mFeeTypeImage.setVisibility(VISIBLE);
            }
            else if (data.getFeeType() == 3) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_free_phone);
                mFeeTypeImage.setVisibility(VISIBLE);
            }
            else if (data.isHot()){
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_hot);
                mFeeTypeImage.setVisibility(VISIBLE);
            }
            else if (data.isNew()) {
                mFeeTypeImage.setImageResource(R.drawable.fee_icon_new);
                mFeeTypeImage.setVisibility(VISIBLE);
            }
            else {
                mFeeTypeImage.setVisibility(GONE);
            }
        }else{
            mFeeTypeImage.setVisibility(GONE);
        }
        mItemTitleView.setText(data.getName()!=null?" " + data.getName() :"");
        mItemHeat.setText(""+(data.getVisitNum()+data.getVisitNumBase()));
        imageURL = data.getImage();
        ImageLoader.getInstance().displayImage(imageURL, mContentImageView, imageOption);
        setTag(data.getId());
        return this;
    }

    /**
     * Applies the same badge rules without the item type check and uses the shared rounded loading
     * option. It tags the view with Id and assigns a fresh view id, replacing the one set in
     * initView.
     */
    public ProgramItemView bindData(ProgramRelatedItemData data,int Id){
        if (data.getFeeType() == 2) {
            mFeeTypeImage.setImageResource(R.drawable.fee_icon_mianfei);
            mFeeTypeImage.setVisibility(VISIBLE);
        } else if (data.getFeeType() == 1) {
            mFeeTypeImage.setImageResource(R.drawable.fee_icon_member_free);
            mFeeTypeImage.setVisibility(VISIBLE);
        }
        else if (data.getFeeType() == 3) {
            mFeeTypeImage.setImageResource(R.drawable.fee_icon_free_phone);
            mFeeTypeImage.setVisibility(VISIBLE);
        }
        else if (data.isHot()){
            mFeeTypeImage.setImageResource(R.drawable.fee_icon_hot);
            mFeeTypeImage.setVisibility(VISIBLE);
        }
        else if (data.isNew()) {
            mFeeTypeImage.setImageResource(R.drawable.fee_icon_new);
            mFeeTypeImage.setVisibility(VISIBLE);
        }
        else {
            mFeeTypeImage.setVisibility(GONE);
        }
        mItemTitleView.setText(data.getRelatedName());
        mItemHeat.setText(""+(data.getVisitNum()+data.getVisitNumBase()));
        imageURL = data.getRelatedImageURL();
        ImageLoader.getInstance().displayImage(imageURL, mContentImageView, AppContext.roundedLoadingOption);
        //添加tag
        setTag(Id);
        //生成 view id
        setId(ViewIdGenerator.generateViewId());
        return this;
    }

    @Override
    public void initView(Context context) {
        // Inflated without a parent and added with wrap-content params, centred horizontally.
        // Clipping is turned off so the scaled-up content and focus frame can draw outside the
        // tile's bounds.
        View view = LayoutInflater.from(context).inflate(R.layout.program_item_view_layout,null);
        //This layout params resize by the data you bind
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mItemTitleView = (TextView)view.findViewById(R.id.program_title_view);
        mItemTitleView.setVisibility(View.INVISIBLE);
        mHeatContainer = (LinearLayout)view.findViewById(R.id.program_heat_container);
        mItemHeat = (TextView)view.findViewById(R.id.program_heat_view);
        mFocusImage = (ImageView)view.findViewById(R.id.item_focus_image);
        mBgImage = (ImageView)view.findViewById(R.id.item_bg_image);
        mFeeTypeImage = (ImageView)view.findViewById(R.id.program_item_fee_image);
        mContentImageView = (ImageView)view.findViewById(R.id.program_item_image);
        setHoverListener(view);
        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        addView(view,lp);
        //add View id
        setId(ViewIdGenerator.generateViewId());
    }
    
    @Override
    public void zoomIn(){
        mItemTitleView.setSelected(false);
        mHeatContainer.setVisibility(View.VISIBLE);
        mFocusImage.setVisibility(View.GONE);
        mBgImage.setVisibility(View.VISIBLE);
        mItemTitleView.setVisibility(View.INVISIBLE);
        mFocusImage.clearAnimation();
        this.clearAnimation();
        this.getRootView().requestLayout();
        this.getRootView().invalidate();

        super.zoomIn();
    }

    @Override
    public void zoomOut(){
        mItemTitleView.setSelected(true);
        mHeatContainer.setVisibility(View.INVISIBLE);
        mBgImage.setVisibility(View.INVISIBLE);
        mFocusImage.setVisibility(View.VISIBLE);
        mItemTitleView.setVisibility(View.VISIBLE);
        super.zoomOut();
        // The frame scale grows the measured size by the dip_720_mdpi_20 dimension; for example,
        // height 200 and dimension 20 give 220 / 200 = 1.1. Because bgAnimation is cached, both
        // factors only take effect from the measurements at the first zoomOut.
        float bgScaleHeight =  ((float)((getMeasuredHeight() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20)))) / ((float) (getMeasuredHeight()));
        float bgScaleWidth =  ((float)((getMeasuredWidth() + mContext.getResources().getDimension(R.dimen.dip_720_mdpi_20)))) / ((float) (getMeasuredWidth()));
        if(containerAnimation == null) {
            // The tile grows to 110% about its centre over 100 ms and stays there until zoomIn
            // clears it.
            containerAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            containerAnimation.setDuration(100);
            containerAnimation.setFillAfter(true);
            containerAnimation.setRepeatCount(0);
        }
        this.startAnimation(containerAnimation);
        if (bgAnimation==null) {
            bgAnimation = new ScaleAnimation(1.0f, bgScaleWidth, 1.0f, bgScaleHeight,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            bgAnimation.setDuration(100);
            bgAnimation.setFillAfter(true);
            bgAnimation.setRepeatCount(0);
        }
        mFocusImage.startAnimation(bgAnimation);
    }

    public int getItemType(){
        return this.itemType;
    }
    public String getTitle(){
        // Returns the displayed text, so a title bound from ProgramItemData includes the leading
        // space.
        return mItemTitleView.getText().toString();
    }

}
