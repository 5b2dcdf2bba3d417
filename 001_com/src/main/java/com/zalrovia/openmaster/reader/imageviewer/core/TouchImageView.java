/*
 * ImageView that draws through its own Matrix. It fits and centers the image whenever its measured
 * size changes, and passes every touch to a TouchGestureDetector built around a
 * TouchGestureListener on this view. load picks a source by file type and EXIF rotation: GIFs go
 * to ImageLoader, JPEG and PNG to BitmapLoader and AsyncBitmapDrawable, and other files to
 * BitmapLoader by path. setImageDrawable tracks the image size and swaps width and height for
 * 90-degree images. The static clamp helpers each work on one axis, taking the view size, image
 * size, current offset and a proposed change.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseFragment;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.base.b.ImageDecoder;
import com.tencent.mtt.base.utils.GifUtils;
import com.tencent.mtt.base.utils.PhotoUtils;

import java.io.File;

public class TouchImageView extends ImageView {

    /**
     * Cached matrix entries, valid only after updateMatrixValues. scale reads MSCALE_X, which is
     * near zero for a 90-degree image.
     */
    float transX, transY, scale;
    /**
     * Unscaled image size; for rotation 90 these hold the drawable's height and width swapped.
     */
    int imageWidth, imageHeight;

    private Drawable drawable = null;
    final Matrix imageMatrix = new Matrix();
    final float[] matrixValues = new float[9];
    float maxScale = 4f;
    final ScaleState scaleState = new ScaleState();
    private final TouchGestureDetector gestureDetector;
    boolean animating;

    Float savedX, savedY;

    GalleryBaseFragment parentFragment = null;

    private String imagePath = null;
    private InitListener initListener = null;

    private ImageLoader imageLoader = null;

    /**
     * EXIF rotation in degrees from load. Only 90 is applied to the matrix; 180 and 270 are drawn
     * unrotated.
     */
    int rotation = 0;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TouchGestureListener listener = new TouchGestureListener(this);

        gestureDetector = new TouchGestureDetector(context, listener);

        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * Returns the change to apply to oldOffset. A narrower image is centered: outer 1000, inner
     * 600, old 50 gives delta 400 and returns 150, so the image lands at 200. A wider image is
     * kept from pulling an edge inside the view: outer 1000, inner 1500, old -100, new 300 would
     * reach 200, so 100 is returned to stop at 0.
     */
    static float clampCenter(float outerDim, float innerDim, float oldOffset, float newOffset) {
        final float delta = outerDim - innerDim;
        if (delta > 0) {
            newOffset = delta / 2 - oldOffset;
        } else if (oldOffset + newOffset > 0) {
            newOffset = -oldOffset;
        } else if (oldOffset + newOffset < delta) {
            newOffset = delta - oldOffset;
        }
        return newOffset;
    }

    /**
     * newScale is a factor on oldScale, and the result keeps their product within the bounds,
     * which are swapped first if given reversed. With bounds 0.5 and 4, old 2 and new 3 would give
     * 6, so 2 is returned for a product of 4.
     */
    static float clampScale(float minScale, float maxScale, float oldScale, float newScale) {
        if (minScale > maxScale) {
            final float tmp = minScale;
            minScale = maxScale;
            maxScale = tmp;
        }

        if (oldScale * newScale < minScale) {
            newScale = minScale / oldScale;
        } else if (oldScale * newScale > maxScale) {
            newScale = maxScale / oldScale;
        }

        return newScale;
    }

    /**
     * The allowed offset range is [0, outer-inner] for a small image and [outer-inner, 0] for a
     * large one. Moves from inside are clipped to it, an image outside may only move back toward
     * it, and any other case returns 0. For outer 1000, inner 1500, old -400, new -200, the range
     * is [-500, 0], so -100 is returned.
     */
    static float clampScroll(float outerDim, float innerDim, float oldOffset, float newOffset) {
        final float min = outerDim > innerDim ? 0 : outerDim - innerDim;
        final float max = outerDim > innerDim ? outerDim - innerDim : 0;

        if (oldOffset < min && newOffset > 0) {
            if (oldOffset + newOffset > max) {
                newOffset = max - oldOffset;
            }
        } else if (oldOffset > max && newOffset < 0) {
            if (oldOffset + newOffset < min) {
                newOffset = min - oldOffset;
            }
        } else if (oldOffset >= min && oldOffset <= max) {
            if (oldOffset + newOffset < min) {
                newOffset = min - oldOffset;
            } else if (oldOffset + newOffset > max) {
                newOffset = max - oldOffset;
            }
        } else {
            newOffset = 0;
        }
        return newOffset;
    }

    /**
     * Bounds newOffset by oldOffset instead of by the view: it cannot drop below a positive
     * oldOffset, nor exceed oldOffset + innerDim while oldOffset is below outerDim - innerDim.
     */
    static float resolveOffset(float outerDim, float innerDim, float oldOffset, float newOffset) {
        if (oldOffset > 0 && newOffset < oldOffset) {
            newOffset = oldOffset;
        } else if (oldOffset < outerDim - innerDim && newOffset > oldOffset + innerDim) {
            newOffset = oldOffset + innerDim;
        }
        return newOffset;
    }

    private void applyFitScale(int oldWidth, int oldHeight) {
        updateMatrixValues();
        float oldOffsetX = transX;
        float oldOffsetY = transY;
        // imageWidth and imageHeight already hold the new drawable's size, so this factor scales
        // the new image to the old one's on-screen size; a 200x150 image replaced by 800x600 gives
        // 0.25.
        final float scaleX = (float) oldWidth / this.imageWidth;
        final float scaleY = (float) oldHeight / this.imageHeight;
        final float scale = Math.min(scaleX, scaleY);
        // postScale works about the origin and so also multiplies the translation, which is why
        // the offsets saved above are written back.
        imageMatrix.postScale(scale, scale);
        updateMatrixValues();
        // Still anchor at the old offset.
        matrixValues[Matrix.MTRANS_X] = oldOffsetX;
        matrixValues[Matrix.MTRANS_Y] = oldOffsetY;
        imageMatrix.setValues(matrixValues);
    }

    private void loadAsync() {
        AsyncBitmapDrawable.load(this, imagePath, null, initListener);
    }

    private void loadDefault() {
        loadFromPath(imagePath);
    }

    private void loadFromPath(String path) {
        BitmapLoader.load(this, path, null, initListener);
    }

    private void loadFromFile(File file) {
        BitmapLoader.load(this, file, null, initListener);
    }

    /**
     * Makes two MediaStore queries: first the image _ID whose DATA equals path, then the DATA of a
     * thumbnail with that IMAGE_ID. Returns null for an empty path, when either query finds no
     * row, or on any exception.
     */
    private String queryThumbnailPath(String path) {
        String result = null;

        if (TextUtils.isEmpty(path))
            return result;

        try {
            System.currentTimeMillis();

            Cursor cursor = null;
            String where = MediaStore.Images.Media.DATA + " = ?";
            cursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                    }, where, new String[]{path}, null);

            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                String imageId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                cursor.close();

                where = MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
                cursor = getContext().getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Images.Thumbnails.DATA,
                        }, where, new String[]{imageId}, null);
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    result = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                    cursor.close();
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    private void startLoader() {
        imageLoader = ImageLoader.create(this, imagePath, initListener);
    }

    private boolean isSupportedImage(String file) {
        return BitmapUtils.isJpgOrPng(file);
    }

    /**
     * Takes the smaller of the two ratios, so a 2160x1440 image in a 1080x1920 view gives min(0.5,
     * 1.33) = 0.5.
     */
    final float getMinScale() {
        final float scaleX = (float) getMeasuredWidth() / this.imageWidth;
        final float scaleY = (float) getMeasuredHeight() / this.imageHeight;
        return Math.min(scaleX, scaleY);
    }

    /**
     * Starts from identity, so any zoom or pan is discarded.
     */
    private void centerImage() {
        imageMatrix.reset();
        float scale = getMinScale();
        if (rotation == 0 || rotation == 180 || rotation == 270) {
            imageMatrix.postScale(scale, scale);
            // Move to the center of the ViewGroup.
            final float dx = (getMeasuredWidth() - imageWidth * scale) / 2;
            final float dy = (getMeasuredHeight() - imageHeight * scale) / 2;
            imageMatrix.postTranslate(dx, dy);
        } else if (rotation == 90) {
            imageMatrix.postScale(scale, scale);
            imageMatrix.postRotate(rotation);
            // Move to the center of the ViewGroup.
            float dx = (getMeasuredWidth() - imageWidth * scale) / 2;
            float dy = (getMeasuredHeight() - imageHeight * scale) / 2;
            dx += imageWidth * scale;
            imageMatrix.postTranslate(dx, dy);
        }

        invalidate();
    }

    /**
     * Must run before transX, transY or scale are read, because changes to the matrix do not
     * update them.
     */
    final void updateMatrixValues() {
        imageMatrix.getValues(matrixValues);
        this.scale = matrixValues[Matrix.MSCALE_X];
        this.transX = matrixValues[Matrix.MTRANS_X];
        this.transY = matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Only a BitmapDrawable with a missing or recycled bitmap counts as recycled. An
     * AsyncBitmapDrawable is asked to ensureBitmap and reported as usable.
     */
    private boolean isDrawableRecycled() {
        boolean result = false;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            result = bd.getBitmap() == null ? true : bd.getBitmap().isRecycled();
        } else {
            if (drawable != null && drawable instanceof AsyncBitmapDrawable) {
                AsyncBitmapDrawable ad = (AsyncBitmapDrawable) drawable;
                ad.ensureBitmap();
            }
        }
        return result;
    }

    private void recycleDrawable() {
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                bd.getBitmap().recycle();
            }
            drawable = null;
        }

        if (drawable != null && drawable instanceof AsyncBitmapDrawable) {
            AsyncBitmapDrawable ad = (AsyncBitmapDrawable) drawable;
            ad.release();
            drawable = null;
        }
    }

    /**
     * For 90-degree images, returns the magnitude of realX instead. A 90-degree turn at scale 0.5
     * stores -0.5 in MSKEW_X, giving 0.5.
     */
    public float getRotatedX(float releativeX, float realX) {
        if (realX != 0 && rotation == 90) {
            releativeX = Math.abs(realX);
        }
        return releativeX;
    }

    /**
     * For 90-degree images transX marks the right edge, so subtracting the scaled width gives the
     * left edge; transX 1040 with width 1000 at scale 1 gives 40.
     */
    public float getRotatedOffset(float painterOffset, float scale, float directionDelta) {
        if (directionDelta != 0 && rotation == 90) {
            painterOffset = painterOffset - imageWidth * scale;
        }
        return painterOffset;
    }

    public void resumeLoading() {
        if (imageLoader != null)
            imageLoader.resume();
    }

    public void load(String file) {
        if (!TextUtils.isEmpty(file)) {
            imagePath = file;
            File f = new File(imagePath);
            rotation = PhotoUtils.getExifRotation(file);

            // GIFs go to ImageLoader only when DeviceUtils reports an SDK above 7; otherwise they
            // fall through to the branches below.
            if (com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion() > 7
                    && GifUtils.isGif(imagePath)) {
                startLoader();
            } else if (isSupportedImage(file) && rotation != 270) {
                // Files over 500 KiB first get a File decode if ImageDecoder says it can, or else
                // the MediaStore thumbnail. loadAsync runs afterwards either way, and is the only
                // load for smaller files.
                if (f.length() > 512000L) {
                    if (ImageDecoder.canDecode(ImageDecoder.getDecodePath(f, 0, 0), 0, 0)) {
                        loadFromFile(f);
                    } else {
                        String path = queryThumbnailPath(file);
                        if (!TextUtils.isEmpty(path)) {
                            loadFromPath(path);
                        }
                    }

                }
                loadAsync();
            } else {
                // Other formats, and JPEG or PNG rotated 270, are loaded by path with rotation
                // reset.
                rotation = 0;
                loadDefault();
            }
        }
    }

    public void pauseLoading() {
        if (imageLoader != null)
            imageLoader.stop();
    }

    public void releaseResources() {
        if (imageLoader != null) {
            imageLoader.release();
        }

        recycleDrawable();
    }

    /**
     * Negative direction is true while the left edge is off-screen. Positive is true while the
     * right edge extends past the view. Rounding to whole pixels keeps float drift at an edge from
     * blocking paging.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        updateMatrixValues();
        // A 90-degree image keeps its scale in the skew entry and its left edge one width before
        // transX.
        final float realScale = getRotatedX(scale, matrixValues[Matrix.MSKEW_X]);
        final float left = getRotatedOffset(transX, realScale, 1);
        // With transX -200, width 1500 and a 1080 view, -200 < 0 allows direction -1, and -200 >
        // 1080 - 1500 = -420 allows +1.
        if (direction < 0) {
            return Math.round(left) < 0;
        } else if (direction > 0) {
            final float width = imageWidth * realScale;
            return Math.round(left) > getMeasuredWidth() - Math.round(width);
        } else {
            return false;
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Also clear the custom "running" state.
        animating = false;
    }

    @Override
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so that frame is skipped. The matrix goes through
        // super because this class's setImageMatrix only copies into imageMatrix.
        if (!isDrawableRecycled()) {
            super.setImageMatrix(imageMatrix);
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int oldMeasuredWidth = getMeasuredWidth();
        final int oldMeasuredHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recenters only when the measured size changes, so re-measuring at the same size keeps
        // the user's zoom.
        if (oldMeasuredWidth != getMeasuredWidth() || oldMeasuredHeight != getMeasuredHeight()) {
            centerImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Consuming every event keeps the rest of each gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // New drawables are ignored while an AsyncBitmapDrawable is shown.
        if (this.drawable == null || !(this.drawable instanceof AsyncBitmapDrawable)) {
            super.setImageDrawable(drawable);

            if (this.drawable != drawable) {
                if (drawable != null) {

                    int newWidth = drawable.getIntrinsicWidth();
                    int newHeight = drawable.getIntrinsicHeight();
                    int oldHeight = imageHeight;
                    int oldWidth = imageWidth;

                    if (rotation == 90 && (imageWidth != newWidth || imageHeight != newHeight)) {
                        imageHeight = newWidth;
                        imageWidth = newHeight;
                    } else if (imageWidth != newWidth || imageHeight != newHeight) {
                        imageWidth = newWidth;
                        imageHeight = newHeight;
                    }

                    // The first drawable is fitted and centered. A replacement, unless a GIF
                    // loader exists, is scaled to the old image's on-screen size, and the old
                    // BitmapDrawable's bitmap is recycled.
                    if (this.drawable == null) {
                        centerImage();
                    } else if (imageLoader == null) {
                        applyFitScale(oldWidth, oldHeight);
                        if (this.drawable != null && this.drawable instanceof BitmapDrawable)
                            recycleDrawable();
                    }
                    this.drawable = drawable;
                } else {
                    // A null drawable zeroes the size but leaves this.drawable as it was.
                    imageWidth = 0;
                    imageHeight = 0;
                }
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // null stands for identity, and an equal matrix skips the invalidate.
        if (matrix == null) {
            matrix = new Matrix();
        }

        if (!imageMatrix.equals(matrix)) {
            imageMatrix.set(matrix);
            this.invalidate();
        }
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public void setMaxScale(float scale) {
        maxScale = scale;
    }

    public void setParentFragment(GalleryBaseFragment fragment) {
        parentFragment = fragment;

    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // ImageView's constructor applies a scaleType attribute through this method, so a layout
        // naming any other type fails when inflated.
        if (scaleType != ScaleType.MATRIX) {
            throw new IllegalArgumentException(
                    "Unsupported scaleType. Only ScaleType.MATRIX is " + "allowed.");
        }

        super.setScaleType(scaleType);
    }

}
