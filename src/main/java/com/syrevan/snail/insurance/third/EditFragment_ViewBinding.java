package com.syrevan.snail.insurance.third;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.R;
import com.syrevan.snail.widget.HtmlTextView;

/**
 * Binds every view field of EditFragment and routes all clickable views to its single
 * onClick(View), so that method must tell the views apart by the passed view.
 */
public class EditFragment_ViewBinding implements Unbinder {
    private EditFragment target;
    /**
     * Clickable views are held here as well as on the target so unbind() can detach their
     * listeners after the target fields are nulled.
     */
    private View viewImageAttach1;
    private View viewImageBack;
    private View viewImageDriverLicense1_1;
    private View viewImageDriverLicense1_2;
    private View viewImageUserFront;
    private View viewImageUserBack;
    private View viewImageDriverLicense2_1;
    private View viewImageDriverLicense2_2;
    private View viewTvModel;
    private View viewImageAttach2_1;
    private View viewImageAttach2_2;
    private View viewImageAttach2_3;
    private View viewImageOther;
    private View viewTvStartTime;
    private View viewTvType;
    private View viewImage_attach_other1;
    private View viewImage_attach_other2;
    private View viewImage_attach_other3;
    private View viewImage_attach_other4;
    private View viewBtnPositive;

    /**
     * Every lookup is required: a layout without any of these ids, or with a view of another type,
     * makes the constructor throw, so layout and fields must change together.
     */
    public EditFragment_ViewBinding(final EditFragment target, View source) {
        this.target = target;
        // Plain View fields such as this row are looked up without a cast, so any view type in the
        // layout satisfies them.
        target.rowOwner = Utils.findRequiredView(source, R.id.row_owner, "field 'rowOwner'");
        target.edtOwner = Utils.findRequiredViewAsType(source, R.id.edt_owner, "field 'edtOwner'", EditText.class);
        target.rowOwnerPhone = Utils.findRequiredView(source, R.id.row_owner_phone, "field 'rowOwnerPhone'");
        target.edtOwnerPhone = Utils.findRequiredViewAsType(source, R.id.edt_owner_phone, "field 'edtOwnerPhone'", EditText.class);
        target.rowCompany = Utils.findRequiredView(source, R.id.row_company, "field 'rowCompany'");
        target.edtCompany = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edtCompany'", EditText.class);
        // The attach labels must be HtmlTextView in the layout, not just TextView, or the typed
        // lookup fails.
        target.tvAttach1 = Utils.findRequiredViewAsType(source, R.id.tv_attach_1, "field 'tvAttach1'", HtmlTextView.class);
        // The description names both the field and the click method so a missing id reports which
        // binding needed it.
        View viewImageAttach1 = Utils.findRequiredView(source, R.id.image_attach_1, "field 'imageAttach1' and method 'onClick'");
        // castView checks the view already found against ImageView, so the same view object ends
        // up in the field and gets the listener.
        target.imageAttach1 = Utils.castView(viewImageAttach1, R.id.image_attach_1, "field 'imageAttach1'", ImageView.class);
        this.viewImageAttach1 = viewImageAttach1;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so fast double taps reach target.onClick only once.
        viewImageAttach1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewBack = Utils.findRequiredView(source, R.id.view_back, "field 'viewBack'");
        View viewImageBack = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(viewImageBack, R.id.image_back, "field 'imageBack'", ImageView.class);
        this.viewImageBack = viewImageBack;
        viewImageBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name is spelled "Font" in both the id and the field, so a rename must touch
        // the layout, this line and unbind() together.
        target.viewDriverLicenseFont = Utils.findRequiredView(source, R.id.view_driver_license_font, "field 'viewDriverLicenseFont'");
        View viewImageDriverLicense1_1 = Utils.findRequiredView(source, R.id.image_driver_license_1_1, "field 'imageDriverLicense1_1' and method 'onClick'");
        target.imageDriverLicense1_1 = Utils.castView(viewImageDriverLicense1_1, R.id.image_driver_license_1_1, "field 'imageDriverLicense1_1'", ImageView.class);
        this.viewImageDriverLicense1_1 = viewImageDriverLicense1_1;
        viewImageDriverLicense1_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewDriverLicenseBack = Utils.findRequiredView(source, R.id.view_driver_license_back, "field 'viewDriverLicenseBack'");
        View viewImageDriverLicense1_2 = Utils.findRequiredView(source, R.id.image_driver_license_1_2, "field 'imageDriverLicense1_2' and method 'onClick'");
        target.imageDriverLicense1_2 = Utils.castView(viewImageDriverLicense1_2, R.id.image_driver_license_1_2, "field 'imageDriverLicense1_2'", ImageView.class);
        this.viewImageDriverLicense1_2 = viewImageDriverLicense1_2;
        viewImageDriverLicense1_2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImageUserFront = Utils.findRequiredView(source, R.id.image_user_front, "field 'imageUserFront' and method 'onClick'");
        target.imageUserFront = Utils.castView(viewImageUserFront, R.id.image_user_front, "field 'imageUserFront'", ImageView.class);
        this.viewImageUserFront = viewImageUserFront;
        viewImageUserFront.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImageUserBack = Utils.findRequiredView(source, R.id.image_user_back, "field 'imageUserBack' and method 'onClick'");
        target.imageUserBack = Utils.castView(viewImageUserBack, R.id.image_user_back, "field 'imageUserBack'", ImageView.class);
        this.viewImageUserBack = viewImageUserBack;
        viewImageUserBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImageDriverLicense2_1 = Utils.findRequiredView(source, R.id.image_driver_license_2_1, "field 'imageDriverLicense2_1' and method 'onClick'");
        target.imageDriverLicense2_1 = Utils.castView(viewImageDriverLicense2_1, R.id.image_driver_license_2_1, "field 'imageDriverLicense2_1'", ImageView.class);
        this.viewImageDriverLicense2_1 = viewImageDriverLicense2_1;
        viewImageDriverLicense2_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImageDriverLicense2_2 = Utils.findRequiredView(source, R.id.image_driver_license_2_2, "field 'imageDriverLicense2_2' and method 'onClick'");
        target.imageDriverLicense2_2 = Utils.castView(viewImageDriverLicense2_2, R.id.image_driver_license_2_2, "field 'imageDriverLicense2_2'", ImageView.class);
        this.viewImageDriverLicense2_2 = viewImageDriverLicense2_2;
        viewImageDriverLicense2_2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Text inputs and the checkbox get no listener here, so any reaction to their changes has
        // to be set up by the fragment itself.
        target.edtUser = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edtUser'", EditText.class);
        target.edtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'edtUserPhone'", EditText.class);
        target.cbxSame = Utils.findRequiredViewAsType(source, R.id.cbx_same, "field 'cbxSame'", CheckBox.class);
        target.tlUser = Utils.findRequiredView(source, R.id.tl_user, "field 'tlUser'");
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // Text rows for model, start time and type are clickable, so they act as pickers and
        // dispatch to the same onClick as the images.
        View viewTvModel = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'onClick'");
        target.tvModel = Utils.castView(viewTvModel, R.id.tv_model, "field 'tvModel'", TextView.class);
        this.viewTvModel = viewTvModel;
        viewTvModel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewInvoice = Utils.findRequiredView(source, R.id.view_invoice, "field 'viewInvoice'");
        target.tvAttach2_1 = Utils.findRequiredViewAsType(source, R.id.tv_attach_2_1, "field 'tvAttach2_1'", HtmlTextView.class);
        View viewImageAttach2_1 = Utils.findRequiredView(source, R.id.image_attach_2_1, "field 'imageAttach2_1' and method 'onClick'");
        target.imageAttach2_1 = Utils.castView(viewImageAttach2_1, R.id.image_attach_2_1, "field 'imageAttach2_1'", ImageView.class);
        this.viewImageAttach2_1 = viewImageAttach2_1;
        viewImageAttach2_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAttach2_2 = Utils.findRequiredViewAsType(source, R.id.tv_attach_2_2, "field 'tvAttach2_2'", HtmlTextView.class);
        View viewImageAttach2_2 = Utils.findRequiredView(source, R.id.image_attach_2_2, "field 'imageAttach2_2' and method 'onClick'");
        target.imageAttach2_2 = Utils.castView(viewImageAttach2_2, R.id.image_attach_2_2, "field 'imageAttach2_2'", ImageView.class);
        this.viewImageAttach2_2 = viewImageAttach2_2;
        viewImageAttach2_2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewLicense = Utils.findRequiredView(source, R.id.view_license, "field 'viewLicense'");
        View viewImageAttach2_3 = Utils.findRequiredView(source, R.id.image_attach_2_3, "field 'imageAttach2_3' and method 'onClick'");
        target.imageAttach2_3 = Utils.castView(viewImageAttach2_3, R.id.image_attach_2_3, "field 'imageAttach2_3'", ImageView.class);
        this.viewImageAttach2_3 = viewImageAttach2_3;
        viewImageAttach2_3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImageOther = Utils.findRequiredView(source, R.id.image_other, "field 'imageOther' and method 'onClick'");
        target.imageOther = Utils.castView(viewImageOther, R.id.image_other, "field 'imageOther'", ImageView.class);
        this.viewImageOther = viewImageOther;
        viewImageOther.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewTvStartTime = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
        target.tvStartTime = Utils.castView(viewTvStartTime, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        this.viewTvStartTime = viewTvStartTime;
        viewTvStartTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewTvType = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(viewTvType, R.id.tv_type, "field 'tvType'", TextView.class);
        this.viewTvType = viewTvType;
        viewTvType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list is bound only as a RecyclerView; adapter and layout manager are left to the
        // fragment.
        target.listAmount = Utils.findRequiredViewAsType(source, R.id.list_amount, "field 'listAmount'", RecyclerView.class);
        // Fields with underscores are bound under those exact names, so the fragment must keep
        // them spelled this way.
        target.tv_tips_other = Utils.findRequiredViewAsType(source, R.id.tv_tips_other, "field 'tv_tips_other'", TextView.class);
        View viewImage_attach_other1 = Utils.findRequiredView(source, R.id.image_attach_other1, "field 'image_attach_other1' and method 'onClick'");
        target.image_attach_other1 = Utils.castView(viewImage_attach_other1, R.id.image_attach_other1, "field 'image_attach_other1'", ImageView.class);
        this.viewImage_attach_other1 = viewImage_attach_other1;
        viewImage_attach_other1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImage_attach_other2 = Utils.findRequiredView(source, R.id.image_attach_other2, "field 'image_attach_other2' and method 'onClick'");
        target.image_attach_other2 = Utils.castView(viewImage_attach_other2, R.id.image_attach_other2, "field 'image_attach_other2'", ImageView.class);
        this.viewImage_attach_other2 = viewImage_attach_other2;
        viewImage_attach_other2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImage_attach_other3 = Utils.findRequiredView(source, R.id.image_attach_other3, "field 'image_attach_other3' and method 'onClick'");
        target.image_attach_other3 = Utils.castView(viewImage_attach_other3, R.id.image_attach_other3, "field 'image_attach_other3'", ImageView.class);
        this.viewImage_attach_other3 = viewImage_attach_other3;
        viewImage_attach_other3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImage_attach_other4 = Utils.findRequiredView(source, R.id.image_attach_other4, "field 'image_attach_other4' and method 'onClick'");
        target.image_attach_other4 = Utils.castView(viewImage_attach_other4, R.id.image_attach_other4, "field 'image_attach_other4'", ImageView.class);
        this.viewImage_attach_other4 = viewImage_attach_other4;
        viewImage_attach_other4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The confirm button is cast to Button, so the layout must not swap it for another view
        // type.
        View viewBtnPositive = Utils.findRequiredView(source, R.id.btn_positive, "field 'btnPositive' and method 'onClick'");
        target.btnPositive = Utils.castView(viewBtnPositive, R.id.btn_positive, "field 'btnPositive'", Button.class);
        this.viewBtnPositive = viewBtnPositive;
        viewBtnPositive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every binding once; calling it a second time throws because target is nulled first.
     */
    @Override
    public void unbind() {
        EditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail at the check above instead
        // of touching half-cleared state.
        this.target = null;
        target.rowOwner = null;
        target.edtOwner = null;
        target.rowOwnerPhone = null;
        target.edtOwnerPhone = null;
        target.rowCompany = null;
        target.edtCompany = null;
        target.tvAttach1 = null;
        target.imageAttach1 = null;
        target.viewBack = null;
        target.imageBack = null;
        target.viewDriverLicenseFont = null;
        target.imageDriverLicense1_1 = null;
        target.viewDriverLicenseBack = null;
        target.imageDriverLicense1_2 = null;
        target.imageUserFront = null;
        target.imageUserBack = null;
        target.imageDriverLicense2_1 = null;
        target.imageDriverLicense2_2 = null;
        target.edtUser = null;
        target.edtUserPhone = null;
        target.cbxSame = null;
        target.tlUser = null;
        target.tvNumber = null;
        target.tvModel = null;
        target.viewInvoice = null;
        target.tvAttach2_1 = null;
        target.imageAttach2_1 = null;
        target.tvAttach2_2 = null;
        target.imageAttach2_2 = null;
        target.viewLicense = null;
        target.imageAttach2_3 = null;
        target.imageOther = null;
        target.tvStartTime = null;
        target.tvType = null;
        target.listAmount = null;
        target.tv_tips_other = null;
        target.image_attach_other1 = null;
        target.image_attach_other2 = null;
        target.image_attach_other3 = null;
        target.image_attach_other4 = null;
        target.btnPositive = null;
        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the fragment, after unbinding.
        this.viewImageAttach1.setOnClickListener(null);
        this.viewImageAttach1 = null;
        this.viewImageBack.setOnClickListener(null);
        this.viewImageBack = null;
        this.viewImageDriverLicense1_1.setOnClickListener(null);
        this.viewImageDriverLicense1_1 = null;
        this.viewImageDriverLicense1_2.setOnClickListener(null);
        this.viewImageDriverLicense1_2 = null;
        this.viewImageUserFront.setOnClickListener(null);
        this.viewImageUserFront = null;
        this.viewImageUserBack.setOnClickListener(null);
        this.viewImageUserBack = null;
        this.viewImageDriverLicense2_1.setOnClickListener(null);
        this.viewImageDriverLicense2_1 = null;
        this.viewImageDriverLicense2_2.setOnClickListener(null);
        this.viewImageDriverLicense2_2 = null;
        this.viewTvModel.setOnClickListener(null);
        this.viewTvModel = null;
        this.viewImageAttach2_1.setOnClickListener(null);
        this.viewImageAttach2_1 = null;
        this.viewImageAttach2_2.setOnClickListener(null);
        this.viewImageAttach2_2 = null;
        this.viewImageAttach2_3.setOnClickListener(null);
        this.viewImageAttach2_3 = null;
        this.viewImageOther.setOnClickListener(null);
        this.viewImageOther = null;
        this.viewTvStartTime.setOnClickListener(null);
        this.viewTvStartTime = null;
        this.viewTvType.setOnClickListener(null);
        this.viewTvType = null;
        this.viewImage_attach_other1.setOnClickListener(null);
        this.viewImage_attach_other1 = null;
        this.viewImage_attach_other2.setOnClickListener(null);
        this.viewImage_attach_other2 = null;
        this.viewImage_attach_other3.setOnClickListener(null);
        this.viewImage_attach_other3 = null;
        this.viewImage_attach_other4.setOnClickListener(null);
        this.viewImage_attach_other4 = null;
        this.viewBtnPositive.setOnClickListener(null);
        this.viewBtnPositive = null;
    }
}
