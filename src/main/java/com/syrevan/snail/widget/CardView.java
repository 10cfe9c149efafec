/*
 * Vertical card inflated from card_home that shows one Record. setRecord fills the icon, title,
 * coloured description and background from the Record's resource ids. The three child views are
 * looked up once after inflation and reused on every setRecord call.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.bean.Record;

/**
 * @Description Record 卡片
 */

public class CardView extends LinearLayout {

    private Record record;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        setGravity(Gravity.START);
        setBaselineAligned(false);
        // Inflating into this card attaches the layout's views as children, so the findViewById
        // calls below find them.
        LinearLayout.inflate(context, R.layout.card_home, this);
        iconView = (ImageView) findViewById(android.R.id.icon);
        titleView = (TextView) findViewById(android.R.id.text1);
        descView = (TextView) findViewById(android.R.id.text2);
    }

    public Record getRecord() {
        return record;
    }

    /**
     * record must not be null, since each getter is called on it. A later call replaces the icon,
     * texts, colour and background together.
     */
    public void setRecord(Record record) {
        this.record = record;
        iconView.setImageResource(record.getIcon());
        titleView.setText(record.getTitle());
        // getColor is used as a color resource id, which ContextCompat resolves to the actual
        // color value.
        descView.setTextColor(ContextCompat.getColor(getContext(), record.getColor()));
        descView.setText(record.getDesc());
        setBackground(ContextCompat.getDrawable(getContext(), record.getBackground()));
    }
}
