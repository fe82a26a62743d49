/*
 * Lays out a list of images as a photo grid for list rows: one image is shown alone at a size
 * derived from its own dimensions, four images form a 2x2 grid, and any other count fills rows of
 * three square cells. Every size depends on the static measuredWidth, which all instances share
 * and which is filled from the first exact width measured. Until that width is known, setList only
 * stores the list and layoutChildren adds an empty placeholder. onMeasure then calls setList
 * again, which computes the cell sizes, rebuilds the layout params and recreates every child
 * ImageView, each loaded by Glide and wired to the click and long-click listeners.
 */
package com.example.xhc.zijidedian.view.weight.multiImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

/**自定义有规则的九宫格相片布局，适用于list
 * */

public class MultiImageView extends LinearLayout {
    /*初始化判断有用*/
    public static int measuredWidth;

    //单张
    private int maxImageWidth;
    /**
     * The images to show. setList sets this and never stores null, and onMeasure reads it again
     * once a width is known.
     */
    private List<ImageInfo> imageList;

    private AppLogger logger = AppLogger.withTag("MultiImageView");

    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;

    //图片设置
    private int imageSize = 0;
    /**
     * 3dp in pixels, used as the left margin between cells in a row and as the top padding between
     * rows. It is also subtracted twice when sizing cells.
     */
    private int spacing = ViewUtils.dpToPx(3.0F);
    /**
     * layoutChildren sets this before building any grid, and createImageView uses it to tell
     * first-column cells from the rest.
     */
    private int columnCount = 3;

    //params
    private LinearLayout.LayoutParams wrapParams;
    /**
     * firstColumnParams and otherColumnParams both give square imageSize cells. Only
     * otherColumnParams adds a left margin, so each row starts flush with the view's edge.
     */
    private LinearLayout.LayoutParams firstColumnParams;
    private LinearLayout.LayoutParams otherColumnParams;
    private LinearLayout.LayoutParams rowParams;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only an EXACTLY spec gives a non-zero width here: AT_MOST takes the minimum of 0 and the
     * spec size, and UNSPECIFIED keeps 0. So onMeasure records a width only from an exact spec.
     */
    private int measureSize(int measureSpec){
        int defSize = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                defSize = defSize;
                break;
            case MeasureSpec.AT_MOST:
                defSize = Math.min(defSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                defSize = specSize;
                break;
        }
        return defSize;
    }

    /**
     * Builds the view for imageList[position]. Grid cells are square and center-cropped, while the
     * single-image case keeps the aspect ratio. It relies on initLayoutParams having run, which
     * holds because layoutChildren only gets here when measuredWidth is non-zero.
     */
    private ImageView createImageView(final int position, boolean forceSquare){
        ImageInfo imageInfo = imageList.get(position);
        ImageView imageView = new ColorFilterImageView(getContext());

        if(forceSquare){

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With three columns, positions 0 and 3 start their rows and get no margin, while
            // positions 1, 2, 4 and 5 get the spacing margin.
            LinearLayout.LayoutParams layoutParams = position % columnCount == 0 ? firstColumnParams : otherColumnParams;

            imageView.setLayoutParams(layoutParams);

        }else {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            int imageWidth = imageInfo.width;
            int imageHeight = imageInfo.height;

            // When the dimensions are unknown, the view wraps the loaded image instead of
            // computing a size, which also avoids dividing by a zero width.
            if(imageWidth == 0 || imageHeight == 0){
                imageView.setLayoutParams(wrapParams);
            }else {
                float sizeScle = imageHeight / (imageWidth * 1f);

                int dWidth, dHeight;

                // Worked numbers, with measuredWidth 1000 and imageSize 327: an 800x600 image is
                // wider than maxImageWidth 500, so its width is 500*2/3 = 333 and its height
                // 333*0.75 = 249. A 200x100 image is narrower than 327, so it gets 327*2/3 = 218
                // by 109. A 400x300 image is shown at 266x200.
                if(imageWidth > maxImageWidth){
                    dWidth = maxImageWidth * 2/3;
                    dHeight = (int) (dWidth * sizeScle);
                }else if(imageWidth < imageSize){
                    dWidth = imageSize * 2/3;
                    dHeight = (int) (dWidth * sizeScle);
                }else {
                    dWidth = imageWidth * 2/3;
                    dHeight = imageHeight * 2/3;
                }

                imageView.setLayoutParams(new LinearLayout.LayoutParams(dWidth, dHeight));
            }
        }

        // imageInfo.url must be non-null here, since its hash becomes the view id.
        imageView.setId(imageInfo.url.hashCode());
        // The position is fixed when the view is built, so a click reports the image's index in
        // imageList as it was at layout time.
        imageView.setOnClickListener(new ImageClickListener(position));
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener != null){
                    longClickListener.onItemLongClick(v);
                }
                // Returning false leaves the long press unconsumed, so the framework treats it as
                // not handled.
                return false;
            }
        });
        imageView.setBackgroundColor(getResources().getColor(R.color.colorSeekBar));

        //原本图片处理
        Glide.with(getContext()).load(imageInfo.url)
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture))
                .into(imageView);

        return imageView;
    }

    /**
     * Must run after imageSize is computed. -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so each row
     * spans the full width and takes the height of its cells.
     */
    private void initLayoutParams() {
        wrapParams = new LinearLayout.LayoutParams(-2,-2);
        firstColumnParams = new LinearLayout.LayoutParams(imageSize,imageSize);

        otherColumnParams = new LinearLayout.LayoutParams(imageSize,imageSize);
        otherColumnParams.setMargins(spacing, 0, 0, 0);

        rowParams = new LinearLayout.LayoutParams(-1, -2);   //M.match_parent; W.warp_content
    }

    /**
     * Rebuilds all children from scratch on each call, so repeated setList calls never stack old
     * images.
     */
    private void layoutChildren() {
        int imageCount, rowCount;

        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();

        // Before any width is known, a blank child is added in place of images. onMeasure later
        // fills measuredWidth and calls setList again.
        if(measuredWidth == 0){
            //表初始化
            addView(new View(getContext()));
            return;
        }

        if(imageList == null){
            return;
        }

        if(imageList.size() == 0){
            return;
        }

        if(imageList.size() == 1){        //单张图片处理
            addView(createImageView(0, false));
            return;
        }

        imageCount = imageList.size();

        //根据图片数量选择列数
        if(imageCount == 4){
            columnCount = 2;
        }else {
            columnCount = 3;
        }
        // Ceiling division: 5 images at 3 columns give 1 + 1 = 2 rows, 4 images at 2 columns give
        // 2 rows, and 6 images at 3 columns give 2 rows.
        rowCount = imageCount/columnCount + (imageCount%columnCount > 0 ? 1 : 0);

        for(int rowCursor = 0; rowCursor <rowCount; rowCursor++){
            LinearLayout rowLay = new LinearLayout(getContext());
            rowLay.setOrientation(LinearLayout.HORIZONTAL);
            rowLay.setLayoutParams(rowParams);

            if(rowCursor != 0){
                rowLay.setPadding(0, spacing, 0, 0);        //children in layout，设置表（行）之间的空隙
            }

            // Only the last row may be short. With 5 images, the remainder 2 limits row 1 to two
            // cells, while an exact multiple keeps every row full.
            int columnCountLimit = imageCount % columnCount== 0 ? columnCount : imageCount % columnCount;
            columnCountLimit = rowCursor == rowCount - 1 ? columnCountLimit : columnCount;

            addView(rowLay);
            // Row r starts at image r * columnCount, so row 1 of a three-column grid shows
            // positions 3, 4 and 5.
            int rowOffset = rowCursor * columnCount;

            for(int columnCursor = 0; columnCursor <columnCountLimit; columnCursor++){
                int position = columnCursor + rowOffset;
                rowLay.addView(createImageView(position, true));
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measuredWidth is static, so only the first instance measured with an exact positive
        // width sets it. Later instances skip this block and reuse that width.
        if(measuredWidth == 0){
            int widthSize = measureSize(widthMeasureSpec);

            if(widthSize > 0){
                measuredWidth = widthSize;

                if(imageList != null && imageList.size() > 0){
                    setList(imageList);     //初始化当时没有宽度，无法计算，此时重新设置
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
    * ImageInfo数据另外实现，自行设计
    * */
    public void setList(List<ImageInfo> imageInfoList) throws IllegalArgumentException {
        if(imageInfoList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        imageList = imageInfoList;

        // Example: measuredWidth 1000 and spacing 9 px give imageSize (1000 - 18) / 3 = 327, so
        // three cells and two gaps fill the width, and maxImageWidth is 500. With no width yet,
        // only the list is stored.
        if(measuredWidth > 0){
            imageSize = (measuredWidth - spacing * 2)/3;
            maxImageWidth = measuredWidth/2;
            initLayoutParams();
        }

        layoutChildren();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    private class ImageClickListener implements OnClickListener{
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set. The listener is read at click time, so
            // it can be set after the layout is built.
            if(clickListener != null){
                clickListener.onItemClick(v, position);
            }
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener){
        longClickListener = itemLongClickListener;
    }

    public interface ItemLongClickListener{
        void onItemLongClick(View view);
    }
}
