/*
 * View contract that receives the loaded purchase records as a list.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.BuyRecord;

import java.util.List;

public interface BuyRecordView extends IView {
    void showBuyRecords(List<BuyRecord> buyRecords);
}
