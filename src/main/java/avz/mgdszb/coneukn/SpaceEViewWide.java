package avz.mgdszb.coneukn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpaceEViewWide extends View {

        private int spaceH = 0;
        private int spaceW = 0;

    /**
     * Конструктор класса
     */
    public SpaceEViewWide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Установка размера
     * @param pHeight размер элемента по вертикали
     * @param pWidth размер элемента по горизонтали
     */
    public void setSpaceWideHW(int pHeight, int pWidth ) {
        // Takes effect only on the next measure pass.
        this.spaceH = pHeight;
        this.spaceW = pWidth;
    }

    /**
     * Установка размера
     * @param pWidth размер элемента по горизонтали
     */
    public void setSpaceWidth(int pWidth ) {
        this.spaceW = pWidth;
    }

    /**
     * Установка размера
     * @param pHeight размер элемента по вертикали
     */
    public void setSpaceHeight(int pHeight ) {
        this.spaceH = pHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Parent measure specs are ignored: the view always reports the stored width and height, 0
        // by 0 until a setter runs.
        this.setMeasuredDimension(spaceW, spaceH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the final laid-out size, so later measure passes keep it until a setter overrides
        // it.
        spaceW = w;
        spaceH = h;
    }
}
