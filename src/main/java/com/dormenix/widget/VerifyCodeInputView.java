/*
 * EditText that paints a six-box verification code field itself. It makes the native text
 * transparent and hides the system cursor. In onDraw it draws one square box per position, with a
 * side equal to the measured height, centers each typed character in its box and draws its own
 * cursor in the next empty box. Box and cursor images are rendered once into cached bitmaps. Error
 * mode is set by setErrorMode and cleared by CodeInputConnection on the next typed character.
 * CursorBlinkTask flips cursorVisible every 500 ms while the view is attached and focused, and
 * onTextChanged reports each change along with a full flag.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.dormenix.R;
import com.dormenix.model.api.AISummaryRequestBody;
import com.dormenix.model.api.PaperInfoResponse;
import com.dormenix.utilities.AndroidUtils;

public class VerifyCodeInputView extends AppCompatEditText {

    /**
     * When XML leaves these colors out, they default to color strings parsed with
     * Color.parseColor. A selectedBorderColor of 0 disables the highlighted box.
     */
    private int backgroundColor, borderColor, selectedBorderColor, errorColor, textColor;
    private float borderRadius;
    private float borderWidth;
    private float itemMargin;
    /**
     * Cached copy of getMaxLength, taken in initPaints and used for the box layout.
     */
    private int maxLength;

    private boolean showCursor = false; // 是否显示光标
    private int cursorColor; // 光标颜色
    /**
     * 0 means onDraw derives the height as half the box height.
     */
    private float cursorHeight; // 光标高度
    private float cursorWidth; // 光标宽度
    private float cursorCornerRadius; // 光标圆角

    private String defaultColorValue = PaperInfoResponse.xorDecode("");
    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable cursorDrawable = new GradientDrawable();

    private Paint textPaint;
    private Paint borderPaint;
    private Paint cursorPaint;
    private Rect textBounds;
    /**
     * Built lazily in onDraw from the sizes at that time and reused on every later draw.
     */
    private Bitmap selectedBitmap,normalBitmap,errorBitmap,cursorBitmap;
    private CursorBlinkTask focusTask;
    private CodeChangeListener onTextChangeListener;
    /**
     * Toggled by CursorBlinkTask; onDraw draws the cursor only while this is true.
     */
    boolean cursorVisible; // 光标闪烁时当前是否可见

    public VerifyCodeInputView(Context context) {
        this(context, null);
    }

    public VerifyCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();

        // Attributes must be read before initPaints, which copies the colors and sizes into the
        // paints and the cursor drawable.
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * 读取属性值
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeInputView, defStyleAttr, 0);
        backgroundColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_background_color,
                Color.parseColor(AISummaryRequestBody.decodeText("")));
        borderColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_border_color,
                Color.parseColor(defaultColorValue));
        selectedBorderColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_border_selected_color,
                Color.parseColor(defaultColorValue));
        errorColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_border_error_color,
                Color.parseColor(defaultColorValue));
        textColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_text_color,
                Color.parseColor(defaultColorValue));
        borderRadius = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_border_radius, dpToPx(4f));
        borderWidth = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_border_width, dpToPx(1f));
        itemMargin = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_item_margin, dpToPx(10f));
        showCursor = attr.getBoolean(
                R.styleable.VerifyCodeInputView_vc_show_cursor, false);
        // Defaults to the selected border color, so that color has to be read first.
        cursorColor = attr.getColor(
                R.styleable.VerifyCodeInputView_vc_cursor_color, selectedBorderColor);
        cursorHeight = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_cursor_height, 0);
        // The default of 6 is in pixels, not dp, unlike the border defaults above.
        cursorWidth = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_cursor_width, 6);
        cursorCornerRadius = attr.getDimension(
                R.styleable.VerifyCodeInputView_vc_cursor_corner_radius, 0);
        attr.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        maxLength = getMaxLength();
        // The hidden system cursor and the transparent text color (0) keep the EditText's own
        // rendering out of sight under the painted boxes.
        setCursorVisible(false);
        setTextColor(0);
        setFocusableInTouchMode(true); //设置在Touch模式下view可获得焦点
        // Returning true consumes every long press, so the default long-press handling does not
        // run.
        setOnLongClickListener(v -> true);

        //文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);//设置填充样式
        textPaint.setColor(textColor); //设置画笔颜色
        textPaint.setTextSize(getTextSize());

        //边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE); //设置空心
        borderPaint.setColor(borderColor); //设置画笔颜色
        borderPaint.setStrokeWidth(borderWidth); //设置画笔宽度

        //光标画笔
        cursorDrawable.setCornerRadius(cursorCornerRadius);
        cursorDrawable.setColor(cursorColor);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStyle(Paint.Style.FILL);//设置填充样式
        cursorPaint.setColor(cursorColor); //设置画笔颜色
    }

    /**
     * Read and cleared by CodeInputConnection when new text is committed. While true, and once a
     * selected bitmap exists, every box is drawn with the error bitmap.
     */
    boolean errorMode=false;
    public void setErrorMode(boolean errorState){
        errorMode = errorState;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getText() == null){
            return;
        }
        int width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // Left edge that centers the row of boxes. With width 400, height 50, margin 10 and 6
        // boxes, (400 - 50 - 300) / 2 = 25, so box i starts at 25 + 60 i.
        float Lx = (width - itemMargin * (maxLength - 1) - height * maxLength) / 2;
        float Rx;
        float Ty = 0;
        int passwordLength = getText().length();

        // The shared drawable's stroke is reset to the normal border on each draw, then recolored
        // just before each cached bitmap is captured.
        normalDrawable.setStroke((int) borderWidth,borderColor);
        normalDrawable.setCornerRadius(borderRadius);
        normalDrawable.setColor(backgroundColor);

        if(errorMode && errorBitmap == null){
            normalDrawable.setStroke((int) borderWidth,errorColor);
            errorBitmap = drawableToBitmap(normalDrawable, (int)height, (int)height);
        }
        if(normalBitmap == null) {
            normalBitmap = drawableToBitmap(normalDrawable, (int) height, (int) height);
        }

        // Without a nonzero selected color there is no selected bitmap, and the loop below draws
        // only normal boxes, even in error mode.
        if(selectedBorderColor != 0 && selectedBitmap == null){
            normalDrawable.setStroke((int) borderWidth,selectedBorderColor);
            selectedBitmap = drawableToBitmap(normalDrawable, (int) height, (int) height);
        }
        for (int i = 0; i < maxLength; i++) {
            Rx = (height + itemMargin) * i + Lx;

            if(selectedBitmap == null){
                canvas.drawBitmap(normalBitmap, Rx, Ty,borderPaint);
            }else{
                if(errorMode){
                    canvas.drawBitmap(errorBitmap, Rx, Ty,borderPaint);
                }else {
                    // The box whose index equals the text length, the next one to fill, is
                    // highlighted. With "12" typed that is box 2; a full code highlights no box.
                    if(passwordLength == i){
                        canvas.drawBitmap(selectedBitmap, Rx, Ty,borderPaint);
                    }else{
                        canvas.drawBitmap(normalBitmap, Rx, Ty,borderPaint);
                    }
                }
            }
        }

        //绘制文本
        String content = getText().toString();
        for (int i = 0; i < maxLength; i++) {
            // Characters beyond the sixth are never drawn.
            if (TextUtils.isEmpty(content) || i >= content.length()) {
                continue;
            }
            String textStr = String.valueOf(content.charAt(i));
            textPaint.getTextBounds(textStr, 0, textStr.length(), textBounds);
            float textWidth = textBounds.width();
            float textHeight = textBounds.height();
            Rx = (height + itemMargin) * i + Lx;
            textPaint.setColor(textColor);
            // The baseline (textHeight + height) / 2 roughly centers the glyph vertically: a 20 px
            // glyph in a 50 px box gets a baseline of 35. The x value centers the glyph's width in
            // the box.
            canvas.drawText(
                    textStr,
                    Rx + (height - textWidth) / 2,
                    (textHeight + height) / 2,
                    textPaint);
        }

        //绘制光标
        if (!showCursor || !cursorVisible || passwordLength >= getMaxLength()) {
            return;
        }
        if (cursorHeight == 0 || cursorHeight > height) {
            // Stored back into the field, so the derived height persists for later draws; for
            // example, a box height of 50 gives 25.
            cursorHeight = 50 * height / 100;
        }
        if (cursorBitmap == null) {
            cursorBitmap = drawableToBitmap(cursorDrawable, (int) cursorWidth, (int) cursorHeight);
        }
        // Centers the cursor in the next empty box. With the example layout, 2 characters and a
        // cursor width of 6, x = 120 + 25 - 3 + 25 = 167. The y value below centers it vertically,
        // giving 12.5 for heights 50 and 25.
        Lx = ((height + itemMargin) * passwordLength) + (height / 2) - (cursorWidth / 2) + Lx;
        Ty = (height - cursorHeight) / 2;
        canvas.drawBitmap(cursorBitmap, Lx, Ty,cursorPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blink loop starts on attach; detaching cancels it, so no posts outlive the window.
        registerBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBlink();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The cancelled flag is cleared before posting again; otherwise the task would toggle once
        // and then stop.
        if (hasWindowFocus) {
            if (focusTask != null) {
                focusTask.reset();
            }
            startBlink();
        } else {
            if (focusTask != null) {
                focusTask.cancel();
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (focusTask != null) {
                focusTask.reset();
            }
            startBlink();
        } else {
            if (focusTask != null) {
                focusTask.cancel();
            }
        }
    }

    private void registerBlink() {
        if (focusTask != null) {
            focusTask.reset();
        }
        startBlink();
    }

    private void stopBlink() {
        if (focusTask != null) {
            focusTask.cancel();
        }
    }

    private void startBlink() {
        if (focusTask == null) {
            focusTask = new CursorBlinkTask(this);
        }
        // Any pending post is removed first, so repeated starts never run two blink chains on the
        // same task.
        removeCallbacks(focusTask);
        postDelayed(focusTask, 500);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height){
        // Uses ARGB_8888 unless the drawable reports itself opaque, in which case it uses RGB_565.
        // Width and height must be positive, because createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Redraws on every change, then reports the text and whether it has exactly getMaxLength
        // characters; 6 of 6 gives true.
        invalidate();
        Editable content = getText();
        if (null == onTextChangeListener || null == content) {
            return;
        }
        String contentStr = content.toString();
        onTextChangeListener.onCodeChanged(contentStr, contentStr.length() == getMaxLength());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // Wraps the default connection so that committed text can clear error mode first.
        InputConnection ix = new CodeInputConnection(this, target, true);
        return ix;
    }

    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4 dp at density 2.75 gives 11 + 0.5 = 11.5, which truncates
        // to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public void showKeyboard() {
        AndroidUtils.showKeyboard(this);
    }

    public void setOnTextChangeListener(CodeChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public int getMaxLength() {
        // Fixed at 6. It sets the box count, the point at which the cursor disappears, and the
        // full flag.
        return 6;
    }

}
