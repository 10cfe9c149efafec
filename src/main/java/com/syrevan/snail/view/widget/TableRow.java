/*
 * A horizontal row widget that inflates its own child layout and fills it from the TableRow
 * styleable attributes: visibility of the icon, subtitle, text field, desc and arrow, plus input
 * type, gravity, focus, drawables and texts. The child views are then reached through getters that
 * look them up by id once and reuse the result. When the text field is not focusable, taps on it
 * are routed through the row's own click listener, so callers only ever register on the row.
 */
package com.syrevan.snail.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.syrevan.snail.R;
import com.syrevan.snail.base.NoDoubleClickListener;

public class TableRow extends LinearLayout {
    /**
     * Holds child views found by id; entries are only added, never removed, so later lookups
     * return the first view found for that id.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private View realView;
    private View.OnClickListener clickListener = null;
    /**
     * Passes TableRow.this rather than the tapped EditText, so a listener on the row sees the row
     * as the clicked view whichever child was touched.
     */
    private final NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(TableRow.this);
            }
        }
    };

    public TableRow(Context context) {
        this(context, null);
    }

    public TableRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false so the root view is returned instead of this; it is
        // then added at index 0 so it comes before any children declared inside the row in XML.
        realView = LayoutInflater.from(context).inflate(2131493225, this, false);
        this.addView(realView, 0);

        // Attributes are read by their index within the styleable array, so these indices must
        // match the declared attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableRow);

        // Only the title-side text field defaults to VISIBLE; icon, subtitle, desc and arrow stay
        // GONE unless the attribute sets them.
        int icon = a.getInt(8, View.GONE);
        getIcon().setVisibility(icon);

        int subtitle = a.getInt(10, View.GONE);
        getSubtitle().setVisibility(subtitle);

        int title = a.getInt(13, View.VISIBLE);
        getText().setVisibility(title);

        int desc = a.getInt(4, View.GONE);
        getDesc().setVisibility(desc);

        int arrow = a.getInt(2, View.GONE);
        getArrow().setVisibility(arrow);

        // The input type is changed only when the attribute is present, so without it the field
        // keeps whatever its layout declares.
        if (a.hasValue(0)) {
            int inputType = a.getInt(0, 0x00000000);
            getText().setInputType(inputType);
        }

        int textGravity = a.getInt(12, Gravity.CENTER_VERTICAL | Gravity.START);
        getText().setGravity(textGravity);

        // A focusable field takes focus and gets no click listener so it can be edited; otherwise
        // it cannot take focus and a tap on it goes to the row's click listener.
        boolean focusable = a.getBoolean(5, false);
        if (focusable) {
            getText().setFocusableInTouchMode(true);
            getText().setFocusable(true);
            getText().requestFocus();
            getText().setOnClickListener(null);
        } else {
            getText().setFocusable(false);
            getText().setFocusableInTouchMode(false);
            getText().setOnClickListener(noDoubleClickListener);
        }
        getText().setFocusableInTouchMode(focusable);

        Drawable i = a.getDrawable(7);
        if (i != null) {
            getIcon().setImageDrawable(i);
        }

        Drawable d = a.getDrawable(1);
        if (d != null) {
            getArrow().setImageDrawable(d);
        }

        // getText returns null when the attribute is absent; TextView treats null as empty text,
        // so each such field is cleared rather than keeping layout text.
        CharSequence st = a.getText(14);
        getTitle().setText(st);

        CharSequence sst = a.getText(9);
        getSubtitle().setText(sst);

        CharSequence sh = a.getText(6);
        getText().setHint(sh);

        CharSequence t = a.getText(11);
        getText().setText(t);

        CharSequence u = a.getText(15);
        getUnit().setText(u);

        CharSequence ds = a.getText(3);
        getDesc().setText(ds);

        // Must come after the last read from the array; reading from a recycled TypedArray is not
        // allowed.
        a.recycle();
    }

    // Looks up a child view by id, caching the result.
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        // A null lookup is not cached, so asking for an id not yet in the layout tries
        // findViewById again next time; the unchecked cast fails at the caller if the view has
        // another type.
        View view = viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return (T) view;
    }

    public ImageView getArrow() {
        return findView(R.id.arrow);
    }

    public TextView getDesc() {
        return findView(R.id.desc);
    }

    public ImageView getIcon() {
        return findView(R.id.icon);
    }

    public View getRealView() {
        return realView;
    }

    public TextView getSubtitle() {
        return findView(R.id.subtitle);
    }

    public EditText getText() {
        return findView(R.id.text);
    }

    public TextView getTitle() {
        return findView(R.id.title);
    }

    public TextView getUnit() {
        return findView(R.id.unit);
    }


    /**
     * Also stored so the non-focusable text field, which consumes its own taps, can forward them
     * to the same listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }
}
