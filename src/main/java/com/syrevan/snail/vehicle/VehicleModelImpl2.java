/*
 * Implements the vehicle info model on top of the vehicle and user services: listing vehicles,
 * fences and car care records, querying the binding of a car number, and adding, updating or
 * deleting a vehicle. Where the server needs the vehicle's owner, the user's type decides whether
 * the organization id or the user id is sent. Add and update build their JSON body by hand with
 * Gson, while the other calls pass parameters to the service directly. Every call subscribes the
 * caller's observer to BaseModel.request.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.google.gson.Gson;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.VehicleInfo;
import com.syrevan.snail.bean.VehicleInfoModify;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.api.VehicleService;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VehicleModelImpl2 extends BaseModel implements VehicleInfoModel {

  @Override
  public void getVehicleDetails(Context context, UserBean user,
      Observer<BaseResponse<List<VehicleDetail>>> observer) {
    // Company users list vehicles by organization id, and all other users by their own user id.
    boolean isCompany = user.getUserType().isCompany();
    VehicleService vehicleService = RetrofitClient.getInstance(context).getVehicleService();
    request(isCompany ? vehicleService.getCarList(user.orgId)
        : vehicleService.getCarListByUser(user.getUserId())).subscribe(observer);
  }

  @Override
  public void getFences(Context context, UserBean user, int vehicleId,
      Observer<BaseResponse<List<FenceResponse>>> observer) {
    // The user is not used here; fences are fetched by vehicle id alone.
    request(RetrofitClient.getInstance(context).getUserService().getFenceList(vehicleId))
        .subscribe(observer);
  }

  @Override
  public void bindVehicle(Context context, UserBean user, String carNo,
      Observer<BaseResponse<BindVehicle>> observer) {
    request(RetrofitClient.getInstance(context).getVehicleService()
        .getIsBindingVehicle(carNo, user.getUserType().getValue()))
        .subscribe(observer);
  }

  @Override
  public void addVehicle2(Context context, UserBean user, VehicleInfo info,
      Observer<BaseResponse<String>> observer) {
    // The info object is changed in place: exactly one of orgId and userId is set and the other
    // cleared, so a company user with orgId 42 gets orgId "42" and no userId. Gson leaves null
    // fields out by default, so the cleared id is absent from the JSON.
    if (user.getUserType().isCompany()) {
      info.setOrgId(String.valueOf(user.orgId));
      info.setUserId(null);
    } else {
      info.setOrgId(null);
      info.setUserId(user.userId);
    }

    String bodyStr = new Gson().toJson(info);

    RequestBody body = RequestBody.create(
        MediaType.parse("application/json;charset=UTF-8"), bodyStr);

    request(RetrofitClient.getInstance(context).getVehicleService().addVehicle(body)).subscribe(observer);
  }

  @Override
  public void deleteVehicle2(Context context, UserBean user, int vehicleId,
      Observer<BaseResponse<String>> observer) {
    request(RetrofitClient.getInstance(context).getVehicleService()
        .deleteVehicle(vehicleId, user.getUserId(), user.getUserType().getValue()))
        .subscribe(observer);
  }

  @Override
  public void modifyVehicle(Context context, UserBean user, VehicleInfoModify vehicleModify,
      Observer<BaseResponse<String>> observer) {

    // Same owner rule as addVehicle2, applied to the modify object before it is serialized.
    if (user.getUserType().isCompany()) {
      vehicleModify.setOrgId(String.valueOf(user.orgId));
      vehicleModify.setUserId(null);
    } else {
      vehicleModify.setOrgId(null);
      vehicleModify.setUserId(user.userId);
    }

    String bodyStr = new Gson().toJson(vehicleModify);
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json;charset=UTF-8"), bodyStr);
    request(RetrofitClient.getInstance(context).getVehicleService().updateVehicle(body))
        .subscribe(observer);
  }

  @Override
  public void getCarCare(Context context, UserBean user, int vehicleId,
      Observer<BaseResponse<List<CarCareResponse>>> observer) {
    // Car care records are looked up by vehicle id only, and the user is unused.
    request(RetrofitClient.getInstance(context).getUserService().getCarCareUserByCarId(vehicleId))
        .subscribe(observer);
  }
}
