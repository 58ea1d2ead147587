/*
 * Draws one entry of a recent-play row: a poster area with a delete-menu row beneath it, inflated
 * from person_recent_item_layout, plus a day marker shown only when the entry starts a new date
 * group. bindData fills the views from a RecentItemData and tags the view with its program ID.
 * Focus changes enlarge or reset either the poster container or the menu container, and up/down
 * key presses move the highlight between the two inside the same item. Which of the two is
 * highlighted is kept in the static RecentHorizontalLayout.focusInMenu, so every item reads and
 * writes the same flag.
 */
package com.selrito.androidtv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrito.androidtv.entity.RecentItemData;
import com.syvivel.yogaTime.R;

public class AutoButtonTimeRelativeView extends RelativeLayout {


    private RelativeLayout imageContainer;

    private RelativeLayout menuContainer;

    /*聚焦图片*/
    private ImageView imageFocus;
    private ImageView menuFocus;
    /*下拉菜单*/
    private TextView deleteMenu;

    private String imageURL = null;
    private ImageView mContentImageView;

    private TextView dayTokenDate;
    private ImageView dayTokenImage;
    private TextView lastViewProgress;
    private ImageView lineImage;
    private final String TAG = "ATV_AutoButtonTimeRelativeView";


    /**
     * Copy of the last play time given to bindData, read back through getLastPlayDate.
     */
    private String lastPlayDate;//最近一次播放日期
    /**
     * Mirrors whether the day marker views are shown; bindData and setZoneStart keep the flag and
     * the visibility in step.
     */
    private boolean isZoneStart = false;//是否是分区的开始


    /**
     * Built lazily by zoomOut or dispatchKeyEvent and then reused for both containers, so its
     * scale factors come from the size measured at its first use.
     */
    private Animation scaleBigAnimation;


    public AutoButtonTimeRelativeView(Context context, int istype) {
        super(context);
        initView(context);
    }

    public AutoButtonTimeRelativeView(Context context) {
        this(context, null, 0);
    }


    public AutoButtonTimeRelativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoButtonTimeRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /*设置内容区域数据,设置是否是分区起始*/
    public AutoButtonTimeRelativeView bindData(RecentItemData itemData, DisplayImageOptions options, boolean zoneStart) {
        // Image request, date text, then the progress text, which is the episode index with "集"
        // appended, e.g. index 5 shows "5集".
        imageURL = itemData.getImage();
        ImageLoader.getInstance().displayImage(imageURL, mContentImageView, options);
        dayTokenDate.setText(itemData.getLastPlayTime());
        setLastPlayDate(itemData.getLastPlayTime());
        lastViewProgress.setText(itemData.getVideoIndex() + "集");
        // The marker image and date share one visibility; GONE rather than INVISIBLE, so entries
        // that don't start a group take no room for them.
        dayTokenImage.setVisibility(zoneStart ? View.VISIBLE : View.GONE);
        dayTokenDate.setVisibility(zoneStart ? View.VISIBLE : View.GONE);
        isZoneStart = zoneStart;

        // The tag carries the program ID, so code handling this view can identify the entry
        // through getTag(); returning this lets creation and binding be chained.
        setTag(itemData.getProgramID());

        return this;
    }


    private void initView(Context context) {
        // Inflated without a parent, so the root's XML layout params are ignored and the explicit
        // lp below (wrap width, match height) applies when it is added.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.person_recent_item_layout, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        imageContainer = (RelativeLayout) viewRoot.findViewById(R.id.image_container);
        menuContainer = (RelativeLayout) viewRoot.findViewById(R.id.menu_container);
        imageFocus = (ImageView) viewRoot.findViewById(R.id.image_view_focus);
        menuFocus = (ImageView) viewRoot.findViewById(R.id.menu_view_focus);
        deleteMenu = (TextView) viewRoot.findViewById(R.id.recent_delete_menu);
        mContentImageView = (ImageView) viewRoot.findViewById(R.id.recent_item_image_view);
        dayTokenDate = (TextView) viewRoot.findViewById(R.id.time_zone_token_date);
        lastViewProgress = (TextView) viewRoot.findViewById(R.id.last_view_progress);
        dayTokenImage = (ImageView) viewRoot.findViewById(R.id.day_token_image);
        lineImage = (ImageView) viewRoot.findViewById(R.id.time_line_image);

        // Clipping is off so the enlarged containers can draw past this view's bounds instead of
        // being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        addView(viewRoot, lp);

    }

    /**
     * On gaining focus the item moves to the top of its parent's drawing order and the root is
     * relaid out, so the enlarged container overlaps its neighbours; on losing focus it is reset.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        /*正在放大*/
        if (gainFocus) {
            /*恢复到顶部*/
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
     * 放大效果
     */
    private void zoomOut() {
        // Target size is 110% of the measured size plus one dip_720_mdpi_10 margin; e.g. a 200×300
        // px view with a 10 px margin gives 230×340, so scaleX = 1.15 and scaleY ≈ 1.133, pivoting
        // on the centre.
        float scale = 1.1F;
        float extraSize = getResources().getDimension(R.dimen.dip_720_mdpi_10);
        float scaleTargetHeight = getMeasuredHeight() * scale + extraSize;
        float scaleTargetWidth = getMeasuredWidth() * scale + extraSize;
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();


        if (scaleBigAnimation == null) {
            scaleBigAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleBigAnimation.setDuration(100);
            // fillAfter keeps the enlarged size after the 100 ms run; the container returns to
            // normal size only through clearAnimation in zoomIn or the key handler.
            scaleBigAnimation.setFillAfter(true);
            scaleBigAnimation.setRepeatCount(0);
        }

        // The shared flag decides which part gets the highlight, so an item gaining focus while
        // the flag is true opens with its menu row enlarged and selected.
        if (RecentHorizontalLayout.focusInMenu) {
            menuFocus.setVisibility(View.VISIBLE);
            deleteMenu.setSelected(true);

            // The container is raised above its sibling before scaling so the enlarged part isn't
            // drawn beneath the other one.
            menuContainer.bringToFront();
            this.requestLayout();
            menuContainer.startAnimation(scaleBigAnimation);
        } else {
            deleteMenu.setSelected(false);

            imageFocus.setVisibility(View.VISIBLE);
            imageContainer.bringToFront();
            this.requestLayout();

            imageContainer.startAnimation(scaleBigAnimation);


        }

    }


    /***
     * 缩小效果
     */
    private void zoomIn() {

        // Clears the container the shared flag currently points at; the flag itself is left
        // unchanged here.
        if (RecentHorizontalLayout.focusInMenu) {
            menuContainer.clearAnimation();
        } else {
            imageContainer.clearAnimation();
        }

        // Both focus frames are hidden and the menu deselected whatever the flag says, so no
        // highlight remains after focus is lost.
        imageFocus.setVisibility(View.INVISIBLE);
        menuFocus.setVisibility(View.INVISIBLE);
        deleteMenu.setSelected(false);

    }


    /**
     * Moves the highlight inside the item on key-down: DPAD_DOWN always returns true, so down
     * presses never reach super and focus stays on this item; DPAD_UP is consumed only while the
     * menu row is highlighted, otherwise it goes to super so normal focus search can leave the
     * item. Every other key and every key-up goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;

        // Same size math and lazy build as zoomOut, so whichever runs first fixes the shared
        // animation's factors.
        float scale = 1.1F;
        float extraSize = getResources().getDimension(R.dimen.dip_720_mdpi_10);
        float scaleTargetHeight = getMeasuredHeight() * scale + extraSize;
        float scaleTargetWidth = getMeasuredWidth() * scale + extraSize;
        float scaleX = scaleTargetWidth / getMeasuredWidth();
        float scaleY = scaleTargetHeight / getMeasuredHeight();

        if (scaleBigAnimation == null) {
            scaleBigAnimation = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleBigAnimation.setDuration(100);
            scaleBigAnimation.setFillAfter(true);
            scaleBigAnimation.setRepeatCount(0);
        }


        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {


                    // Poster to menu: drop the poster's enlargement, grow the menu container, then
                    // set the flag so zoomIn later clears the right container.
                    if (!RecentHorizontalLayout.focusInMenu) {
                        deleteMenu.setSelected(true);
                        this.bringToFront();
                        this.getRootView().requestLayout();
                        this.getRootView().invalidate();
                        imageFocus.setVisibility(View.INVISIBLE);
                        menuFocus.setVisibility(View.VISIBLE);
                        this.requestLayout();
                        imageContainer.clearAnimation();
                        menuContainer.startAnimation(scaleBigAnimation);
                        RecentHorizontalLayout.focusInMenu = true;
                    }
                    // Returned even when the menu is already highlighted, so a second DOWN press
                    // does nothing.
                    return flag;
                }


                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Menu back to poster: clear the menu's enlargement, raise and grow the poster
                    // container, then clear the flag.
                    if (RecentHorizontalLayout.focusInMenu) {
                        menuContainer.clearAnimation();
                        deleteMenu.setSelected(false);
                        this.bringToFront();
                        this.getRootView().requestLayout();
                        this.getRootView().invalidate();
                        imageFocus.setVisibility(View.VISIBLE);
                        menuFocus.setVisibility(View.INVISIBLE);
                        imageContainer.bringToFront();
                        this.requestLayout();
                        imageContainer.startAnimation(scaleBigAnimation);
                        RecentHorizontalLayout.focusInMenu = false;
                        return flag;
                    }
                }
            }
        }

        flag = super.dispatchKeyEvent(event);

        return flag;
    }


    public String getLastPlayDate() {
        return lastPlayDate;
    }

    public void setLastPlayDate(String lastPlayDate) {
        this.lastPlayDate = lastPlayDate;
    }

    /**
     * Sets the selected state on both day-marker views together; their visibility is not changed.
     */
    public void setAsSelectedStart(boolean slowed) {
        dayTokenImage.setSelected(slowed);
        dayTokenDate.setSelected(slowed);
    }

    public boolean isZoneStart() {
        return isZoneStart;
    }

    /**
     * Same visibility rule as bindData, for changing the group start after binding.
     */
    public void setZoneStart(boolean zoneStart) {
        isZoneStart = zoneStart;
        dayTokenImage.setVisibility(zoneStart ? View.VISIBLE : View.GONE);
        dayTokenDate.setVisibility(zoneStart ? View.VISIBLE : View.GONE);
    }
}
