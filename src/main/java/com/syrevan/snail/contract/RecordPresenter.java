/*
 * Presenter contract for vehicle records, paired with VehicleRecordModel and VehicleListView. It
 * covers car lists by organization or by user, record queries, sending, saving with or without an
 * extra untyped object, deletion and file upload.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.Record;

import java.io.File;

public interface RecordPresenter extends IPresenter<VehicleRecordModel,VehicleListView>{
    void getCarList(int orgId);
    void getCarListByUser(long userid);
    void queryRecords( int type,String fileUrl, String clazz);
    void sendRecord( Record record,int id);
    void saveRecordExtra(Record record, long userId, int carId,Object object);
    void saveRecord(Record record, long userId, int carId);
    /**
     * Deletes the given record; its type is taken from its class.
     */
    void deleteRecord(Object record);
    void uploadFile(File file);
}
