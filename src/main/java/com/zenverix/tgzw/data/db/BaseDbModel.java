package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zenverix.tgzw.baselibrary.utils.DiffUiDataCallback;

/**
 * @Desc 对数据库存储对象做一层封装.
 */
public abstract class BaseDbModel<Model> extends BaseModel implements DiffUiDataCallback.UiDataDiffer<Model> {

}
