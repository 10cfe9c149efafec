/*
 * Binds EditActivity's form views from the inflated layout into the activity's fields. It routes
 * taps on seventeen of them (the image slots, the start-time text and the positive button) to the
 * activity's single onClick(View). Each lookup goes through ButterKnife's Utils, which throws when
 * a view is missing or has the wrong type, so the layout must contain every id. The clickable
 * views are also kept in this binding so that unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrevan.snail.base.BaseActivity_ViewBinding;
import com.syrevan.snail.widget.HtmlTextView;

public class EditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared, so a
   * second unbind throws.
   */
  private EditActivity target;

  /**
   * Each view field below holds a clicked view only so unbind can remove its listener; the
   * activity's own field for the same view is nulled separately.
   */
  private View viewImageAttach1_1;

  private View viewImageAttach1_2;

  private View viewImageUserFront;

  private View viewImageUserBack;

  private View viewImageDriverLicense2_1;

  private View viewImageDriverLicense2_2;

  private View viewImageAttach2_1;

  private View viewImageAttach2_2;

  private View viewImageMedia;

  private View viewImagePicture1;

  private View viewImagePicture2;

  private View viewImagePicture3;

  private View viewImagePicture4;

  private View viewImageResidencePermitFont;

  private View viewImageResidencePermitBack;

  private View viewTvStartTime;

  private View viewBtnPositive;

  public EditActivity_ViewBinding(EditActivity target, View source) {
    // The base binding receives target and source before this class binds any of its own fields.
    super(target, source);
    this.target = target;
    // Rows and inputs for owner, owner phone and company; rows are looked up as plain View, while
    // inputs are checked to be EditText.
    target.rowOwner = Utils.findRequiredView(source, 2131299503, "field 'rowOwner'");
    target.edtOwner = Utils.findRequiredViewAsType(source, 2131298033, "field 'edtOwner'", EditText.class);
    target.rowOwnerPhone = Utils.findRequiredView(source, 2131299504, "field 'rowOwnerPhone'");
    target.edtOwnerPhone = Utils.findRequiredViewAsType(source, 2131298034, "field 'edtOwnerPhone'", EditText.class);
    target.rowCompany = Utils.findRequiredView(source, 2131299485, "field 'rowCompany'");
    target.edtCompany = Utils.findRequiredViewAsType(source, 2131298031, "field 'edtCompany'", EditText.class);
    // findRequiredViewAsType casts to HtmlTextView and throws if the view at this id has another
    // type; the quoted text only labels that error.
    target.tvAttach1_1 = Utils.findRequiredViewAsType(source, 2131300023, "field 'tvAttach1_1'", HtmlTextView.class);
    // The same local view is reused for every clickable lookup; it is copied into a binding field
    // before the next reassignment, and the listeners capture target, not view.
    View view = Utils.findRequiredView(source, 2131298349, "field 'imageAttach1_1' and method 'onClick'");
    // castView checks the view already found against ImageView; the id and label are passed again
    // only for its error message.
    target.imageAttach1_1 = Utils.castView(view, 2131298349, "field 'imageAttach1_1'", ImageView.class);
    this.viewImageAttach1_1 = view;
    // The listener reaches the activity through the captured constructor parameter, so it keeps
    // working after unbind unless unbind clears it. DebouncingOnClickListener ignores further
    // clicks until it re-enables itself on the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            // Every clickable view calls this same onClick with the clicked view, so the activity
            // has to tell the sources apart by that argument.
            target.onClick(clicked);
          }
        });
    // viewAttach1_2 is bound without a listener, unlike imageAttach1_2 right after it.
    target.viewAttach1_2 = Utils.findRequiredView(source, 2131300411, "field 'viewAttach1_2'");
    view = Utils.findRequiredView(source, 2131298350, "field 'imageAttach1_2' and method 'onClick'");
    target.imageAttach1_2 = Utils.castView(view, 2131298350, "field 'imageAttach1_2'", ImageView.class);
    this.viewImageAttach1_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // The user front and back images and the two driver licence images follow the same find, cast,
    // store and listen steps as the attachment images.
    view = Utils.findRequiredView(source, 2131298382, "field 'imageUserFront' and method 'onClick'");
    target.imageUserFront = Utils.castView(view, 2131298382, "field 'imageUserFront'", ImageView.class);
    this.viewImageUserFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298381, "field 'imageUserBack' and method 'onClick'");
    target.imageUserBack = Utils.castView(view, 2131298381, "field 'imageUserBack'", ImageView.class);
    this.viewImageUserBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298364, "field 'imageDriverLicense2_1' and method 'onClick'");
    target.imageDriverLicense2_1 = Utils.castView(view, 2131298364, "field 'imageDriverLicense2_1'", ImageView.class);
    this.viewImageDriverLicense2_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298365, "field 'imageDriverLicense2_2' and method 'onClick'");
    target.imageDriverLicense2_2 = Utils.castView(view, 2131298365, "field 'imageDriverLicense2_2'", ImageView.class);
    this.viewImageDriverLicense2_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // User name and phone inputs, the cbxSame checkbox and the tlUser container; the checkbox is
    // only bound here, with no listener, so its state changes are left to the activity.
    target.edtUser = Utils.findRequiredViewAsType(source, 2131298036, "field 'edtUser'", EditText.class);
    target.edtUserPhone = Utils.findRequiredViewAsType(source, 2131298037, "field 'edtUserPhone'", EditText.class);
    target.cbxSame = Utils.findRequiredViewAsType(source, 2131297702, "field 'cbxSame'", CheckBox.class);
    target.tlUser = Utils.findRequiredView(source, 2131299848, "field 'tlUser'");
    // tvNumber and tvModel are plain TextViews with no listener here.
    target.tvNumber = Utils.findRequiredViewAsType(source, 2131300122, "field 'tvNumber'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, 2131300113, "field 'tvModel'", TextView.class);
    // Second attachment pair: each HtmlTextView label is bound before its clickable ImageView.
    target.tvAttach2_1 = Utils.findRequiredViewAsType(source, 2131300025, "field 'tvAttach2_1'", HtmlTextView.class);
    view = Utils.findRequiredView(source, 2131298351, "field 'imageAttach2_1' and method 'onClick'");
    target.imageAttach2_1 = Utils.castView(view, 2131298351, "field 'imageAttach2_1'", ImageView.class);
    this.viewImageAttach2_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    target.tvAttach2_2 = Utils.findRequiredViewAsType(source, 2131300026, "field 'tvAttach2_2'", HtmlTextView.class);
    view = Utils.findRequiredView(source, 2131298352, "field 'imageAttach2_2' and method 'onClick'");
    target.imageAttach2_2 = Utils.castView(view, 2131298352, "field 'imageAttach2_2'", ImageView.class);
    this.viewImageAttach2_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // Video title and container are bound as plain View, followed by the clickable imageMedia.
    target.tv_title_video = Utils.findRequiredView(source, 2131300185, "field 'tv_title_video'");
    target.ll_video = Utils.findRequiredView(source, 2131298632, "field 'll_video'");
    view = Utils.findRequiredView(source, 2131298367, "field 'imageMedia' and method 'onClick'");
    target.imageMedia = Utils.castView(view, 2131298367, "field 'imageMedia'", ImageView.class);
    this.viewImageMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // Photo title, container and tv_pictures are plain View; the four picture images after them
    // each get the shared click handler.
    target.tv_title_photo = Utils.findRequiredView(source, 2131300184, "field 'tv_title_photo'");
    target.ll_photo = Utils.findRequiredView(source, 2131298619, "field 'll_photo'");
    target.tv_pictures = Utils.findRequiredView(source, 2131300132, "field 'tv_pictures'");
    view = Utils.findRequiredView(source, 2131298370, "field 'imagePicture1' and method 'onClick'");
    target.imagePicture1 = Utils.castView(view, 2131298370, "field 'imagePicture1'", ImageView.class);
    this.viewImagePicture1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298371, "field 'imagePicture2' and method 'onClick'");
    target.imagePicture2 = Utils.castView(view, 2131298371, "field 'imagePicture2'", ImageView.class);
    this.viewImagePicture2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298372, "field 'imagePicture3' and method 'onClick'");
    target.imagePicture3 = Utils.castView(view, 2131298372, "field 'imagePicture3'", ImageView.class);
    this.viewImagePicture3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298373, "field 'imagePicture4' and method 'onClick'");
    target.imagePicture4 = Utils.castView(view, 2131298373, "field 'imagePicture4'", ImageView.class);
    this.viewImagePicture4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // Mail checkbox, the tlReceive container and the addressee, phone and address inputs, none
    // with listeners.
    target.cbxMail = Utils.findRequiredViewAsType(source, 2131297695, "field 'cbxMail'", CheckBox.class);
    target.tlReceive = Utils.findRequiredView(source, 2131299847, "field 'tlReceive'");
    target.edtAddressee = Utils.findRequiredViewAsType(source, 2131298030, "field 'edtAddressee'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, 2131298035, "field 'edtPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, 2131298029, "field 'edtAddress'", EditText.class);
    // The non-local checkbox and the residence permit container are bound without listeners; only
    // the two permit images after them are clickable.
    target.cbxNonLocal = Utils.findRequiredViewAsType(source, 2131297697, "field 'cbxNonLocal'", CheckBox.class);
    target.llResidencePermit = Utils.findRequiredView(source, 2131298623, "field 'llResidencePermit'");
    view = Utils.findRequiredView(source, 2131298378, "field 'imageResidencePermitFont' and method 'onClick'");
    target.imageResidencePermitFont = Utils.castView(view, 2131298378, "field 'imageResidencePermitFont'", ImageView.class);
    this.viewImageResidencePermitFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, 2131298377, "field 'imageResidencePermitBack' and method 'onClick'");
    target.imageResidencePermitBack = Utils.castView(view, 2131298377, "field 'imageResidencePermitBack'", ImageView.class);
    this.viewImageResidencePermitBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // tvStartTime is the only TextView routed to onClick, cast through castView just like the
    // images.
    view = Utils.findRequiredView(source, 2131300162, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, 2131300162, "field 'tvStartTime'", TextView.class);
    this.viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // Tips text and the listAmount RecyclerView are bound by type; no adapter is set on the list
    // here.
    target.tv_tips = Utils.findRequiredViewAsType(source, 2131300178, "field 'tv_tips'", TextView.class);
    target.listAmount = Utils.findRequiredViewAsType(source, 2131298586, "field 'listAmount'", RecyclerView.class);
    // btnPositive is the last clickable view and the last binding step, so a missing button throws
    // after all earlier fields were already assigned.
    view = Utils.findRequiredView(source, 2131297611, "field 'btnPositive' and method 'onClick'");
    target.btnPositive = Utils.castView(view, 2131297611, "field 'btnPositive'", Button.class);
    this.viewBtnPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
  }

  @Override
  public void unbind() {
    EditActivity editActivity = this.target;
    if (editActivity != null) {
      // Nulling target before anything else means a repeated unbind sees null and throws instead
      // of running twice.
      this.target = null;
      // Every activity field set in the constructor is reset to null here, so the activity must
      // not touch these views after unbinding.
      editActivity.rowOwner = null;
      editActivity.edtOwner = null;
      editActivity.rowOwnerPhone = null;
      editActivity.edtOwnerPhone = null;
      editActivity.rowCompany = null;
      editActivity.edtCompany = null;
      editActivity.tvAttach1_1 = null;
      editActivity.imageAttach1_1 = null;
      editActivity.viewAttach1_2 = null;
      editActivity.imageAttach1_2 = null;
      editActivity.imageUserFront = null;
      editActivity.imageUserBack = null;
      editActivity.imageDriverLicense2_1 = null;
      editActivity.imageDriverLicense2_2 = null;
      editActivity.edtUser = null;
      editActivity.edtUserPhone = null;
      editActivity.cbxSame = null;
      editActivity.tlUser = null;
      editActivity.tvNumber = null;
      editActivity.tvModel = null;
      editActivity.tvAttach2_1 = null;
      editActivity.imageAttach2_1 = null;
      editActivity.tvAttach2_2 = null;
      editActivity.imageAttach2_2 = null;
      editActivity.tv_title_video = null;
      editActivity.ll_video = null;
      editActivity.imageMedia = null;
      editActivity.tv_title_photo = null;
      editActivity.ll_photo = null;
      editActivity.tv_pictures = null;
      editActivity.imagePicture1 = null;
      editActivity.imagePicture2 = null;
      editActivity.imagePicture3 = null;
      editActivity.imagePicture4 = null;
      editActivity.cbxMail = null;
      editActivity.tlReceive = null;
      editActivity.edtAddressee = null;
      editActivity.edtPhone = null;
      editActivity.edtAddress = null;
      editActivity.cbxNonLocal = null;
      editActivity.llResidencePermit = null;
      editActivity.imageResidencePermitFont = null;
      editActivity.imageResidencePermitBack = null;
      editActivity.tvStartTime = null;
      editActivity.tv_tips = null;
      editActivity.listAmount = null;
      editActivity.btnPositive = null;
      // Each stored view loses its listener, which otherwise keeps reaching the activity through
      // the captured target, and the stored reference is dropped.
      this.viewImageAttach1_1.setOnClickListener(null);
      this.viewImageAttach1_1 = null;
      this.viewImageAttach1_2.setOnClickListener(null);
      this.viewImageAttach1_2 = null;
      this.viewImageUserFront.setOnClickListener(null);
      this.viewImageUserFront = null;
      this.viewImageUserBack.setOnClickListener(null);
      this.viewImageUserBack = null;
      this.viewImageDriverLicense2_1.setOnClickListener(null);
      this.viewImageDriverLicense2_1 = null;
      this.viewImageDriverLicense2_2.setOnClickListener(null);
      this.viewImageDriverLicense2_2 = null;
      this.viewImageAttach2_1.setOnClickListener(null);
      this.viewImageAttach2_1 = null;
      this.viewImageAttach2_2.setOnClickListener(null);
      this.viewImageAttach2_2 = null;
      this.viewImageMedia.setOnClickListener(null);
      this.viewImageMedia = null;
      this.viewImagePicture1.setOnClickListener(null);
      this.viewImagePicture1 = null;
      this.viewImagePicture2.setOnClickListener(null);
      this.viewImagePicture2 = null;
      this.viewImagePicture3.setOnClickListener(null);
      this.viewImagePicture3 = null;
      this.viewImagePicture4.setOnClickListener(null);
      this.viewImagePicture4 = null;
      this.viewImageResidencePermitFont.setOnClickListener(null);
      this.viewImageResidencePermitFont = null;
      this.viewImageResidencePermitBack.setOnClickListener(null);
      this.viewImageResidencePermitBack = null;
      this.viewTvStartTime.setOnClickListener(null);
      this.viewTvStartTime = null;
      // btnPositive's listener is cleared last among the stored views, matching its place as the
      // last binding.
      this.viewBtnPositive.setOnClickListener(null);
      this.viewBtnPositive = null;
      // The base binding is unbound last, after this class has released everything it set.
      super.unbind();
      return;
    } 
    // Reached only when target is already null, that is after an earlier unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
