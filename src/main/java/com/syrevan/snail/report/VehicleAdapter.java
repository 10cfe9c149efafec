/*
 * Binds each VehicleReport to a single-type card. The card shows a brand logo, the vehicle name,
 * the service expiry, mileage, remaining maintenance, counts of bad driving and of missing causes,
 * and the inspection and insurance deadlines. Each value line goes through a resource format
 * string that takes a label, a value and a unit. A missing value is replaced with a placeholder
 * from resources.
 */
package com.syrevan.snail.report;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.VehicleType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.data.BrandEntity;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.NumberFormatUtils;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.HtmlTextView;

import java.util.Date;

public class VehicleAdapter extends BaseAdapter<VehicleReport> {
  @Override
  protected View getItemView(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return inflater.inflate(R.layout.item_vehicle, parent, false);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    VehicleReport vehicleReport = getItem(position);

    ImageView logo = (ImageView) holder.findViewById(R.id.logo);
    TextView vehicle = (TextView) holder.findViewById(R.id.vehicle);
    TextView serviceTime = (TextView) holder.findViewById(R.id.service_time);

    HtmlTextView mileage = (HtmlTextView) holder.findViewById(R.id.mileage);
    HtmlTextView maintain = (HtmlTextView) holder.findViewById(R.id.maintain);
    HtmlTextView badDriver = (HtmlTextView) holder.findViewById(R.id.bad_driver);
    HtmlTextView cause = (HtmlTextView) holder.findViewById(R.id.cause);

    HtmlTextView annualReport = (HtmlTextView) holder.findViewById(R.id.annual_report);
    HtmlTextView mustInsurance = (HtmlTextView) holder.findViewById(R.id.must_insurance);
    HtmlTextView insurance = (HtmlTextView) holder.findViewById(R.id.insurance);


    // When the brand is known, the logo is loaded from a URL built from a base address and the
    // brand's logo path, and the car-type icon is passed along as well. Otherwise only the
    // car-type icon is loaded.
    BrandEntity brandEntity = VehicleType.getVehicleBrand(vehicleReport.getCarBrandId());
    if (brandEntity != null) {
      String url = "https://app.example/" + brandEntity.getLogo();
      ImageLoader2.loadUrl(logo.getContext(), url,
              VehicleType.valueOfCarType(vehicleReport.getCarType()).icon(), logo);
    } else {
      ImageLoader2.loadResource(logo.getContext(), VehicleType.valueOfCarType(vehicleReport.getCarType()).icon(), logo);
    }

    vehicle.setText(vehicleReport.getCarName());

    // Placeholder text used wherever a date or value is missing.
    final String fallbackText = holder.getContext().getString(R.string.format_item_date);
    // A parsed expiry date earlier than now is shown in orange with "服务已到期" (service expired). Any
    // other expiry date uses the tertiary color with "服务到期" (service expires). A blank expiry
    // shows the placeholder.
    if (!StringUtils.isBlank(vehicleReport.getExpireTime())) {
      Date date = DateUtils.parseDate(vehicleReport.getExpireTime());
      if (DateUtils.isBefore(date, DateUtils.now())) {
        serviceTime.setTextColor(Color.parseColor("#FE6F43"));
        serviceTime.setText(String.format("%s %s",
                vehicleReport.getExpireTime(), "服务已到期"));
      } else {
        serviceTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.tertiaryText));
        serviceTime.setText(String.format("%s %s",
                vehicleReport.getExpireTime(), "服务到期"));
      }
    } else {
      serviceTime.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.tertiaryText));
      serviceTime.setText(String.format("%s %s", fallbackText, "服务到期"));
    }

    serviceTime.setText(String.format("%s %s",
            StringUtils.defaultIfNull(vehicleReport.getExpireTime(), fallbackText), "服务到期"));
    // The dashboard mileage is shown with two decimals, in km.
    mileage.setHtml(holder.getContext().getString(R.string.format_item_value, "总里程：",
            NumberFormatUtils.formatTwoDecimals(vehicleReport.getDashboardMileage()), "km"));
    // defaultIfNull replaces only a null value, so an empty string is shown as it is.
    maintain.setHtml(holder.getContext().getString(R.string.format_item_value, "保养剩余：",
            StringUtils.defaultIfNull(vehicleReport.getMaintainMileage(), fallbackText), "km"));
    // The bad-driving and missing-cause counts are converted with String.valueOf and shown with
    // the unit "次" (times).
    badDriver.setHtml(holder.getContext().getString(R.string.format_item_value,
            "不良驾驶：", String.valueOf(vehicleReport.getBadDriverNumber()), "次"));
    cause.setHtml(holder.getContext().getString(R.string.format_item_value,
            "未录入事由：", String.valueOf(vehicleReport.getCauseNumber()), "次"));
    // format_item_cycle shows the days remaining to the annual inspection, the compulsory
    // insurance and the commercial insurance, with the placeholder used when a value is null.
    annualReport.setHtml(holder.getContext().getString(R.string.format_item_cycle,
            "年检到期：", StringUtils.defaultIfNull(vehicleReport.getRemainingRenewalTime(), fallbackText), "天"));
    mustInsurance.setHtml(holder.getContext().getString(R.string.format_item_cycle,
            "交强险到期：", StringUtils.defaultIfNull(vehicleReport.getForceInsuranceExpireTime(), fallbackText), "天"));
    insurance.setHtml(holder.getContext().getString(R.string.format_item_cycle,
            "商业险到期：", StringUtils.defaultIfNull(vehicleReport.getBusinessInsuranceExpireTime(), fallbackText), "天"));

    // Row clicks are handled by the holder itself.
    holder.itemView.setOnClickListener(holder);
  }
}
