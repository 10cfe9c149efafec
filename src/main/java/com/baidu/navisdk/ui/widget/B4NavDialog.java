package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;

/**
 * A dialog with an optional icon, title, message and up to two buttons, built through Builder
 * because the constructor is private.
 */
public class B4NavDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "B4NavDialog";

    private View mRootView;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private View mContentView;
    private View mBtnGap, mButtonCollection;


    private B4NavDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView(){
        // The layout is inflated with no parent, so the match-parent layout params must be
        // supplied when it is set as the content view in onCreate.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layout_before_nav_dialog, null);
        // If inflation returned null every view field stays null, and the setters and onStart
        // would then throw on first use.
        if (mRootView != null) {
            mIcon = (ImageView) mRootView.findViewById(R.id.icon);
            mTitle = (TextView) mRootView.findViewById(R.id.title);
            mMessage = (TextView) mRootView.findViewById(R.id.message);
            mPositiveBtn = (TextView) mRootView.findViewById(R.id.positive_btn);
            mNegativeBtn = (TextView) mRootView.findViewById(R.id.negative_btn);
            mContentView = mRootView.findViewById(R.id.content);
            mBtnGap = mRootView.findViewById(R.id.btn_gap);
            mButtonCollection = mRootView.findViewById(R.id.button_collection);

            // Title and message are drawn with fake bold on the paint rather than through a bold
            // typeface.
            mTitle.getPaint().setFakeBoldText(true);
            mMessage.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A button only reaches this method after setPositiveButtonText or setNegativeButtonText
        // was given non-empty text, because that is where the click listener is attached.
        if (v.getId() == R.id.positive_btn){
            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.negative_btn){
            if (mNegativeButtonListener != null){
                mNegativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else {
            // Clicks from any other view return here without dismissing; only the two buttons
            // close the dialog.
            return;
        }
        // The dialog is dismissed after the listener runs, and even when no listener is set, so a
        // listener never has to dismiss it itself.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is attached only in onCreate, so the views exist and can be filled
        // before the dialog is first shown.
        if (mRootView != null) {
            setContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart recomputes visibility from the current text on every show, so text set after
        // create() still hides or shows the title, message and content block correctly.
        if (TextUtils.isEmpty(mTitle.getText()) && TextUtils.isEmpty(mMessage.getText())) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage.getText())) {
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        // The gap view separates the two buttons, so it is shown only when both have text; with
        // one button the gap is hidden, and with none the whole button row is hidden.
        if (TextUtils.isEmpty(mPositiveBtn.getText()) && TextUtils.isEmpty(mNegativeBtn.getText()) ) {
            mButtonCollection.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(mPositiveBtn.getText()) && !TextUtils.isEmpty(mNegativeBtn.getText()) ) {
            mButtonCollection.setVisibility(View.VISIBLE);
            mBtnGap.setVisibility(View.VISIBLE);
        }else {
            mButtonCollection.setVisibility(View.VISIBLE);
            mBtnGap.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty or null text hides the title but leaves its old text in place; onStart still sees
        // that text and shows the title again.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Set the title text size.
     *
     * @param size Title text size, unit:dp
     */
    public void setTitleSize(int size){
        // The size is read in dp, so 16 gives 16dp text whatever the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Set the dialog icon image resource id.
     *
     * @param resId
     */
    public void setIcon(int resId) {
        Drawable drawable = null;
        // A resource id that cannot be found makes getDrawable throw rather than return null, so
        // the hidden branch covers only a null result.
        if (this.getContext().getResources() != null) {
            drawable = this.getContext().getResources().getDrawable(resId);
        }
        if (drawable != null) {
            mIcon.setImageDrawable(drawable);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Set the dialog icon image drawable.
     *
     * @param icon
     */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            mIcon.setImageDrawable(icon);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Set the message to be displayed in the dialog.
     *
     * @param message
     */
    public void setMessage(CharSequence message) {
        // Empty or null text hides the message without clearing it, so a message set earlier
        // reappears when onStart runs.
        if (!TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
        } else {
            mMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Set message text gravity.
     *
     * @param gravity
     */
    public void setMessageGravity(int gravity){
        mMessage.setGravity(gravity);
    }

    /**
     * Set the message text size.
     *
     * @param size Message text size, unit:dp
     */
    public void setMessageSize(int size){
        // The size is read in dp like the title size; 14 gives 14dp text.
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param listener
     */
    public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
        mNegativeButtonListener = listener;
    }

    /**
     * Set the text for the negative button of the dialog.
     * If the text is empty, the button will be hidden.
     *
     * @param text
     */
    public void setNegativeButtonText(CharSequence text) {
        // An empty text hides the button without clearing its old text, and onStart decides the
        // button row and gap from the stored text, not from this visibility.
        if (!TextUtils.isEmpty(text)) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(text);
            // This dialog handles the click and forwards it to the stored listener, so the
            // listener may be set before or after the text.
            mNegativeBtn.setOnClickListener(this);
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param listener
     */
    public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        mPositiveButtonListener = listener;
    }

    /**
     * Set the text for the positive button of the dialog.
     * If the text is empty, the button will be hidden.
     *
     * @param text
     */
    public void setPositiveButtonText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(text);
            mPositiveBtn.setOnClickListener(this);
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the settings and applies them all in create(); a Builder can create several dialogs
     * from the same values.
     */
    public static class Builder {

        private final Context mContext;

        private Drawable mIcon;
        private int mIconId;
        private CharSequence mTitle;
        private int mTitleSize;
        private CharSequence mMessage;
        private int mMessageSize;
        /**
         * Center is the default; create() applies gravity only when the value differs, leaving the
         * layout's own gravity in place otherwise.
         */
        private int mMessageGravity = Gravity.CENTER;

        private CharSequence mPositiveButtonText;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private DialogInterface.OnClickListener mNegativeButtonListener;

        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnShowListener mOnShowListener;

        private final int mTheme;
        private boolean mCancelable = true;

        public Builder(Context ctx) {
            mContext = ctx;
            // Without an explicit theme the dialog uses the B4NavDialog style.
            mTheme = R.style.B4NavDialog;
        }

        public Builder(Context ctx, int themeResId) {
            mContext = ctx;
            mTheme = themeResId;
        }

        public B4NavDialog create() {

            final B4NavDialog dialog = new B4NavDialog(mContext, mTheme);

            // A positive resource id wins over a drawable; if neither is set, setIcon(null) hides
            // the icon.
            if (mIconId > 0) {
                dialog.setIcon(mIconId);
            } else {
                dialog.setIcon(mIcon);
            }

            // Zero or a negative size means keep the size from the layout.
            if(mTitleSize > 0){
                dialog.setTitleSize(mTitleSize);
            }

            if(mMessageSize > 0){
                dialog.setMessageSize(mMessageSize);
            }

            if(mMessageGravity != Gravity.CENTER){
                dialog.setMessageGravity(mMessageGravity);
            }

            // Title, message and button text are always passed, so unset values, which are null,
            // hide their views.
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            dialog.setPositiveButtonText(mPositiveButtonText);
            dialog.setPositiveButtonListener(mPositiveButtonListener);
            dialog.setNegativeButtonText(mNegativeButtonText);
            dialog.setNegativeButtonListener(mNegativeButtonListener);

            // Passing null listeners clears them, which matches a freshly made dialog.
            dialog.setOnShowListener(mOnShowListener);
            dialog.setOnDismissListener(mOnDismissListener);
            dialog.setOnCancelListener(mOnCancelListener);

            dialog.setCancelable(mCancelable);
            return dialog;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Set the Dialog icon image resource id.
         *
         * @param icon
         * @return
         */
        public Builder setIcon(int icon) {
            // Only ids above zero are used, and a set id replaces any drawable given through
            // setIcon(Drawable).
            mIconId = icon;
            return this;
        }

        /**
         * Set the dialog icon image drawable.
         *
         * @param icon
         * @return
         */
        public Builder setIcon(Drawable icon) {
            mIcon = icon;
            return this;
        }

        /**
         * Set the message to be displayed in the dialog.
         *
         * @param resId
         * @return
         */
        public Builder setMessage(int resId) {
            // getText keeps any styling in the string resource, unlike getString.
            mMessage = mContext.getText(resId);
            return this;
        }

        /**
         * Set the message to be displayed in the dialog. The message text size will replace the default size.
         *
         * @param resId
         * @param size
         * @return
         */
        public Builder setMessage(int resId, int size) {
            mMessage = mContext.getText(resId);
            // A size of zero or less is ignored by create(), keeping the layout's size.
            mMessageSize = size;
            return this;
        }

        /**
         * Set the message to be displayed in the dialog. The message text size will replace the default size and the gravity as well.
         *
         * @param resId
         * @param size
         * @param gravity
         * @return
         */
        public Builder setMessage(int resId, int size, int gravity) {
            mMessage = mContext.getText(resId);
            mMessageSize = size;
            // Passing Gravity.CENTER has no effect in create(), because it is read as the default.
            mMessageGravity = gravity;
            return this;
        }

        /**
         * Set the message to be displayed in the dialog.
         *
         * @param message
         * @return
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * Set the message to be displayed in the dialog. The message text size will replace the default size.
         *
         * @param message
         * @param size
         * @return
         */
        public Builder setMessage(CharSequence message, int size){
            mMessage = message;
            mMessageSize = size;
            return this;
        }

        /**
         * Set the message to be displayed in the dialog. The message text size will replace the default size and the gravity as well.
         *
         * @param message
         * @param size
         * @param gravity
         * @return
         */
        public Builder setMessage(CharSequence message, int size, int gravity){
            mMessage = message;
            mMessageSize = size;
            mMessageGravity = gravity;
            return this;
        }

        /**
         * Set the text for the negative button of the dialog and specify the method
         * {@link DialogInterface.OnClickListener} to be called when the button is clicked.
         *
         * @param resId
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = mContext.getText(resId);
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set the text for the negative button of the dialog and specify the method
         * {@link DialogInterface.OnClickListener} to be called when the button is clicked.
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener){
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the dialog is canceled.
         *
         * @param listener
         * @return
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the dialog is dismissed.
         *
         * @param listener
         * @return
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the dialog is shown.
         *
         * @param listener
         * @return
         */
        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            mOnShowListener = listener;
            return this;
        }

        /**
         * Set the text for the positive button of the dialog and specify the method
         * {@link DialogInterface.OnClickListener} to be called when the button is clicked.
         *
         * @param resId
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = mContext.getText(resId);
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set the text for the positive button of the dialog and specify the method
         * {@link DialogInterface.OnClickListener} to be called when the button is clicked.
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set the dialog title from a resource id of the Context.
         *
         * @param titleId
         * @return
         */
        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        /**
         * Set the dialog title from a resource id of the Context. The title text size will replace the default size.
         *
         * @param titleId
         * @param size
         * @return
         */
        public Builder setTitle(int titleId, int size) {
            mTitle = mContext.getText(titleId);
            // Zero or a negative size is ignored by create(), keeping the layout's title size.
            mTitleSize = size;
            return this;
        }

        /**
         * Set the dialog title from a CharSequence.
         *
         * @param title
         * @return
         */
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Set the dialog title from a CharSequence. The title text size will replace the default size.
         *
         * @param title
         * @param size
         * @return
         */
        public Builder setTitle(CharSequence title, int size){
            mTitle = title;
            mTitleSize = size;
            return this;
        }

        /**
         * Creates a new dialog on each call, so calling it twice shows two dialogs.
         */
        public B4NavDialog show() {
            final B4NavDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
