/*
 * Shows one passport for a vehicle plate as a name line and a colored status badge, choosing which
 * passport from a per-plate list. onPlateChanged hands the plate to refreshPassports, which looks
 * up that plate's list in passportMap. When the plate equals selectedPlate, it narrows the list to
 * ids in plateNumbers. It then sorts with passportComparator and binds the first entry through
 * bindPassport. selectedPlate is state shared by the comparator, the filter, and the empty-state
 * text and statistics.
 */
package com.baidu.navisdk.module.plate.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.EngineCenter;
import com.baidu.navisdk.model.datastruct.PassportInfo;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class BNPassportView extends RelativeLayout {
    private TextView nameView;
    private TextView statusView;
    private String pageId;
    /**
     * Passport ids allowed for the selected plate; refreshPassports keeps only list entries whose
     * id equals one of these, and a duplicate id here adds that passport twice.
     */
    private final ArrayList<String> plateNumbers = new ArrayList<>();
    /**
     * Passport lists keyed by plate; refreshPassports sorts a stored list in place when the plate
     * is not the selected one, so the stored order changes.
     */
    private final HashMap<String, ArrayList<PassportInfo>> passportMap = new HashMap<>();
    // Without a selected plate, passports of the current vehicle type come first;
    // then higher status first, then by the numeric part of the id
    private final Comparator<PassportInfo> passportComparator = new Comparator<PassportInfo>() {
        @Override
        public int compare(PassportInfo first, PassportInfo second) {
            // The vehicle-type rule applies only when no plate is selected, and the current type
            // is read again on each comparison.
            if (TextUtils.isEmpty(selectedPlate)) {
                int currentVehicleType = EngineCenter.getCurrentVehicleType();
                boolean isMatchVehicleType1 = first.vehicleType == currentVehicleType;
                boolean isMatchVehicleType2 = second.vehicleType == currentVehicleType;
                // XOR is true only when exactly one side matches, so two matching or two
                // non-matching passports fall through to the status rule.
                if (isMatchVehicleType1 ^ isMatchVehicleType2) {
                    return isMatchVehicleType1 ?  -1 : 1;
                }
            }

            // Arguments are swapped so a larger status sorts first. The tie-break drops the first
            // character of each id and parses the rest as an int, so ids must be one character
            // followed by digits or parseInt throws NumberFormatException. For example X3 sorts
            // before X12 because 3 < 12, where a string compare would put X12 first.
            int result = Integer.compare(second.getStatus(), first.getStatus());
            return result != 0 ? result : Integer.compare(Integer.parseInt(first.id.substring(1)), Integer.parseInt(second.id.substring(1)));
        }
    };
    /**
     * Null or empty means no plate is selected; within this class only reset assigns it, clearing
     * it.
     */
    private String selectedPlate;

    public BNPassportView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BNPassportView(Context context, AttributeSet attributeSet) {
        // -1 is passed as the default style attribute to the three-argument constructor, which
        // every constructor ends in.
        this(context, attributeSet, -1);
    }

    public BNPassportView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflation must run before anything touches nameView or statusView, which stay null until
        // then.
        this.initViews(context);
        this.warmUp();
    }

    private GradientDrawable createBackground(int color) {
        // 2dp corner radius converted to pixels for this screen.
        int lRadius = ScreenUtil.getInstance().dip2px(2);
        GradientDrawable rectangleDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, filled with the given color.
        rectangleDrawable.setShape(0);
        rectangleDrawable.setCornerRadius((float)lRadius);
        rectangleDrawable.setColor(color);
        return rectangleDrawable;
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated children are added directly under this layout.
        LayoutInflater.from(context).inflate(R.layout.bnav_plate_limit_passport_layout, this, true);
        this.nameView = (TextView)this.findViewById(R.id.tv_pp_name);
        this.statusView = (TextView)this.findViewById(R.id.tv_pp_status);
    }

    private void bindPassport(PassportInfo passportInfo) {
        if (passportInfo == null) {
            // Empty state: with no selected plate the name line is hidden (8 is GONE); with one,
            // the name line shows a fixed prompt string instead.
            if (TextUtils.isEmpty(this.selectedPlate)) {
                if (this.nameView != null) {
                    this.nameView.setVisibility(8);
                }
            } else if (this.nameView != null) {
                this.nameView.setVisibility(0);
                this.nameView.setText("绑定通行证，路线更精准");
            }

            if (this.statusView != null) {
                this.statusView.setVisibility(8);
            }

            // The third argument records whether a plate is selected ("0" none, "1" selected). The
            // last is "4" when nothing is bound, otherwise the bound passport's status as text.
            UserOpStatistics.getInstance().add("45.0.18.1777", this.pageId, TextUtils.isEmpty(this.selectedPlate) ? "0" : "1", "4");
        } else {
            if (this.nameView != null) {
                this.nameView.setVisibility(0);
                this.nameView.setText(passportInfo.name);
            }

            if (this.statusView != null) {
                this.statusView.setVisibility(0);
                this.statusView.setText(passportInfo.getStatusText());
                // Badge colors follow the numeric status, see setStatusTextStyle.
                this.setStatusTextStyle(passportInfo.getStatus());
            }

            UserOpStatistics.getInstance().add("45.0.18.1777", this.pageId, TextUtils.isEmpty(this.selectedPlate) ? "0" : "1", passportInfo.getStatus() + "");
        }

    }

    private void warmUp() {
        new Object() {};
    }

    private void refreshPassports(String plate) {
        ArrayList passportList = this.passportMap.get(plate);
        // A missing or empty list skips both branches and falls to the empty-state bind at the
        // end.
        if (passportList != null && !passportList.isEmpty()) {
            if (LogModule.CAR_PLATE.isEnabled()) {
                Iterator iterator = passportList.iterator();

                while(iterator.hasNext()) {
                    PassportInfo passportInfo = (PassportInfo)iterator.next();
                    LogModule.CAR_PLATE.e("PassportInfo: ", passportInfo.toString());
                }
            }

            ArrayList tmpList;
            int i;
            int j;
            // For a plate other than the selected one, every passport in the list is a candidate
            // and the top-sorted one is shown.
            if (TextUtils.isEmpty(this.selectedPlate) || !plate.equals(this.selectedPlate)) {
                Collections.sort(passportList, this.passportComparator);
                this.bindPassport((PassportInfo) passportList.get(0));
                return;
            } else {
                tmpList = new ArrayList();

                // Selected plate: collect matching passports into a separate list, so sorting it
                // leaves the stored list's order untouched.
                for(i = 0; i < passportList.size(); ++i) {
                    for(j = 0; j < this.plateNumbers.size(); ++j) {
                        if (Objects.equals(((PassportInfo)passportList.get(i)).id, this.plateNumbers.get(j))) {
                            tmpList.add(passportList.get(i));
                        }
                    }
                }

                // If no id matched, the method falls through to bind null, which shows the prompt
                // because a plate is selected.
                if (!tmpList.isEmpty()) {
                    Collections.sort(tmpList, this.passportComparator);
                    this.bindPassport((PassportInfo) tmpList.get(0));
                    return;
                }
            }
        }
        this.bindPassport((PassportInfo) null);
    }

    private void setStatusTextStyle(int vpTag) {
        if (this.statusView != null) {
            // Status 2 and 3 each get their own text and background color pair; every other value,
            // including unknown ones, gets the third pair.
            if (vpTag == 2) {
                this.statusView.setTextColor(Color.parseColor("#3377FF"));
                this.statusView.setBackground(this.createBackground(Color.parseColor("#E6EEFF")));
            } else if (vpTag == 3) {
                this.statusView.setTextColor(Color.parseColor("#0EB38A"));
                this.statusView.setBackground(this.createBackground(Color.parseColor("#F0FCF9")));
            } else {
                this.statusView.setTextColor(Color.parseColor("#FF8000"));
                this.statusView.setBackground(this.createBackground(Color.parseColor("#FFF2E6")));
            }
        }
    }

    /**
     * Clears the selection and both collections. Until the map is filled again, onPlateChanged
     * finds no list and binds the empty state, with the name line hidden since no plate is
     * selected.
     */
    public void reset() {
        this.selectedPlate = null;
        this.passportMap.clear();
        this.plateNumbers.clear();
    }

    public void onPlateChanged(String plate) {
        this.refreshPassports(plate);
    }
}
