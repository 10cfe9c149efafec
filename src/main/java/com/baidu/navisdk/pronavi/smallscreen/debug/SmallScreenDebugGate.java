/*
 * Debug overlay for the small-screen navigation UI, active only when logging is enabled. show()
 * inflates a view stub in the content view and fills a RecyclerView with named actions from a
 * static item map. It also wires a button that shows and hides the panel. Each item click looks up
 * the action by its key and runs it. The optional "open the door" view is shown only when the mode
 * list asks for it.
 */
package com.baidu.navisdk.pronavi.smallscreen.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.routeguide.RouteGuideManager;
import com.baidu.navisdk.ui.routeguide.utils.DebugAction;
import com.baidu.navisdk.ui.routeguide.utils.DebugGate;
import com.baidu.navisdk.ui.routeguide.utils.DebugItemAdapter;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;

public class SmallScreenDebugGate {

    /**
     * Fixed once at class load from LogUtil.LOGGABLE. Every call to show() returns at once when
     * this is false.
     */
    public static final boolean enabled;

    static {
        enabled = LogUtil.LOGGABLE;
    }

    /**
     * Static, so it is shared by every show() call. The adapter reads its actions from this map.
     */
    private static DebugGate.ItemMap<String, DebugAction> debugItems = new DebugGate.ItemMap<>();

    public static void show(final Activity activity, final ViewGroup contentView, final int... modes) {
        if (!enabled) {
            return;
        }
        if (contentView == null) {
            return;
        }
        // An Android ViewStub leaves the hierarchy once inflated. After the first successful
        // inflate, a later show() on the same content view finds null here, logs and returns.
        final ViewStub stub = contentView.findViewById(R.id.small_screen_debug_layout);
        if (stub == null) {
            if (LogModule.PRO_NAV.d()) {
                LogModule.PRO_NAV.e("RGSSDebugGate", "debug: stub == null");
            }
            return;
        }
        try {
            // If inflation throws, the stack trace is printed and no listeners are wired.
            stub.inflate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }

        final ViewGroup debugPanel = contentView.findViewById(R.id.debug_gate_layout);
        final Button debugButton = contentView.findViewById(R.id.debug_gate_btn);
        // Items are registered before the adapter is created, so the adapter sees the action.
        registerItems(activity, contentView, modes);
        final RecyclerView recyclerView = contentView.findViewById(R.id.debug_recyclerview);
        final DebugItemAdapter adapter = new DebugItemAdapter(debugItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        adapter.setOnItemClickListener(new DebugItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is mapped to a key through the adapter's key list. That key then
                // selects the DebugAction, whose execute() runs.
                String name = (String) adapter.getKeys().get(position);
                ((DebugAction) adapter.getItems().get(name)).execute();
            }
        });
        debugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles the panel between GONE and VISIBLE and updates the button label to
                // match. Any state other than GONE, including INVISIBLE, counts as shown and gets
                // hidden.
                if (debugPanel.getVisibility() == View.GONE) {
                    debugPanel.setVisibility(View.VISIBLE);
                    debugButton.setText("Debug收起");
                } else {
                    debugPanel.setVisibility(View.GONE);
                    debugButton.setText("Debug");
                }
            }
        });

        // 根据mode判断是否展示
        if (containsFlag(modes, 3)) {
            TextView openTheDoor = contentView.findViewById(R.id.open_the_door);
            openTheDoor.setVisibility(enabled ? View.VISIBLE : View.GONE);
            openTheDoor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private static void registerItems(Context context, ViewGroup root, int[] modes) {
        // This registers one action, which makes the route-guide view controller switch the upper
        // UI between the small-screen and large-screen layouts.
        debugItems.add("大小屏上层UI切换", new DebugAction() {
            @Override
            public void execute() {
                RouteGuideManager.getInstance().getViewController().switchScreenUi();
            }
        });
    }

    /**
     * Mode 0 matches regardless of the array. Any other mode needs an exact entry, so modes {1, 3}
     * with mode 3 gives true, and with mode 2 gives false. An empty array matches only mode 0.
     */
    private static boolean containsFlag(final int[] modes, final int mode) {
        if (mode == 0) {
            return true;
        }
        for (int m : modes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }


}
