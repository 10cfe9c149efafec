/*
 * Edits a speed limit in a text field and returns it to the caller. The limit starts from the
 * launching intent's maxSpeed extra, and a text watcher keeps maxSpeed in step with every edit.
 * The confirm button sends the current value back with RESULT_OK and closes the screen.
 */
package com.syrevan.snail.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.widget.SimpleTextWatcher;

/**
 * 设定限速
 */
public class SpeedSettingActivity extends BaseActivity<IPresenter> {


    /**
     * 超速设置
     */
    @BindView(2131298026)
    EditText edit_speed;

    /**
     * 设定限速
     */
    private int maxSpeed = 0;

    /**
     * Going back sets no result, so the caller sees a cancelled result and keeps its previous
     * limit.
     */
    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("超速设置");

        toolbar.setNavigationOnClickListener(view -> {
            navigateBack(view);

        });

        edit_speed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s) {

                // a leading zero is not accepted, the input is cleared instead
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith("0")) {
                        edit_speed.setText("");
                    } else {
                        // Typed digits are parsed as a whole, so "85" sets the limit to 85.
                        maxSpeed = Integer.parseInt(s);
                    }

                } else {
                    // An emptied field resets the limit to 0.
                    maxSpeed = 0;
                }
            }
        });

        // maxSpeed takes the intent value directly, defaulting to 0 when the extra or the intent
        // is absent.
        Intent intent = getIntent();
        if (intent != null) {
            maxSpeed = intent.getIntExtra("maxSpeed", 0);
        }
        if (maxSpeed > 0) {
            edit_speed.setText("" + maxSpeed);
            // Places the cursor after the prefilled digits, for example at position 2 for "80".
            edit_speed.setSelection(edit_speed.getText().toString().trim().length());
        } else {
            edit_speed.setText("");
        }

    }

    @Override
    protected int layoutId() {
        return 2131492960;
    }


    @OnClick(2131297628)
    public void onClick() {
        Intent intent = new Intent();
        // An empty field sends 0, which RemoteControlActivity shows as blank limit text.
        intent.putExtra("maxSpeed", maxSpeed);
        setResult(Activity.RESULT_OK, intent);
        thisActivity().finish();
    }
}
