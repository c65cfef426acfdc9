package avz.mgdszb.coneukn;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title bar: a ButtonEView in a darker face whose text can be changed.
 */
public class ButtonECtxView extends ButtonEView {

    public ButtonECtxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUpColor = 0xFF24475A;
    }

    public void setDispButton(String pText)
    {
        myDispButton = pText;
        invalidate();
    }
}
