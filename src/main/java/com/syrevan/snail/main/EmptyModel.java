/*
 * Marker model interface that adds no data calls to IModel.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IModel;

public interface EmptyModel extends IModel {
}
