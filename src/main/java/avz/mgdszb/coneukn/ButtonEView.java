package avz.mgdszb.coneukn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A button drawn in code: a rounded face that lightens while pressed, with its text, or, with the
 * logo flag, the logo and the word of its id. A tap released on it calls the listener with the id.
 */
public class ButtonEView extends View {

    public interface IButtonListener
    {
        public void onUserClicksButton(int pId);
    }

    protected String myDispButton = " ";
    protected int mUpColor = 0xFF1B5468;
    private int mDownColor = 0xFF3A8FB0;
    private int myId = 0;
    private int buttH = 0, buttW = 0;
    private boolean logoFlag = false;
    private IButtonListener mButtonListener;
    private Bitmap mLogo;

    private Paint mFacePaint, mTxtPaint, mBmpPaint;
    private RectF mFaceRect = new RectF();
    private Rect bounds = new Rect();
    private Rect mSrcRect = new Rect();
    private Rect mDstRect = new Rect();

    public ButtonEView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFacePaint.setStyle(Paint.Style.FILL);

        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint.setColor(Color.WHITE);
        mTxtPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setButtonListener(IButtonListener pButtonListener)
    {
        mButtonListener = pButtonListener;
    }

    /**
     * The id is what the listener gets on a tap. Position and kind are the caller's layout codes:
     * every button is drawn alike.
     */
    public void setIdPosKindWidth(int pId, int pPos, int pKind, String pText)
    {
        myId = pId;
        myDispButton = pText;
        pSetLogo();
        invalidate();
    }

    /**
     * Height comes first, then width; the view measures to them.
     */
    public void setButtHW(int pButtH, int pButtW)
    {
        buttH = pButtH;
        buttW = pButtW;
        requestLayout();
    }

    public void setLogoFlag(boolean pLogoFlag)
    {
        logoFlag = pLogoFlag;
        pSetLogo();
        invalidate();
    }

    private void pSetLogo()
    {
        int logoRes;
        switch (myId) {
            case 81: logoRes = R.drawable.logo_first; break;
            case 82: logoRes = R.drawable.logo_next; break;
            case 83: logoRes = R.drawable.logo_prev; break;
            case 84: logoRes = R.drawable.logo_last; break;
            case 85: logoRes = R.drawable.logo_oppo; break;
            case 86: logoRes = R.drawable.logo_back; break;
            default: logoRes = 0; break;
        }
        mLogo = (logoFlag && logoRes != 0) ? BitmapFactory.decodeResource(getResources(), logoRes) : null;
    }

    private String pLogoWord()
    {
        switch (myId) {
            case 81: return "First";
            case 82: return "Next";
            case 83: return "Previous";
            case 84: return "Last";
            case 85: return "Other player";
            case 86: return "Back";
            default: return myDispButton;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(buttW, buttH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        mFacePaint.setColor(isPressed() ? mDownColor : mUpColor);
        mFaceRect.set(2, 2, w - 2, h - 2);
        canvas.drawRoundRect(mFaceRect, h * 0.2f, h * 0.2f, mFacePaint);

        // With a logo it fills the upper 55% and the word sits under it; otherwise the text is
        // centred in the whole button.
        String txt = myDispButton;
        float txtTop = 0;
        if (logoFlag)
        {
            txt = pLogoWord();
            if (mLogo != null)
            {
                int side = (int) (h * 0.55);
                mSrcRect.set(0, 0, mLogo.getWidth(), mLogo.getHeight());
                mDstRect.set((w - side) / 2, (int) (h * 0.06), (w + side) / 2, (int) (h * 0.06) + side);
                canvas.drawBitmap(mLogo, mSrcRect, mDstRect, mBmpPaint);
                txtTop = h * 0.6f;
            }
        }

        // The text size starts at 60% of the free height and shrinks by 5% until the text fits
        // the width with a small margin.
        float txtSz = (h - txtTop) * 0.6f;
        mTxtPaint.setTextSize(txtSz);
        mTxtPaint.getTextBounds(txt, 0, txt.length(), bounds);
        while (txtSz > 1 && bounds.width() > w * 0.9f)
        {
            txtSz = (int) (txtSz * 0.95);
            mTxtPaint.setTextSize(txtSz);
            mTxtPaint.getTextBounds(txt, 0, txt.length(), bounds);
        }
        canvas.drawText(txt, (w - bounds.width()) / 2f - bounds.left,
                        txtTop + (h - txtTop + bounds.height()) / 2f - bounds.bottom, mTxtPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a listener the view is a plain label and takes no touches.
        if (mButtonListener == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (event.getX() >= 0 && event.getX() < getWidth() && event.getY() >= 0 && event.getY() < getHeight())
                    mButtonListener.onUserClicksButton(myId);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        invalidate();
        return true;
    }
}
