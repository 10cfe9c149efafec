/*
 * Runs a three-step insurance application in one activity by swapping fragments in the content
 * container: a selection step tagged "motor", an entry step tagged "edit" and a waiting step
 * tagged "waiting". showStep() maps a step number to a tag, reuses a fragment already registered
 * under that tag or creates one, then shows it and hides the previous one. insuranceInfo,
 * insuranceId, areas and outTime are read from the intent on a first start and from the saved
 * bundle after recreation. onSaveInstanceState() writes the step back from the current fragment's
 * tag. Both finish paths set a result, then finish through a 300 ms delayed post on the activity's
 * handler.
 */
package com.syrevan.snail.insurance.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.data.InsuranceOrder;

import java.util.ArrayList;
import java.util.List;

public class InsuranceApplyActivity extends BaseActivity {
    /**
     * Public so other classes can reach it; replaced as a whole, never merged into, when the
     * intent or saved state supplies a list.
     */
    public List<String> areas = new ArrayList<>();
    /**
     * The fragment now shown; showStep() hides it on a switch, and onBackPressed() and
     * onSaveInstanceState() branch on its tag.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Stays 1 when neither the intent nor the saved state gives a value.
     */
    public int insuranceId = 1;
    public InsuranceInfo insuranceInfo = new InsuranceInfo();
    /**
     * Set only from the intent for step 3, from saved state, or through setOutTime(); passed to
     * WaitingFragment as an argument when that fragment is first created.
     */
    private String outTime;

    private void finishAfterResult() {
        thisActivity().finish();
    }

    private void finishAfterComplete() {
        thisActivity().finish();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void showWaitingStep() {
        showStep(3);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * Sets RESULT_OK with no data and finishes 300 ms later, so the caller gets an OK result
     * without the "complete" extra.
     */
    public void finishWithResult() {
        thisActivity().setResult(RESULT_OK);
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InsuranceApplyActivity.this.finishAfterResult();
            }
        }, 300L);
    }

    /**
     * Like finishWithResult() but adds the boolean extra "complete" set to true; a back press on
     * the waiting step also takes this path.
     */
    public void finishWithComplete() {
        Intent intent = new Intent();
        intent.putExtra("complete", true);
        thisActivity().setResult(RESULT_OK, intent);
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InsuranceApplyActivity.this.finishAfterComplete();
            }
        }, 300L);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsuranceApplyActivity.this.onNavigationClick(view);
            }
        });
        this.fragmentManager = getSupportFragmentManager();
        // Any step value other than 2 or 3 ends up as the selection step in showStep(), so an
        // unknown step from the intent starts there.
        int type;
        // After recreation the step, outTime, info, id and areas are restored from the saved
        // state; on a fresh start they are read from the intent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("step", 1);
            this.outTime = savedInstanceState.getString("outTime");
            InsuranceInfo savedInfo = savedInstanceState.getParcelable("info");
            if (savedInfo != null) {
                this.insuranceInfo = savedInfo;
            }
            this.insuranceId = savedInstanceState.getInt("insuranceId", 1);
            ArrayList<String> savedAreas = savedInstanceState.getStringArrayList("areas");
            if (savedAreas != null) {
                this.areas = savedAreas;
            }
        } else {
            Intent intent = getIntent();
            type = intent.getIntExtra("step", 1);
            // Each start step reads only its own extras: step 3 reads only outTime, step 2 only
            // the info parcel, and any other step the id, company fields and areas, so a step-2
            // start keeps insuranceId at 1.
            if (type == 3) {
                this.outTime = intent.getStringExtra("outTime");
            } else if (type == 2) {
                this.insuranceInfo = intent.getParcelableExtra("info");
            } else {
                this.insuranceId = intent.getIntExtra("insuranceId", 1);
                this.insuranceInfo.companyId = intent.getIntExtra("companyId", 1);
                this.insuranceInfo.company = intent.getStringExtra("company");
                this.insuranceInfo.specialNote = intent.getStringExtra("specialNote");
                ArrayList<String> areaList = intent.getStringArrayListExtra("areas");
                if (areaList != null) {
                    this.areas = areaList;
                }
            }
        }
        showStep(type);
    }

    @Override
    protected int layoutId() {
        return 2131492918;
    }

    /**
     * On the edit step, back returns to the selection step unless insuranceInfo is an
     * InsuranceOrder; on the waiting step it finishes with the complete result; otherwise the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            String tag = fragment.getTag();
            if ("edit".equals(tag)) {
                if (!(this.insuranceInfo instanceof InsuranceOrder)) {
                    showStep(1);
                    return;
                }
                super.onBackPressed();
            } else if ("waiting".equals(tag)) {
                finishWithComplete();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Fragment fragment = this.currentFragment;
        if (fragment != null) {
            String tag = fragment.getTag();
            int index = -1;
            // Switches on the tag by hash, with an equals check confirming each match: index 0 for
            // "motor", 2 for "edit", 3 for "waiting" and -1 for anything else.
            int hashCode = tag.hashCode();
            int step = 3;
            if (hashCode != 3108362) {
                if (hashCode != 104085621) {
                    if (hashCode == 1116313165 && tag.equals("waiting")) {
                        index = 3;
                    }
                } else if (tag.equals("motor")) {
                    index = 0;
                }
            } else if (tag.equals("edit")) {
                index = 2;
            }
            // Index 2 saves step 2, index 3 keeps step 3, and any other index, including an
            // unknown tag, saves step 1.
            if (index != 2) {
                if (index != 3) {
                    step = 1;
                }
            } else {
                step = 2;
            }
            // The step is saved along with the fields below, matching what init() reads back.
            outState.putInt("step", step);
        }
        // Written even when there is no current fragment; then no step is saved and init() falls
        // back to step 1.
        outState.putString("outTime", this.outTime);
        outState.putParcelable("info", this.insuranceInfo);
        outState.putInt("insuranceId", this.insuranceId);
        // Copies areas into a new ArrayList because putStringArrayList takes an ArrayList and
        // areas is typed only as List.
        outState.putStringArrayList("areas", new ArrayList<>(this.areas));
        super.onSaveInstanceState(outState);
    }

    /**
     * Example: showStep(3) looks up "waiting". On first use it creates WaitingFragment with
     * outTime in its arguments and adds it; later calls only show the existing one, so the
     * arguments from the first time stay even if outTime has changed since.
     */
    public void showStep(int type) {
        String tag;
        switch (type) {
            case 2:
                tag = "edit";
                break;
            case 3:
                tag = "waiting";
                break;
            default:
                tag = "motor";
                break;
        }
        // Looking up by tag lets a fragment that the FragmentManager restored after recreation be
        // reused rather than added a second time.
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        boolean exists = fragment != null;
        String title = "选择类目";
        switch (type) {
            case 2:
                if (!exists) {
                    fragment = new EditFragment();
                }
                title = "资料录入";
                break;
            case 3:
                if (!exists) {
                    fragment = new WaitingFragment();
                    Bundle args = new Bundle();
                    args.putString("outTime", this.outTime);
                    fragment.setArguments(args);
                }
                title = "等待承保";
                break;
            default:
                if (!exists) {
                    fragment = new MotorFragment();
                }
                break;
        }
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        if (!exists) {
            ft.add(R.id.content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Hiding rather than removing keeps the earlier step's fragment in the manager, so
        // switching back shows that same instance.
        Fragment previousFragment = this.currentFragment;
        if (previousFragment != null) {
            ft.hide(previousFragment);
        }
        ft.commit();
        this.currentFragment = fragment;
        this.tvTitle.setText(title);
    }

    /**
     * The time is stored first, so the delayed showWaitingStep() creates WaitingFragment with this
     * value if it does not exist yet.
     */
    public void setOutTime(String outTime) {
        this.outTime = outTime;
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InsuranceApplyActivity.this.showWaitingStep();
            }
        }, 300L);
    }
}
