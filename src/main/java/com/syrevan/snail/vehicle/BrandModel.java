/*
 * Fetches the vehicle brand list for a given mode through the shared Retrofit client's vehicle
 * service. The request goes through the inherited request helper, and the response reaches the
 * caller's observer.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.api.VehicleService;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.BrandEntity;

import io.reactivex.Observer;

import java.util.List;

public class BrandModel extends BaseModel implements BrandModel2 {

    @Override
    public void fetchBrands(Context context, int mode, Observer<BaseResponse<List<BrandEntity>>> observer) {
        VehicleService service = RetrofitClient.getInstance(context).getVehicleService();
        // Every outcome reaches the observer through this subscription, and nothing is returned to
        // the caller.
        request(service.getVehicleBrandList(mode)).subscribe(observer);
    }
}
