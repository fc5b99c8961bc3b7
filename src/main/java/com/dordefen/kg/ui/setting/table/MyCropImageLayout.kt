/*
 * Keeps one Matrix that places the picture inside the view. setImageURI sets it so the image
 * covers the frame, pinches scale it about the fingers' focus, single-finger drags translate it,
 * and crop replays the same matrix onto an offscreen canvas. Every change is pushed to the child
 * ImageView, which draws the picture, and dispatchDraw then outlines the frame on top.
 */
package com.dordefen.kg.ui.setting.table

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * An image the user moves (drag) and zooms (pinch) under a centred square crop frame (shape 1:
 * round, others: square). crop() draws what lies in the frame into an output-size bitmap.
 */
class MyCropImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val imageView = ImageView(context)
    /**
     * After each change the matrix is reassigned to imageView.imageMatrix so the view redraws with
     * it.
     */
    private val imageMatrix = Matrix()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    private var cropShape = 0
    private var outputWidth = 480
    private var outputHeight = 480
    /**
     * The last pointer position, so each move translates by the distance since the previous event.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageView.imageMatrix = imageMatrix
            return true
        }
    })

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCropShape(shape: Int) {
        cropShape = shape
        invalidate()
    }

    fun setOutputSize(width: Int, height: Int) {
        outputWidth = width
        outputHeight = height
    }

    fun setImageURI(uri: Uri?) {
        // Clearing first makes the same Uri load again.
        imageView.setImageURI(null)
        imageView.setImageURI(uri)
        // The picture starts filling the frame, centred.
        val drawable = imageView.drawable ?: return
        val frame = frame()
        // coerceAtLeast(1) guards against drawables without an intrinsic size, and the larger
        // ratio makes the image cover the frame. For example, a 600x600 frame and a 1200x800 image
        // give scale max(0.5, 0.75) = 0.75. The image becomes 900x600 and is shifted left by 150
        // when the frame's centre is at 300.
        val scale = maxOf(frame.width() / drawable.intrinsicWidth.coerceAtLeast(1), frame.height() / drawable.intrinsicHeight.coerceAtLeast(1))
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(frame.centerX() - drawable.intrinsicWidth * scale / 2, frame.centerY() - drawable.intrinsicHeight * scale / 2)
        imageView.imageMatrix = imageMatrix
    }

    /** What lies in the frame, scaled to the output size. */
    fun crop(): Bitmap {
        val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val frame = frame()
        // Canvas operations apply to points in reverse order. The matrix places the drawable as it
        // appears on screen, the translate moves the frame's corner to 0,0, and the scale
        // stretches the frame to the output size: a 600 frame into 480 pixels is 0.8.
        canvas.scale(outputWidth / frame.width(), outputHeight / frame.height())
        canvas.translate(-frame.left, -frame.top)
        canvas.concat(imageMatrix)
        imageView.drawable?.draw(canvas)
        return bitmap
    }

    private fun frame(): RectF {
        // Before layout, width and height are 0, so the output size is used instead. The frame is
        // the largest centred square, so 1080x1500 gives a 1080 side starting 210 down.
        val w = (if (width > 0) width else outputWidth).toFloat()
        val h = (if (height > 0) height else outputHeight).toFloat()
        val side = minOf(w, h)
        return RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
    }

    /** The frame is drawn over the picture. */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val frame = frame()
        if (cropShape == 1) canvas.drawOval(frame, framePaint) else canvas.drawRect(frame, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When the first pointer lifts, the second takes over, so the drag continues from
                // where that finger is instead of jumping.
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            // Drags are ignored while a pinch is in progress, so two fingers only scale.
            MotionEvent.ACTION_MOVE -> if (!scaler.isInProgress) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                imageView.imageMatrix = imageMatrix
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
