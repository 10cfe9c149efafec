/*
 * Model with no members of its own beyond what BaseModel gives; EmptyPresenterImpl creates it.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.BaseModel;

public class EmptyModelImpl extends BaseModel implements EmptyModel {

}
