/*
 * Material acceptance form: an SHForm with fixed type and category strings whose result comes from
 * a single hidden check item, which also sets the form status. FormFactory builds it when the
 * extras category is "material", the same string formCategory returns.
 */
package com.evrinex.talvario.shared.components.form.common.entity.categoryForm;

import com.evrinex.talvario.shared.components.form.common.entity.CategoryFormPresenter;
import com.evrinex.talvario.shared.components.form.common.entity.SHForm;
import com.evrinex.talvario.shared.components.form.common.entity.microBean.CheckItem;
import com.evrinex.talvario.shared.components.form.common.entity.microBean.FormFeedBack;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 材料验收
 */

public class SHMaterialForm extends SHForm implements CategoryFormPresenter {

    //unqualified qualified
    public static final int STATUS_QUALIFIED = 1;
    /**
     * The status values match the check indices read in getFormResult: index 1 sets status 1 and
     * index 0 sets status 0.
     */
    public static final int STATUS_UNQUALIFIED = 0;

    public SHMaterialForm(HashMap extras){
        super(extras);
    }
   /**
    * 返回Form表单类型
    */
    @Override
    public String formType() {
        return "type_material";
    }

    /**
     * 返回Form表单分类
     */
    @Override
    public String formCategory() {
        return "material";
    }

    /**
     * 取第一个hidden类型的checkItem,根据其选中项设置状态并返回"合格"/"不合格",否则返回空串
     */
    @Override
    public String getFormResult(){
        String categoryResultFormatJsonStr="";
        ArrayList<CheckItem> checkItems = getCheckItems();
        String typeDict = getTypeDict();
        String formTemplateId = getFormTemplateId();
        // Items are scanned in list order and only the first "hidden" item counts. The break stops
        // the scan even when that item's index is neither 0 nor 1, which leaves the status
        // untouched and the result empty. With no hidden item the result is also empty.
        for (int i = 0; i <checkItems.size() ; i++) {
            CheckItem checkItem = checkItems.get(i);
            FormFeedBack formFeedBack = checkItem.getFormFeedBack();
            if (checkItem.getItemType().equals("hidden")){
                int currentCheckIndex = formFeedBack.getCurrentCheckIndex();
                if (currentCheckIndex == 1){
                    setStatus(STATUS_QUALIFIED);
                    categoryResultFormatJsonStr = "合格";
                } else if (currentCheckIndex == 0){
                    setStatus(STATUS_UNQUALIFIED);
                    categoryResultFormatJsonStr = "不合格";
                }
                break;
            }
        }
        return categoryResultFormatJsonStr;
    }
}
