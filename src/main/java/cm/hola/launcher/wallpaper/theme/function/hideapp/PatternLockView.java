/*
 * Draws a 3x3 unlock pattern grid and turns touch gestures into a digit string, which it uses to
 * set or check a pattern kept in SharedPreferences. onTouchEvent collects touched cells in
 * selectedCells, and on finger-up it judges the pattern and sets status and each cell's state.
 * onDraw then renders them through drawPattern and drawPath. Once a gesture is finished, onDraw
 * either rebuilds the grid through initialize or posts a delayed PatternResetTask. With no saved
 * pattern, the first valid gesture becomes the pending password. The same pattern drawn again is
 * written to prefs and reported through the listener. A static field points at the current
 * laid-out, attached view.
 */
package cm.hola.launcher.wallpaper.theme.function.hideapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cm.hola.launcher.wallpaper.theme.R;
import cm.hola.launcher.wallpaper.theme.model.ThemeModel;
import cm.hola.launcher.wallpaper.theme.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * Set by initialize and by reattachment once laid out; cleared on detach only if it still
     * points at this view.
     */
    private static PatternLockView instance;
    private String password = "";
    private Boolean dirty;
    /**
     * Selects the prompt text in drawPattern and the finish action in onDraw; any ACTION_MOVE
     * resets it to ENTERPWD.
     */
    private PasswordMode status;
    private PatternPoint[][] cells;
    /**
     * 0 means no saved pattern is being checked yet; 1 means gestures are compared with password,
     * either a saved one or the first one just drawn.
     */
    private int passwordMode = 0;
    private int viewWidth;
    private int viewHeight;
    private Paint linePaint;
    private Paint hintPaint;
    /**
     * Cells of the current gesture in the order touched; their index digits form the pattern
     * string.
     */
    private List<PatternPoint> selectedCells;
    private PatternPoint lastCell;
    private float touchX;
    private float touchY;
    /**
     * Counts failed gestures; the ERRORPWD prompt shows 3 - errorCount tries left and changes once
     * it reaches 3.
     */
    private int errorCount = 0;
    private boolean hasPassword;
    private SharedPreferences prefs;
    private Paint fillPaint;
    Handler handler ;
    private Paint haloPaint;
    private Paint textPaint;
    /**
     * False until initialize has placed the cells; refreshLayout clears it to force a rebuild on
     * the next draw.
     */
    private boolean layoutReady = false;
    private PasswordCallback listener;
    /**
     * Set on finger-up once a gesture has cells; blocks further touch input until initialize
     * clears it.
     */
    private boolean finished;

    public PatternLockView(Context context) {
        super(context);

    }

    public PatternLockView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public PatternLockView(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public void setIPatternListener(PasswordCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that has already been laid out becomes the static instance again.
        if (layoutReady) {
            instance = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is built lazily here, so getWidth and getHeight already hold the laid-out size.
        if (!layoutReady) {
            initialize();
        }
        drawPattern(canvas);
        if (finished) {
            // After a finished gesture, FIRSTSETPWD rebuilds the grid for a fresh attempt.
            // ERRORPWD leaves the red cells visible and posts PatternResetTask after 500 ms.
            switch (status) {
                case FIRSTSETPWD:
                    refreshLayout();
                    break;
                case ERRORPWD:
                	handler.postDelayed(new PatternResetTask(this),500L);
                    break;
            }
        }
    }

    public void initialize() {
        prefs = getContext().getSharedPreferences(ThemeModel.getPrefsName(),
                Context.MODE_PRIVATE);
        cells = new PatternPoint[3][3];
        selectedCells = new ArrayList<PatternPoint>();
        lastCell = null;
        finished = false;
        dirty = false;
        // With no saved flag and mode 0, the view asks for a new pattern. A saved flag loads the
        // stored pattern and switches to mode 1. With no flag but mode 1, after a first pattern
        // was drawn, status, hasPassword and password keep the values set in onTouchEvent.
        if (!prefs.getBoolean("private_app_patternlock",
                false) && passwordMode == 0) {
            hasPassword = false;
            status = PasswordMode.NOPWD;
        } else if (prefs.getBoolean("private_app_patternlock", false)) {
            password = prefs
                    .getString("private_app_patternpassword", "");
            hasPassword = true;
            status = PasswordMode.ENTERPWD;
            passwordMode = 1;
        }
	// A new handler is made on each rebuild, so removeMessages in drawPattern only clears messages
	// queued on the current one.
	handler = new PatternLockHandler(this);
        fillPaint = new Paint();
        haloPaint = new Paint();
        haloPaint.setColor(getResources().getColor(R.color.patternlock_white));
        haloPaint.setAlpha(80);
        textPaint = new Paint();
        linePaint = new Paint();
        hintPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint
                .setColor(getResources().getColor(R.color.folder_item_color));
        textPaint.setTextSize(DisplayUtils.toPixelSize(getContext(), 16.0F));
        linePaint.setColor(getResources().getColor(
                R.color.folder_item_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(6.0F);
        hintPaint.setColor(Color.BLACK);
        hintPaint.setTextSize(30F);
        int width = getWidth();
        int height = getHeight();
        viewWidth = width;
        viewHeight = height;
        // offY centres a square of side viewWidth vertically, and offX places the first column a
        // quarter of the width in. For example, 800x1200 gives offY 200 and offX 200, columns at x
        // 200, 400 and 600, and rows at y 400, 600 and 800.
        int offY = (viewHeight - viewWidth) / 2;
        int offX = viewWidth / 4;
        cells[0][0] = new PatternPoint(this,
                offX + 0, offY + width / 4);
        cells[0][1] = new PatternPoint(this,
                offX + width / 4, offY + width / 4);
        cells[0][2] = new PatternPoint(this,
                offX + width / 2, offY+ width / 4);
        cells[1][0] = new PatternPoint(this,
                offX + 0, offY + width / 2);
        cells[1][1] = new PatternPoint(this,
                offX + width / 4, offY + width / 2);
        cells[1][2] = new PatternPoint(this,
                offX + width / 2, offY + width / 2);
        cells[2][0] = new PatternPoint(this,
                offX + 0, offY + width * 3 / 4);
        cells[2][1] = new PatternPoint(this,
                offX + width / 4, offY + width * 3 / 4);
        cells[2][2] = new PatternPoint(this,
                offX + width / 2, offY + width * 3 / 4);
        // Numbers the cells 1 to 9 row by row, so cells[0][0] is 1, cells[1][2] is 6 and
        // cells[2][2] is 9; these digits make up the pattern string.
        int index = 0;
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[i].length; j++) {
                index += 1;
                this.cells[i][j].index = index;
            }
        }
        layoutReady = true;
        // Rebuilding clears the gesture and finished, so input is accepted again.
        instance = this;
    }

    public void drawPattern(Canvas canvas) {
        int offY = (viewHeight - viewWidth) / 2;
        int offX = viewWidth / 4;
        // Lines are drawn before the dots so that each dot is painted over the line ends.
        if (lastCell != null) {
            drawPath(canvas);
        }
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                PatternPoint patternPoint = cells[i][j];
                // Each cell is a 10 px filled dot with a 17 px translucent halo: white when
                // pressed or idle, red on error, green on success.
                if (patternPoint.state == PatternState.EPRESSSTATE) {
                    fillPaint.setColor(getResources().getColor(
                            R.color.patternlock_white));
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 10.0F, fillPaint);
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 17.0F, haloPaint);
                } else if (patternPoint.state == PatternState.EERRORSTATE) {
                    fillPaint.setColor(getResources().getColor(
                            R.color.patternlock_red));
                    Paint paint = new Paint();
                    paint.setColor(getResources()
                            .getColor(R.color.patternlock_red));
                    paint.setAlpha(80);
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 10.0F, fillPaint);
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 17.0F, paint);
                } else if (patternPoint.state == PatternState.ERIGHTSTATE) {
                    fillPaint.setColor(getResources().getColor(
                            R.color.patternlock_green));
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 10.0F, fillPaint);
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 17.0F, haloPaint);
                } else {
                    fillPaint.setColor(getResources().getColor(
                            R.color.patternlock_white));
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 10.0F, fillPaint);
                    canvas.drawCircle(patternPoint.posX,
                            patternPoint.posY, 17.0F, haloPaint);
                }
            }
        }
        // The prompt text below is centred horizontally at viewWidth / 2 minus half its measured
        // width, on the baseline offY at the top of the grid square.
        canvas.drawText(getResources().getString(R.string.btncancel),
                viewWidth * 0.7F, viewHeight * 11 / 12, textPaint);

        switch (status) {
            case FIRSTSETPWD:
                float txtLen = 0.0F;
                txtLen = textPaint.measureText(getResources().getString(
                        R.string.lockpiconce));
                float tmpPlace = viewWidth / 2 - txtLen / 2.0F;
                canvas.drawText(getResources().getString(R.string.lockpiconce),
                        tmpPlace, offY, textPaint);
                break;
            case ERRORPWD:
                // In mode 1, with errorCount 1, the text shows 2 tries left. At exactly 3 errors
                // in either mode, the over-limit text is shown, pending what=0 messages are
                // removed and the shell command is run with any failure ignored. Any other count
                // shows the plain error text.
                if (passwordMode == 1 && errorCount < 3) {
                    float len = 0.0F;
                    len = textPaint.measureText(getResources().getString(
                            R.string.errorpwdtry)
                            + " "
                            + (3 - errorCount)
                            + " "
                            + getResources().getString(R.string.times));
                    float place = viewWidth / 2 - len / 2.0F;
                    canvas.drawText(getResources().getString(
                            R.string.errorpwdtry)
                            + " "
                            + (3 - errorCount)
                            + " "
                            + getResources().getString(R.string.times), place,
                            offY, textPaint);
                } else if (passwordMode == 1 && errorCount == 3) {
                    float tmpLen = 0.0F;
                    tmpLen = textPaint
                            .measureText(getResources().getString(
                                    R.string.overerrorcount));
                    float temPos = viewWidth / 2 - tmpLen / 2.0F;
                    canvas.drawText(getResources().getString(
                            R.string.overerrorcount), temPos, offY,
                            textPaint);
                    // This branch runs on every draw while status is ERRORPWD and errorCount is 3.
                    Runtime rt = Runtime.getRuntime();
                    try {
                    	handler.removeMessages(0);
                    	rt.exec("input keyevent 4");
                    } catch (Exception e) {
                    }
                } else if (passwordMode == 0 && errorCount == 3) {
                    float tmpLen = 0.0F;
                    tmpLen = textPaint
                            .measureText(getResources().getString(
                                    R.string.overerrorcount));
                    float temPos = viewWidth / 2 - tmpLen / 2.0F;
                    canvas.drawText(getResources().getString(
                            R.string.overerrorcount), temPos, offY,
                            textPaint);
                    Runtime rt = Runtime.getRuntime();
                    try {
                    	handler.removeMessages(0);
                    	rt.exec("input keyevent 4");
                    } catch (Exception e) {
                    }
                } else {
                    float tmpLen = 0.0F;
                    tmpLen = textPaint.measureText(getResources().getString(
                            R.string.errorpwd));
                    float temPos = viewWidth / 2 - tmpLen / 2.0F;
                    canvas.drawText(
                            getResources().getString(R.string.errorpwd),
                            temPos, offY, textPaint);
                }
                break;
            case NOPWD:
                float len = 0.0F;
                len = textPaint.measureText(getResources().getString(
                        R.string.please_setpwd));
                float place = viewWidth / 2 - len / 2.0F;
                canvas.drawText(getResources()
                        .getString(R.string.please_setpwd), place, offY,
                        textPaint);
                break;

            case ENTERPWD:
                float tmpLen = 0.0F;
                tmpLen = textPaint.measureText(getResources().getString(
                        R.string.please_enterpwd));
                float tmpPos = viewWidth / 2 - tmpLen / 2.0F;
                canvas.drawText(getResources().getString(R.string.please_enterpwd),
                        tmpPos, offY, textPaint);
                break;
            case RIGHTPWD:
                float txtLen2 = 0.0F;
                txtLen2 = textPaint.measureText(getResources().getString(
                        R.string.rightpwd));
                float txtPos = viewWidth / 2 - txtLen2 / 2.0F;
                canvas.drawText(
                        getResources().getString(R.string.rightpwd), txtPos,
                        offY, textPaint);

                break;
        }
    }

    /**
     * 画路径
     */
    public void drawPath(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6.0F);
        paint.setColor(getResources().getColor(R.color.white_color));
        paint.setAlpha(60);
        // Joins each pair of consecutive selected cells. After an error the segments use a faint
        // white paint with alpha 60 instead of linePaint.
        if (selectedCells.size() >= 2) {
            for (int i = 0; i < selectedCells.size() - 1; i++) {
                if (this.status == PasswordMode.ERRORPWD) {
                    float startX = selectedCells.get(i).posX;
                    float startY = selectedCells.get(i).posY;
                    float stopX = selectedCells.get(i + 1).posX;
                    float stopY = selectedCells.get(i + 1).posY;
                    canvas.drawLine(startX, startY, stopX, stopY,
                            paint);
                } else {
                    float startX = selectedCells.get(i).posX;
                    float startY = selectedCells.get(i).posY;
                    float stopX = selectedCells.get(i + 1).posX;
                    float stopY = selectedCells.get(i + 1).posY;
                    canvas.drawLine(startX, startY, stopX, stopY,
                            linePaint);
                }
            }
        }
        // While the finger is still down, a rubber-band line runs from the last cell to the
        // current touch point.
        if (!finished && selectedCells.size() <= 9
                && selectedCells.size() != 0) {
            canvas.drawLine(lastCell.posX, lastCell.posY,
                    touchX, touchY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch point is stored in fields because findCellAt and drawPath read it from there.
        touchX = event.getX();
        touchY = event.getY();
        // Any exception during handling is swallowed, and true is always returned, so the view
        // keeps getting move and up events for the gesture.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!finished) {
                        PatternPoint tmpCell = findCellAt();
                        if (tmpCell != null) {
                            tmpCell.state = PatternState.EPRESSSTATE;
                            lastCell = tmpCell;
                            selectedCells.add(lastCell);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!finished) {
                        // One to three cells count as a failed attempt. A finger-up with no cells
                        // changes nothing and leaves finished false.
                        if (selectedCells.size() < 4
                                && selectedCells.size() > 0) {
                            status = PasswordMode.ERRORPWD;
                            for (int i = 0; i < selectedCells.size(); i++) {
                                selectedCells.get(i).state = PatternState.EERRORSTATE;
                            }
                            errorCount++;
                        }
                        if (selectedCells.size() >= 4) {
                            // Concatenates the index digits, so the path top-left, top-middle,
                            // top-right, centre gives "1235".
                            String pwdText = "";
                            for (int i = 0; i < selectedCells.size(); i++) {
                                pwdText += selectedCells.get(i).index;
                            }
                            // A pattern drawn backwards also matches: 5-3-2-1 gives "5321", whose
                            // reverse is "1235".
                            if (checkPassword(pwdText)
                                    || checkPassword(new StringBuffer(pwdText)
                                    .reverse().toString())) {
                                switch (passwordMode) {
                                    case 0:
                                        break;
                                    case 1:
                                        status = PasswordMode.RIGHTPWD;
                                        for (int i = 0; i < selectedCells
                                                .size(); i++) {
                                            selectedCells.get(i).state = PatternState.ERIGHTSTATE;
                                        }
                                        // The pattern is only written to prefs, along with the
                                        // lock flag and lock model, when a listener is set, and
                                        // onComplete is only called then.
                                        if (listener != null) {
                                            prefs.edit().putString(
                                                    "private_app_patternpassword",
                                                    password).apply();
											prefs.edit().putBoolean(
													"private_app_patternlock",
													true).apply();
											this.prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
                                            listener.onComplete();
                                        }
                                        break;

                                }

                            } else {
                                // With no pattern yet, the first valid gesture becomes the pending
                                // password and the grid is rebuilt to ask for it again. The break
                                // leaves the switch before finished is set.
                                if (!hasPassword) {
                                    hasPassword = true;
                                    status = PasswordMode.FIRSTSETPWD;
                                    passwordMode = 1;
                                    password = pwdText;
                                    refreshLayout();
                                    break;
                                } else {
                                    status = PasswordMode.ERRORPWD;
                                    errorCount++;
                                    for (int i = 0; i < selectedCells
                                            .size(); i++) {
                                        selectedCells.get(i).state = PatternState.EERRORSTATE;
                                    }
                                }

                            }
                        }
                        if (!finished) {
                            invalidate();
                        }
                        // Finishing blocks further input until initialize runs from the
                        // FIRSTSETPWD rebuild in onDraw, or from refreshLayout in code this view
                        // does not contain.
                        if (selectedCells.size() > 0) {
                            finished = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!finished) {
                        PatternPoint tmpCell = findCellAt();
                        // Any move while the gesture is open replaces the prompt state, so NOPWD
                        // or FIRSTSETPWD text gives way to the ENTERPWD text.
                        status = PasswordMode.ENTERPWD;
                        if (selectedCells.size() <= 9
                                && !selectedCells
                                .contains(tmpCell)
                                && tmpCell != null) {
                            // When the finger skips over a cell that lies midway between the last
                            // cell and the new one, that middle cell is added first. For example,
                            // dragging from 1 to 3 records 1, 2, 3.
                            PatternPoint midCell = findMidCell(
                                    lastCell, tmpCell);
                            if (midCell != null && !selectedCells.contains(midCell)) {
                                midCell.state = PatternState.EPRESSSTATE;
                                tmpCell.state = PatternState.EPRESSSTATE;
                                lastCell = tmpCell;
                                selectedCells.add(midCell);
                                selectedCells.add(lastCell);
                            } else {
                                tmpCell.state = PatternState.EPRESSSTATE;
                                lastCell = tmpCell;
                                selectedCells.add(lastCell);
                            }
                        }
                        if (!finished) {
                            invalidate();
                        }
                    }
                    break;

            }
        } catch (Exception e1) {
        }
        return true;
    }

    /**
     * Returns the first cell whose centre lies within viewWidth / 12 of the touch point, or null.
     * For a width of 800 that radius is 66 px.
     */
    private PatternPoint findCellAt() {
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                PatternPoint p = cells[i][j];
                if (isWithinRadius(p.posX, p.posY,
                        viewWidth / 12, touchX, touchY)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when the pattern equals the stored password with repeated digits removed;
     * with no stored password the dedup gives "", which never equals a pattern of four or more
     * digits.
     */
    public boolean checkPassword(String pattern) {
        boolean bool = false;
        // A pattern stored before a crossed cell was counted once may repeat a digit; only its
        // first occurrence counts.
        String stored = "";
        for (char c : password.toCharArray()) {
            if (stored.indexOf(c) < 0) {
                stored += c;
            }
        }
        bool = stored.equals(pattern) ? true : false;
        return bool;
    }

    public void refreshLayout() {
        // Clearing layoutReady makes the next onDraw call initialize, which rebuilds the cells and
        // clears the current gesture.
        layoutReady = false;
        invalidate();
    }

    public boolean isWithinRadius(float posX, float posY,
                                  float radius, float touchX, float touchY) {
        // Strict Euclidean distance test; a point exactly on the radius does not count.
        return Math.sqrt((touchX - posX) * (touchX - posX) + (touchY - posY)
                * (touchY - posY)) < radius;
    }

    /**
     * Looks for the cell that lies halfway between a1 and a2 in the same row, the same column or
     * on a diagonal, and returns null if either argument is null or no such cell exists.
     */
    public PatternPoint findMidCell(PatternPoint a1,
                                    PatternPoint a2) {
        PatternPoint tmpCell = null;
        int i;
        int j;
        if ((a1 != null) && (a2 != null)) {
            // Same row: the cell whose horizontal offset from a1 is half of a2's offset.
            if (a2.posY == a1.posY) {
                for (i = 0; i < cells.length; ++i) {
                    for (j = 0; j < cells[i].length; ++j) {
                        tmpCell = cells[i][j];
                        if ((tmpCell.posY == a1.posY)
                                && (tmpCell != a1)
                                && (tmpCell != a2)
                                && ((tmpCell.posX - a1.posX) / (a2.posX - a1.posX) == 0.5)) {
                            return tmpCell;
                        }
                    }
                }
            }

            // Same column: the same halfway rule applied to the vertical offset.
            if (a2.posX == a1.posX) {
                for (i = 0; i < cells.length; ++i) {
                    for (j = 0; j < cells[i].length; ++j) {
                        tmpCell = cells[i][j];
                        if ((tmpCell.posX == a1.posX)
                                && ((tmpCell.posY - a1.posY)
                                / (a2.posY - a1.posY) == 0.5F)) {
                            return tmpCell;
                        }
                    }
                }
            }

            // Diagonal: a cell outside a1's row and column whose distance from a1 is exactly half
            // the a1-to-a2 distance. For example, from 1 to 9 this is the centre cell 5.
            if ((a2.posX != a1.posX) && (a2.posY != a1.posY)) {
                for (i = 0; i < cells.length; ++i) {
                    for (j = 0; j < cells[i].length; ++j) {
                        tmpCell = cells[i][j];
                        if ((tmpCell.posX != a1.posX)
                                && (tmpCell.posY != a1.posY)
                                && (cellDistance(a1, tmpCell)
                                .doubleValue()
                                / cellDistance(a1, a2).doubleValue() == 0.5d)) {
                            return tmpCell;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Euclidean distance between two cell centres, used by the diagonal case of findMidCell.
     */
    public Double cellDistance(PatternPoint a1,
                                            PatternPoint a2) {

        return Math
                .sqrt(((a2.posY - a1.posY) * (a2.posY - a1.posY) + (a2.posX - a1.posX)
                        * (a2.posX - a1.posX)));
    }
}
