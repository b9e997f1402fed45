/*
 * Inherited fields er and erMessage let MaterialTools.isSuccess check any subclass response.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

/**
 * 网络请求异常返回基类
 */
public class BaseBean extends BlurKeep {
    public int er;
    public String erMessage;
}
